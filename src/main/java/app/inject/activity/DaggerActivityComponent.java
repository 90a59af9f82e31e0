/*
 * Gives each supported activity a newly built presenter, all constructed on the DaoSession that
 * the wrapped DaoSessionProvider returns. An inject call goes to its inject...Members method,
 * which builds the presenter through the matching create method and passes it to
 * PresenterBinder.setPresenter. The component keeps no state besides that provider, so the Builder
 * must be given one through setComponent before build.
 */
package app.inject.activity;

import com.cydanex.ssrclient.ui.activity.GuidePageActivity;
import com.cydanex.ssrclient.ui.activity.LoginActivity;
import com.cydanex.ssrclient.ui.activity.PrivacyActivity;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;

import app.login.presenter.AboutPresenter;
import app.login.presenter.LoginPresenter;
import app.login.presenter.MainPresenter;
import app.login.presenter.PaySurePresenter;
import app.login.presenter.SessionPresenter;
import app.mvp.binding.PresenterBinder;
import dagger.internal.Preconditions;

/**
 * Activity-level injector. Each inject call gives the activity a new presenter built on the
 * session from the wrapped DaoSessionProvider.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * The only state; every create method asks it for a session at call time rather than once at
   * construction.
   */
  public final DaoSessionProvider component;

  public DaggerActivityComponent(DaoSessionProvider component) {
    this.component = component;
  }

  /**
   * Calls run setComponent before build; build returns the ActivityComponent interface, not this
   * class.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each inject override only forwards, so the activity-to-presenter pairing lives in the
   * inject...Members methods below.
   */
  @Override
  public void inject(GuidePageActivity activity) {
    injectGuidePageMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginMembers(activity);
  }

  @Override
  public void inject(PrivacyActivity activity) {
    injectPrivacyMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashMembers(activity);
  }

  @Override
  public void inject(VPNMainActivity activity) {
    injectVpnMainMembers(activity);
  }

  public static final class Builder {
    public DaoSessionProvider component;

    public Builder() {}

    public ActivityComponent build() {
      // Fails if setComponent was never called, because there is no default provider.
      Preconditions.checkBuilderRequirement(component, DaoSessionProvider.class);
      return new DaggerActivityComponent(component);
    }

    public Builder setComponent(DaoSessionProvider component) {
      // A null argument fails here, when set, rather than later in build.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Every call builds a new presenter. Whether the session underneath is shared depends on the
   * DaoSessionProvider passed in.
   */
  public final PaySurePresenter createPaySurePresenter() {
    // A null session throws NullPointerException here before any presenter is constructed.
    return new PaySurePresenter(
        Preconditions.checkNotNull(
            component.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * As in createPaySurePresenter, a null session throws before LoginPresenter is built.
   */
  public final LoginPresenter createLoginPresenter() {
    return new LoginPresenter(
        Preconditions.checkNotNull(
            component.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by injectVpnMainMembers; a null session throws before MainPresenter is built.
   */
  public final MainPresenter createMainPresenter() {
    return new MainPresenter(
        Preconditions.checkNotNull(
            component.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by injectPrivacyMembers, not by any About-named activity.
   */
  public final AboutPresenter createAboutPresenter() {
    return new AboutPresenter(
        Preconditions.checkNotNull(
            component.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by injectSplashMembers.
   */
  public final SessionPresenter createSessionPresenter() {
    return new SessionPresenter(
        Preconditions.checkNotNull(
            component.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * GuidePageActivity receives the PaySurePresenter, not a guide-named one. Keep these pairings
   * when changing presenters.
   */
  public final GuidePageActivity injectGuidePageMembers(GuidePageActivity instance) {
    // A second inject on the same activity builds and passes another PaySurePresenter; nothing
    // here reuses the first.
    PresenterBinder.setPresenter(instance, createPaySurePresenter());
    return instance;
  }

  public final LoginActivity injectLoginMembers(LoginActivity instance) {
    PresenterBinder.setPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * PrivacyActivity is given the AboutPresenter.
   */
  public final PrivacyActivity injectPrivacyMembers(PrivacyActivity instance) {
    PresenterBinder.setPresenter(instance, createAboutPresenter());
    return instance;
  }

  /**
   * SplashActivity is given the SessionPresenter.
   */
  public final SplashActivity injectSplashMembers(SplashActivity instance) {
    PresenterBinder.setPresenter(instance, createSessionPresenter());
    return instance;
  }

  /**
   * VPNMainActivity is given the MainPresenter.
   */
  public final VPNMainActivity injectVpnMainMembers(VPNMainActivity instance) {
    PresenterBinder.setPresenter(instance, createMainPresenter());
    return instance;
  }
}
