package app.inject.module;

import com.cydanex.ssrclient.database.DaoSession;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get calls provideDaoSession again. The single shared session comes from the DoubleCheck
 * wrapper in DaggerAppComponent.
 */
public final class DaoSessionFactory implements Provider<DaoSession> {
  public final DatabaseModule module;

  public DaoSessionFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return proxyProvideDaoSession(module);
  }

  public static DaoSessionFactory create(DatabaseModule module) {
    return new DaoSessionFactory(module);
  }

  /** Proxies {@link DatabaseModule#provideDaoSession()}. */
  public static DaoSession proxyProvideDaoSession(DatabaseModule instance) {
    // A null session from the module throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
