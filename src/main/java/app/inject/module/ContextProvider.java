package app.inject.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get asks the module again. DaggerFragmentComponent wraps it in DoubleCheck so one Context is
 * reused.
 */
public final class ContextProvider implements Provider<Context> {
  public final FragmentModule module;

  public ContextProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static ContextProvider create(FragmentModule module) {
    return new ContextProvider(module);
  }

  /** Proxies {@link FragmentModule#getContext()}. */
  public static Context proxyProvideContext(FragmentModule instance) {
    // A null Context from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
