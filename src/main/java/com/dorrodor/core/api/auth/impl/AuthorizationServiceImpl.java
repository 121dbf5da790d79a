/*
 * Implements sign-in, sign-up, logout, password recovery and token refresh on top of AuthApi,
 * publishing results through two BehaviorSubjects: one for the current AuthorizationStatus and one
 * for whether a request is in flight. Each sign-in or sign-up call raises the in-progress flag and
 * sends a request built from the encrypted device id and mug credentials. The reply goes to
 * AuthorizationSuccessObserver, which stores or clears the token in AuthorizationDataStore and
 * then emits the new status. Requests run on the io scheduler, and results are delivered on the
 * Android main thread.
 */
package com.dorrodor.core.api.auth.impl;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dorrodor.EmberApp;
import com.dorrodor.core.api.auth.AuthApi;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.ble.event.OnUdskCheckErrorEvent;
import com.dorrodor.core.model.auth.AuthorizationStatus;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.utils.BaseSubscriber;
import com.dorrodor.utils.DeviceUtils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class AuthorizationServiceImpl implements AuthorizationService {

    private final AuthApi mAuthApi;
    private final AuthorizationDataStore mAuthorizationDataStore;
    /**
     * Read once at construction and reused in every request body.
     */
    private final String mEncryptedDeviceId;
    private final MugService mMugService;
    private final MugStore mMugStore;
    private final Bus mBus;

    private BehaviorSubject<AuthorizationStatus> mAuthorizationStatusPublishSubject;
    private BehaviorSubject<Boolean> mAuthenticationInProgressPublishSubject;
    /**
     * Holds the most recent sign-in or sign-up request so that logout can cancel it.
     */
    private Subscription mSignInSubscription;

    /**
     * Set only by signUp. It starts empty, and sign-in and logout leave it unchanged.
     */
    private String identity = "";

    @Inject
    public AuthorizationServiceImpl(AuthApi apiFactory,
                                    AuthorizationDataStore integrationAuthDataStore,
                                    DeviceUtils deviceUtils,
                                    MugService mugService,
                                    MugStore mugStore,
                                    Bus bus) {
        mAuthApi = apiFactory;
        mAuthorizationDataStore = integrationAuthDataStore;
        mEncryptedDeviceId = deviceUtils.getEncryptedDeviceId();
        mMugService = mugService;
        mMugStore = mugStore;
        mBus = bus;

        // A stored token lets a session survive a restart: the initial status is logged in with
        // that token and a null udsk.
        AuthorizationStatus currentStatus;
        if (integrationAuthDataStore.hasData()) {
            currentStatus = AuthorizationStatus
                    .loggedIn(integrationAuthDataStore.getToken(), null);
        } else {
            currentStatus = AuthorizationStatus.notLoggedIn();
        }
        // A BehaviorSubject replays its latest value to each new subscriber, so late subscribers
        // see the current status at once and getAuthorizationStatus can read it synchronously.
        mAuthorizationStatusPublishSubject = BehaviorSubject.create(currentStatus);
        mAuthenticationInProgressPublishSubject = BehaviorSubject.create(false);
    }

    /**
     * Uses only the live mug credentials from MugService, with no saved-preference or mug-list
     * step. If both are null, BaseAuthenticateRequest's own fallback still fills them from the mug
     * list.
     */
    private void authenticateSocial(final String identity, final String access, final String method) {
        mAuthenticationInProgressPublishSubject.onNext(true);

        mSignInSubscription = mAuthApi.authenticateSocial
                (new AuthApi.SocialRequest(identity, mEncryptedDeviceId, mMugService.getId(),
                        mMugService.getDsk(), access, method)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                        AuthorizationSuccessObserver(identity, access, method));

    }

    /**
     * Emits in-progress false before the new status, so a listener reacting to the status already
     * sees the request as finished. Cancel, logout and both observer outcomes all report through
     * here.
     */
    private void authorizationStatusChanged(AuthorizationStatus authorizationStatus) {
        mAuthenticationInProgressPublishSubject.onNext(false);
        mAuthorizationStatusPublishSubject.onNext(authorizationStatus);
    }

    /**
     * Same flow as authenticateSocial, but against the sign-up endpoint and with consent and
     * country fields added.
     */
    private void signUpSocial(String identity, String access, String method, boolean subscription,
                              boolean acceptTOS, String countryAlpha) {
        mAuthenticationInProgressPublishSubject.onNext(true);

        mSignInSubscription = mAuthApi.signUpSocial(new AuthApi.SignUpSocialRequest(identity,
                mEncryptedDeviceId, mMugService.getId(), mMugService.getDsk(), access, method,
                subscription, acceptTOS, countryAlpha)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthorizationSuccessObserver(method));
    }

    @Override
    public void authenticate(final String identity, final String password, Context context) {
        // getString defaults to an empty string, so a pair that was never saved reads as two empty
        // strings rather than null.
        String mugId = PreferenceManager.getDefaultSharedPreferences(context).getString("mug_id", "");
        String dsk = PreferenceManager.getDefaultSharedPreferences(context).getString("dsk", "");
        mAuthenticationInProgressPublishSubject.onNext(true);
        // Live mug credentials take priority, then the saved pair, then the global mug list. With
        // no saved pair and no listed mug, the empty pair is sent.
        if (mMugService.getId() != null && mMugService.getDsk() != null) {
            mSignInSubscription = mAuthApi.authenticate(new AuthApi.CredentialsRequest(identity,
                    mEncryptedDeviceId, mMugService.getId(), mMugService.getDsk(),
                    password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AuthorizationSuccessObserver(identity, password, "credentials"));

            // Only this branch saves the pair, so a later attempt without a connected mug can
            // reuse it. The writes happen right after subscribing and do not wait for the server's
            // reply.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mug_id", mMugService.getId()).commit();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dsk", mMugService.getDsk()).commit();
        } else if (mugId != null && dsk != null && (!mugId.isEmpty() && !dsk.isEmpty()
                || EmberApp.getmMugDataList() == null || EmberApp.getmMugDataList().isEmpty())) {
            // Reached when both saved values are non-empty, or when one is empty but there is no
            // mug list. For example, mug_id "a1" with dsk "" and a two-entry list skips this
            // branch and goes to the loop below.
            mSignInSubscription = mAuthApi.authenticate(new AuthApi.CredentialsRequest(identity,
                    mEncryptedDeviceId, mugId, dsk,
                    password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AuthorizationSuccessObserver(identity, password, "credentials"));
        } else {
            if (EmberApp.getmMugDataList() != null) {
                for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                    // Sends one request per listed mug, each with its own observer.
                    // mSignInSubscription ends up holding only the last one, and every reply
                    // updates the shared status in whatever order the replies arrive.
                    mSignInSubscription = mAuthApi.authenticate(new AuthApi.CredentialsRequest(identity,
                            mEncryptedDeviceId, EmberApp.getmMugDataList().get(i).getMugId(), EmberApp.getmMugDataList().get(i).getDsk(),
                            password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AuthorizationSuccessObserver(identity, password, "credentials"));
                }
            }
        }
    }

    @Override
    public void authenticateFacebook(String identity, String access) {
        // The provider name given here is stored as the sign-in method on success and is later
        // checked by isSocialAccountInUse.
        authenticateSocial(identity, access, "facebook");
    }

    @Override
    public void authenticateGoogle(String identity, String access) {
        authenticateSocial(identity, access, "google");
    }

    @Override
    public void cancelSignUp() {
        // Resets the status to not logged in without clearing the stores or cancelling a pending
        // request.
        authorizationStatusChanged(AuthorizationStatus.notLoggedIn());
    }

    @Override
    public Observable<Boolean> getAuthenticationInProgressObservable() {
        return mAuthenticationInProgressPublishSubject.asObservable();
    }

    @Override
    public AuthorizationStatus getAuthorizationStatus() {
        // Blocks only until the subject replays its current value, which happens immediately
        // because the subject always holds one.
        return getAuthorizationStatusObservable().toBlocking().first();
    }

    @Override
    public Observable<AuthorizationStatus> getAuthorizationStatusObservable() {
        return mAuthorizationStatusPublishSubject.asObservable();
    }


    /**
     * Returns the same value as getIdentity, which is the identity saved by signUp.
     */
    public String getEmail() {
        return getIdentity();
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public boolean isSocialAccountInUse() {
        String method = mAuthorizationDataStore.getMethod();
        // The method is whatever the last successful sign-in stored: "credentials", "facebook" or
        // "google". update keeps it unchanged.
        return "facebook".equals(method) || "google".equals(method);
    }

    @Override
    public void logout() {
        // Disconnects the mug and clears both stores before the status change, so listeners
        // reacting to notLoggedIn find no stored token.
        mMugService.disconnect();
        mAuthorizationDataStore.clear();
        mMugStore.clear();
        // Unsubscribing stops the pending request's observer, so a reply arriving after logout
        // cannot store a token or emit a status over the notLoggedIn emitted below.
        if (mSignInSubscription != null && !mSignInSubscription.isUnsubscribed()) {
            mSignInSubscription.unsubscribe();
        }
        Timber.i("Logout, change authorization status to not logged in");
        authorizationStatusChanged(AuthorizationStatus.notLoggedIn());
    }

    @Override
    public Observable<Response> recover(String userIdentity) {
        // Sends the live mug values as they are, including nulls, because this body skips the
        // BaseAuthenticateRequest fallback. The caller must subscribe for the request to run.
        AuthApi.RecoverPasswordRequest request = new AuthApi
                .RecoverPasswordRequest(userIdentity, mMugService.getId(), mMugService.getDsk());
        return mAuthApi.recover(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @Override
    public void signUp(String identity, final String password, boolean subscription,
                       boolean acceptTOS, Context context, String countryAlpha) {
        String mugId = PreferenceManager.getDefaultSharedPreferences(context).getString("mug_id", "");
        String dsk = PreferenceManager.getDefaultSharedPreferences(context).getString("dsk", "");
        mAuthenticationInProgressPublishSubject.onNext(true);
        // Uses the same three-way choice of mug credentials as authenticate, but here the saved
        // pair is never written back.
        if (mMugService.getId() != null && mMugService.getDsk() != null) {
            mSignInSubscription = mAuthApi.signUp(new AuthApi.SignUpRequest(identity,
                    mEncryptedDeviceId, mMugService.getId(), mMugService.getDsk(), password,
                    subscription, acceptTOS, countryAlpha)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AuthorizationSuccessObserver("credentials"));
            // The identity is recorded as soon as the request is sent, before the server answers,
            // and it stays set if sign-up fails.
            setIdentity(identity);
        } else if (mugId != null && dsk != null && (!mugId.isEmpty() && !dsk.isEmpty()
                || EmberApp.getmMugDataList() == null || EmberApp.getmMugDataList().isEmpty())) {
            mSignInSubscription = mAuthApi.signUp(new AuthApi.SignUpRequest(identity,
                mEncryptedDeviceId, mugId, dsk, password,
                subscription, acceptTOS, countryAlpha)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthorizationSuccessObserver("credentials"));
            setIdentity(identity);
        } else {
            if (EmberApp.getmMugDataList() != null) {
                for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                    // Sends one sign-up per listed mug; setIdentity repeats with the same value on
                    // each pass.
                    mSignInSubscription = mAuthApi.signUp(new AuthApi.SignUpRequest(identity,
                            mEncryptedDeviceId, EmberApp.getmMugDataList().get(i).getMugId(), EmberApp.getmMugDataList().get(i).getDsk(), password,
                            subscription, acceptTOS, countryAlpha)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AuthorizationSuccessObserver("credentials"));
                    setIdentity(identity);
                }
            }
        }
    }

    @Override
    public void signUpFacebook(String identity, String access, boolean subscription,
                               boolean acceptTOS, String countryAlpha) {
        signUpSocial(identity, access, "facebook", subscription, acceptTOS, countryAlpha);
    }


    @Override
    public void signUpGoogle(String identity, String access, boolean subscription, boolean
        acceptTOS, String countryAlpha) {
        signUpSocial(identity, access, "google", subscription, acceptTOS, countryAlpha);
    }


    @Override
    public void update() {
        // Refreshes the token for the live mug without touching the in-progress or status
        // subjects; the result goes straight to the store and the mug.
        mAuthApi.update(new AuthApi.BaseAuthenticateRequest(
                mEncryptedDeviceId, mMugService.getId(), mMugService.getDsk()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<AuthApi.AuthenticateResponse>() {
                @Override
                public void call(AuthApi.AuthenticateResponse response) {
                    // Keeps the previously stored sign-in method, so isSocialAccountInUse gives
                    // the same answer after the token changes.
                    String method = mAuthorizationDataStore.getMethod();
                    mAuthorizationDataStore.store(response.accessToken, method);
                    mMugService.writeUDsk(response.udsk);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failure is reported only as a bus event and leaves the stored token in
                    // place.
                    mBus.post(new OnUdskCheckErrorEvent());
                }
            });
    }

    /**
     * Handles the single reply of a sign-in or sign-up request. The method is stored with the
     * token so that later calls know how the user signed in.
     */
    private class AuthorizationSuccessObserver
            extends BaseSubscriber<AuthApi.AuthenticateResponse> {

        private String identity;
        private String access;
        private String method;

        public AuthorizationSuccessObserver(String identity, String access, String method) {
            this.identity = identity;
            this.access = access;
            this.method = method;
        }

        /**
         * Used by sign-up. It leaves identity and access null, so a 404 error status carries only
         * the method.
         */
        public AuthorizationSuccessObserver(String method) {
            this(null, null, method);
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);

            AuthorizationStatus unauthorizedAuthorizationStatus = AuthorizationStatus.error(error);

            // Only a RetrofitError cause with an HTTP 404 response adds detail to the status. For
            // example, a Google sign-in answered with 404 yields code 404, the given identity, the
            // access token and "google". Any other failure, including a network error with no
            // response, yields a bare error status.
            if (error.getCause() instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError) error.getCause();
                Response response = retrofitError.getResponse();
                if (response != null) {
                    int code = response.getStatus();
                    if (code == 404) {
                        unauthorizedAuthorizationStatus.setCode(code);
                        unauthorizedAuthorizationStatus.setIdentity(identity);
                        unauthorizedAuthorizationStatus.setAccess(access);
                        unauthorizedAuthorizationStatus.setMethod(method);
                    }
                }

            }
            // The store is cleared on every failure, so a failed attempt also drops any token
            // saved earlier.
            mAuthorizationDataStore.clear();
            authorizationStatusChanged(unauthorizedAuthorizationStatus);
        }

        @Override
        public void onNext(AuthApi.AuthenticateResponse response) {
            Timber.i("User logged in using: %s", method);
            // The token is stored before the status is emitted, so listeners reacting to loggedIn
            // can already read it from the store.
            mAuthorizationDataStore.store(response.accessToken, method);
            // Records the connected mug's address alongside the new session.
            mMugStore.setAddress(mMugService.getDeviceAddress());
            authorizationStatusChanged(
                    AuthorizationStatus.loggedIn(response.accessToken, response.udsk));
        }

    }
}
