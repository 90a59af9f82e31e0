/*
 * Presenters keep one view reference and a queue of blocks waiting for it. runWhenReady queues
 * work while no view is attached, attachView drains the queue, and onStop clears the view again.
 * All network calls funnel into subscribeRequest; the many same-signature names are aliases of it.
 * After sign-in, saveToken writes the user to the database, AppData and preferences, then triggers
 * AppInitializer and replaces the stored node list from the server.
 */
package app.login.presenter.base;

import android.content.Context;
import android.os.Bundle;

import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ClientApplication;
import com.cydanex.ssrclient.database.AuthUser;
import com.cydanex.ssrclient.database.DaoSession;
import com.cydanex.ssrclient.database.Profile;
import com.cydanex.ssrclient.mvp.model.BasicToken;
import com.cydanex.ssrclient.mvp.model.HttpResponseMode;
import com.cydanex.ssrclient.mvp.model.ProfileServer;
import com.cydanex.ssrclient.mvp.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.latency.AppInitializer;
import app.latency.AppPreferences;
import app.latency.ProfileHelper;
import app.net.api.ServerApi;
import app.network.ResponseObserver;
import app.network.ResponseWrapper;
import app.network.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Base of every presenter: holds the DaoSession and the attached view, runs server requests off
 * the main thread with their callbacks on it, and saves the signed-in user. Subclasses declare
 * PresenterView themselves; the lifecycle methods here implement it.
 */
public class BasePresenter<V> {
    protected DaoSession mDaoSession;
    private V view;
    /**
     * Blocks queued by runWhenReady while view is null; the next attachView runs them in queue
     * order.
     */
    private final List<Runnable> pending = new ArrayList<>();

