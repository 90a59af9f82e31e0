/*
 * Adapts FragmentModule.getFragment to a javax.inject Provider and rejects a null result. It keeps
 * no cache of its own.
 */
package app.inject.module;

import app.ui.base.BaseFragment;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get asks the module again. DaggerFragmentComponent wraps it in DoubleCheck so one fragment is
 * reused.
 */
public final class FragmentProvider implements Provider<BaseFragment<?>> {
  public final FragmentModule module;

  public FragmentProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public BaseFragment<?> get() {
    // Goes through the static proxy so the null check is shared with direct callers.
    return proxyProvideFragment(module);
  }

  /**
   * Factory used by DaggerFragmentComponent.initialize; equivalent to the constructor.
   */
  public static FragmentProvider create(FragmentModule module) {
    return new FragmentProvider(module);
  }

  /** Proxies {@link FragmentModule#getFragment()}. */
  public static BaseFragment<?> proxyProvideFragment(FragmentModule instance) {
    // A null fragment from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        instance.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
