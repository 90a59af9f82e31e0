/*
 * Injects the app's fragments. Each inject call goes to a bind method, which sets a newly built
 * presenter through PresenterSetter; for ProfileListFragment and TopUpFragment it also sets a
 * newly built adapter through FragmentBinder. Presenters are constructed on a DaoSession fetched
 * from appComponent at the moment of creation, so whether they share one session depends on that
 * provider. Adapters take the Context and BaseFragment from the FragmentModule; each is read once
 * per component through DoubleCheck and reused afterwards. Builder needs both setModule and
 * setComponent before build.
 */
package app.inject.activity;

import android.content.Context;

import com.cydanex.ssrclient.ui.adapter.MemberComboAdapter;
import com.cydanex.ssrclient.ui.adapter.ProfileListAdapter;
import com.cydanex.ssrclient.ui.fragment.AboutFragment;
import com.cydanex.ssrclient.ui.fragment.AdvancedFragment;
import com.cydanex.ssrclient.ui.fragment.CommonWebViewFragment;
import com.cydanex.ssrclient.ui.fragment.MainFragment;
import com.cydanex.ssrclient.ui.fragment.MineFragment;
import com.cydanex.ssrclient.ui.fragment.MyAccountFragment;
import com.cydanex.ssrclient.ui.fragment.ProfileListFragment;
import com.cydanex.ssrclient.ui.fragment.TopUpFragment;
import com.cydanex.ssrclient.ui.fragment.WebViewFragment;

