/*
 * Owns the application's DaoSession. The constructor, reached through Builder.build, wraps
 * DaoSessionFactory in DoubleCheck, so the first getDaoSession call creates the session and later
 * calls return that same object. DaggerActivityComponent and DaggerFragmentComponent accept any
 * DaoSessionProvider, and this class is one.
 */
package app.inject.activity;

import com.cydanex.ssrclient.database.DaoSession;

import app.inject.module.ClientApplicationProvider;
import app.inject.module.DaoSessionFactory;
import app.inject.module.DatabaseModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Application-level component. The DaoSession it exposes is created once and then reused for every
 * caller.
 */
public final class DaggerAppComponent implements DaoSessionProvider {
  public Provider<DaoSession> daoSessionProvider;

  public DaggerAppComponent(DatabaseModule module) {
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  public final void initialize(final DatabaseModule module) {
    // the application provider is built but not kept
    DoubleCheck.provider(ClientApplicationProvider.create(module));
    // DoubleCheck memoizes the factory, so provideDaoSession runs at most once per DaggerAppComponent
    // and every presenter shares that one session.
    this.daoSessionProvider =
        DoubleCheck.provider(DaoSessionFactory.create(module));
  }

  @Override
  public DaoSession getDaoSession() {
    // DoubleCheck locks on the first call, so two threads calling at once still get the same
    // session.
    return daoSessionProvider.get();
  }

  public static final class Builder {
    public DatabaseModule module;

    public Builder() {}

    public DaoSessionProvider build() {
      // Throws if setModule was never called.
      Preconditions.checkBuilderRequirement(module, DatabaseModule.class);
      return new DaggerAppComponent(module);
    }

    public Builder setModule(DatabaseModule module) {
      // A null module throws here, before build is reached.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
