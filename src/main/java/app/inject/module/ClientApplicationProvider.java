package app.inject.module;

import com.cydanex.ssrclient.ClientApplication;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Does no caching itself. Each get asks the module again, and DaggerAppComponent wraps it in
 * DoubleCheck.
 */
public final class ClientApplicationProvider implements Provider<ClientApplication> {
  public final DatabaseModule module;

  public ClientApplicationProvider(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ClientApplication get() {
    return proxyProvideClientApplication(module);
  }

  public static ClientApplicationProvider create(DatabaseModule module) {
    return new ClientApplicationProvider(module);
  }

  /** Proxies {@link DatabaseModule#getApplication()}. */
  public static ClientApplication proxyProvideClientApplication(DatabaseModule instance) {
    // A null application from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