import app.inject.module.ContextProvider;
import app.inject.module.FragmentModule;
import app.inject.module.FragmentProvider;
import app.login.presenter.AccountPresenter;
import app.login.presenter.MemberPresenter;
import app.login.presenter.OrderPresenter;
import app.login.presenter.PaymentPresenter;
import app.login.presenter.ProfileListPresenter;
import app.login.presenter.ProfilePresenter;
import app.login.presenter.SubscriptionPresenter;
import app.login.presenter.TopUpPresenter;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentBinder;
import app.ui.base.PresenterSetter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Fragment-level component. Context and fragment are cached per component, while presenters and
 * adapters are built fresh on each injection.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Read on every create...Repo call; nothing here caches the session it returns.
   */
  public final DaoSessionProvider appComponent;

  /**
   * Within this class both providers are read by the two adapter factories alone; no presenter
   * uses them.
   */
  public Provider<Context> contextProvider;

  public Provider<BaseFragment<?>> fragmentProvider;

  /**
   * Sessions are fetched through appComponent each time a presenter is created. The module is held
   * only by the providers made from it.
   */
  public DaggerFragmentComponent(FragmentModule module, DaoSessionProvider appComponent) {
    this.appComponent = appComponent;
    initialize(module, appComponent);
  }

  /**
   * setModule and setComponent may be called in either order, then build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor. The providers only wrap the module, so getContext and
   * getFragment are not called until an adapter is first built.
   */
  public final void initialize(final FragmentModule module, final DaoSessionProvider component) {
    // DoubleCheck makes getContext and getFragment run at most once, so every adapter from this
    // component gets the same Context and fragment.
    this.contextProvider =
        DoubleCheck.provider(ContextProvider.create(module));
    // Reading it returns the module's fragment, and FragmentProvider throws if that is null.
    this.fragmentProvider =
        DoubleCheck.provider(FragmentProvider.create(module));
  }

  /**
   * Each inject override only forwards to its bind method, which holds the fragment-to-presenter
   * pairing.
   */
  @Override
  public void inject(AboutFragment fragment) {
    bindAboutFragment(fragment);
  }

  @Override
  public void inject(AdvancedFragment fragment) {
    bindAdvancedFragment(fragment);
  }

  @Override
  public void inject(CommonWebViewFragment fragment) {
    bindCommonWebViewFragment(fragment);
  }

  @Override
  public void inject(MainFragment fragment) {
    bindMainFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    bindMineFragment(fragment);
  }

  @Override
  public void inject(MyAccountFragment fragment) {
    bindMyAccountFragment(fragment);
  }

  @Override
  public void inject(ProfileListFragment fragment) {
    bindProfileListFragment(fragment);
  }

  @Override
  public void inject(TopUpFragment fragment) {
    bindTopUpFragment(fragment);
  }

  @Override
  public void inject(WebViewFragment fragment) {
    bindWebViewFragment(fragment);
  }

  public static final class Builder {
    public FragmentModule module;

    public DaoSessionProvider component;

    public Builder() {}

    public FragmentComponent build() {
      // Both module and component are required. Build throws, naming the missing type, if either
      // was never set.
      Preconditions.checkBuilderRequirement(module, FragmentModule.class);
      Preconditions.checkBuilderRequirement(component, DaoSessionProvider.class);
      return new DaggerFragmentComponent(module, component);
    }

    public Builder setModule(FragmentModule module) {
      // A null module fails here rather than in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(DaoSessionProvider component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Serves both AboutFragment and MyAccountFragment. Each call returns a separate
   * ProfilePresenter.
   */
  public final ProfilePresenter createAccountRepo() {
    // A null session from appComponent throws NullPointerException before the presenter is
    // constructed; every other create...Repo method does the same.
    return new ProfilePresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * AdvancedFragment's presenter is a MemberPresenter.
   */
  public final MemberPresenter createAdvancedRepo() {
    return new MemberPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * CommonWebViewFragment's presenter is a PaymentPresenter.
   */
  public final PaymentPresenter createCommonWebRepo() {
    return new PaymentPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MainFragment's presenter is a SubscriptionPresenter.
   */
  public final SubscriptionPresenter createMainRepo() {
    return new SubscriptionPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Adapter for TopUpFragment. It is new per call but takes the cached context and fragment.
   */
  public final MemberComboAdapter createMemberAdapter() {
    // The fragment passed is whatever the module returns, not necessarily the TopUpFragment being
    // bound.
    return new MemberComboAdapter(
        contextProvider.get(),
        fragmentProvider.get());
  }

  /**
   * MineFragment's presenter is an AccountPresenter, while MyAccountFragment gets a
   * ProfilePresenter.
   */
  public final AccountPresenter createMineRepo() {
    return new AccountPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Adapter for ProfileListFragment, built from the same cached context and fragment as the member
   * adapter.
   */
  public final ProfileListAdapter createProfileAdapter() {
    // Shares the cached fragment with createMemberAdapter, so both adapters from one component see
    // the same BaseFragment even when different fragments are bound.
    return new ProfileListAdapter(
        contextProvider.get(),
        fragmentProvider.get());
  }

  /**
   * ProfileListFragment's presenter, separate from the ProfilePresenter given to AboutFragment and
   * MyAccountFragment.
   */
  public final ProfileListPresenter createProfileRepo() {
    return new ProfileListPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * TopUpFragment's presenter; the adapter it gets comes from createMemberAdapter.
   */
  public final TopUpPresenter createTopUpRepo() {
    return new TopUpPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * WebViewFragment's presenter is an OrderPresenter.
   */
  public final OrderPresenter createWebViewRepo() {
    return new OrderPresenter(
        Preconditions.checkNotNull(
            appComponent.getDaoSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * AboutFragment shares createAccountRepo with MyAccountFragment, but each gets its own
   * ProfilePresenter.
   */
  public final AboutFragment bindAboutFragment(AboutFragment instance) {
    PresenterSetter.setPresenter(instance, createAccountRepo());
    return instance;
  }

  public final AdvancedFragment bindAdvancedFragment(AdvancedFragment instance) {
    PresenterSetter.setPresenter(instance, createAdvancedRepo());
    return instance;
  }

  public final CommonWebViewFragment bindCommonWebViewFragment(CommonWebViewFragment instance) {
    PresenterSetter.setPresenter(instance, createCommonWebRepo());
    return instance;
  }

  public final MainFragment bindMainFragment(MainFragment instance) {
    PresenterSetter.setPresenter(instance, createMainRepo());
    return instance;
  }

  public final MineFragment bindMineFragment(MineFragment instance) {
    // MineFragment gets an AccountPresenter, a type no other fragment here receives.
    PresenterSetter.setPresenter(instance, createMineRepo());
    return instance;
  }

  public final MyAccountFragment bindMyAccountFragment(MyAccountFragment instance) {
    PresenterSetter.setPresenter(instance, createAccountRepo());
    return instance;
  }

  /**
   * Only this fragment and TopUpFragment also receive an adapter besides the presenter.
   */
  public final ProfileListFragment bindProfileListFragment(ProfileListFragment instance) {
    // The presenter is set before the adapter is built. If the module returns a null fragment on
    // first use, FragmentProvider throws after the presenter is already set.
    PresenterSetter.setPresenter(instance, createProfileRepo());
    FragmentBinder.setAdapter(instance, createProfileAdapter());
    return instance;
  }

  /**
   * Gets the MemberComboAdapter, not the profile list adapter.
   */
  public final TopUpFragment bindTopUpFragment(TopUpFragment instance) {
    // As in bindProfileListFragment, the presenter is already set when createMemberAdapter runs,
    // so an adapter failure leaves a fragment with a presenter and no adapter.
    PresenterSetter.setPresenter(instance, createTopUpRepo());
    FragmentBinder.setAdapter(instance, createMemberAdapter());
    return instance;
  }

  public final WebViewFragment bindWebViewFragment(WebViewFragment instance) {
    PresenterSetter.setPresenter(instance, createWebViewRepo());
    return instance;
  }
}