    public BasePresenter(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    public void attachView(V view) {
        this.view = view;
        // The queue runs after the view is stored, so queued blocks see it through getView. The
        // queue is emptied afterwards, so each block runs once.
        for (Runnable block : pending) block.run();
        pending.clear();
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        // Always the application instance, never the view's context.
        return ClientApplication.getInstance();
    }

    /** Runs the block now when a view is attached, else once attachView is called. */
    public void runWhenReady(Runnable block) {
        if (view != null) block.run();
        else pending.add(block);
    }

    /**
     * withView and execute(Runnable) behave exactly like runWhenReady.
     */
    public void withView(Runnable block) {
        runWhenReady(block);
    }

    public void execute(Runnable block) {
        runWhenReady(block);
    }

    /** Subscribes on io and delivers on the main thread; on an error the rebuilt call is tried once. */
    public <T> void subscribeRequest(Observable<Response<T>> observable, Observer<Response<T>> observer, Callable<Observable<Response<T>>> retry) {
        Observable<Response<T>> request = observable;
        if (retry != null) {
            // retry.call runs only when the first source errors, so the fallback request is built
            // at that moment. Its own error, or an exception from retry.call, reaches the
            // observer.
            request = request.onErrorResumeNext((Function<Throwable, ObservableSource<Response<T>>>) e -> retry.call());
        }
        // Example: with retry set, a failed request followed by a failed fallback gives the
        // observer one onError; with retry null the first error goes straight to it.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The two-argument forms pass a null retry; every overload below ends in the three-argument
     * subscribeRequest.
     */
    public <T> void subscribeRequest(Observable<Response<T>> observable, Observer<Response<T>> observer) {
        subscribeRequest(observable, observer, null);
    }

    public <T> void execute(Observable<Response<T>> observable, Observer<Response<T>> observer, Callable<Observable<Response<T>>> retry) {
        subscribeRequest(observable, observer, retry);
    }

    public <T> void execute(Observable<Response<T>> observable, Observer<Response<T>> observer) {
        subscribeRequest(observable, observer, null);
    }

    public <T> void subscribe(Observable<Response<T>> observable, Observer<Response<T>> observer, Callable<Observable<Response<T>>> retry) {
        subscribeRequest(observable, observer, retry);
    }

    public <T> void subscribe(Observable<Response<T>> observable, Observer<Response<T>> observer) {
        subscribeRequest(observable, observer, null);
    }

    public <T> void subscribeWithFallback(Observable<Response<T>> observable, Observer<Response<T>> observer, Callable<Observable<Response<T>>> retry) {
        subscribeRequest(observable, observer, retry);
    }

    public <T> void subscribeWithFallback(Observable<Response<T>> observable, Observer<Response<T>> observer) {
        subscribeRequest(observable, observer, null);
    }

    public void prepareRequest() {
    }

    public void afterRequest() {
    }

    /**
     * Stores the signed-in user (database, AppData, the user_token preference), then loads the web
     * config, the pay channels and the nodes with the new token.
     */
    public void saveToken(BasicToken token) {
        AuthUser authUser = new AuthUser();
        authUser.setToken(token.getToken());
        authUser.setExpireIn(token.getExpiredIn());
        // Auth time is the device clock at sign-in.
        authUser.setAuthTime(new Date());
        // The database row is written before AppData and the preference, and loadServerData runs
        // last, after the user is stored in all three places.
        updateAuthUser(authUser, token.getUser());
        AppData.INSTANCE.setLoggedUser(token.getUser());
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getUserTokenKey(), token.getToken());
        loadServerData(token.getToken());
    }

    /**
     * saveLoginData and saveBasicToken are aliases of saveToken.
     */
    public void saveLoginData(BasicToken token) {
        saveToken(token);
    }

    public void saveBasicToken(BasicToken token) {
        saveToken(token);
    }

    /** Copies the user's fields into authUser and saves it as the current one. */
    public void updateAuthUser(AuthUser authUser, User user) {
        // With a null user, only the token, expiry and auth time set by the caller are saved.
        if (user != null) {
            authUser.setId(user.getId());
            authUser.setUsername(user.getUsername());
            authUser.setEmail(user.getEmail());
            authUser.setSubUrl(user.getSubUrl());
            authUser.setTotalTransfer(user.getTotalTransfer());
            authUser.setExpiredDate(user.getExpiredDate());
            authUser.setStatus(user.getStatus());
            authUser.setIsTrial(user.isTrial());
            authUser.setVip(user.getVip());
            authUser.setInviteCode(user.getInviteCode());
            authUser.setInviteUrl(user.getInviteUrl());
            authUser.setInviteBy(user.getInviteBy());
        }
        // The same object goes to the database and to AppData.
        mDaoSession.getAuthUserDao().insertOrReplace(authUser);
        AppData.INSTANCE.setAuthUser(authUser);
    }

    private void loadServerData(String token) {
        // AppInitializer reloads the web config (config_cache) and the pay channels (channel_all).
        AppInitializer.INSTANCE.reset();
        // The reset just before clears the loading flag, so this init is not skipped because of an
        // earlier load. init takes its token from AppData, not from the argument here.
        AppInitializer.INSTANCE.init();
        // No retry is passed, so one failed request ends in onError, which ignores it and keeps
        // the old nodes.
        subscribeRequest(ServerApi.INSTANCE.getProfileServers(token), new ResponseObserver<>(new ResultCallback<HttpResponseMode<ArrayList<ProfileServer>>>() {
            @Override
            public void onSuccess(ResponseWrapper<HttpResponseMode<ArrayList<ProfileServer>>> wrapper) {
                HttpResponseMode<ArrayList<ProfileServer>> body = wrapper.getBody();
                // Any non-200 code, missing body or missing data also leaves the stored nodes as
                // they are.
                if (body == null || body.getCode() != 200 || body.getData() == null) return;
                // The server's nodes replace the stored list.
                mDaoSession.getProfileDao().deleteAll();
                ClientApplication app = ClientApplication.getInstance();
                for (Profile profile : ProfileHelper.INSTANCE.toProfiles(body.getData())) {
                    app.getProfileManager().createProfile(profile, null);
                }
                // The saved UDP and per-app choices apply to the new nodes too.
                app.getProfileManager().updateAllProfileUdpRelay(app.isUdpDns());
                app.getProfileManager().updateAllProfileUseApps(app.getProxiedApps(), app.isProxyApps());
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    public void onRestore(Bundle savedState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Called at the end of the screen's onCreate / onCreateView. */
    public void onStart() {
    }

    /** Called when the screen is destroyed: detaches the view. */
    public void onStop() {
        // Blocks queued after this wait for the next attachView; requests already sent still call
        // their observers.
        view = null;
    }

    public void onViewCreated() {
    }

    public void onViewStarted() {
    }

    public void autoLogin() {
    }

    public void rechargeAd(String adName, long timeMillis) {
    }

    public void checkUpdate() {
    }

    public void logout() {
    }

    public void trialLogin() {
    }
}
