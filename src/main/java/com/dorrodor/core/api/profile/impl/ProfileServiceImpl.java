/*
 * Keeps the user's profile in step with the server and turns profile edits into short result
 * messages. fetch loads the profile off the main thread, writes the email and subscription into
 * AuthorizationDataStore, and caches the other flags and the country code in fields. get builds a
 * Profile from the store plus those cached fields, and falls back to the network when the store
 * has no subscription data. Each update sends one request; when the response carries an access
 * token, it saves that token under the stored method and emits a success string.
 */
package com.dorrodor.core.api.profile.impl;

import timber.log.Timber;

import android.content.Context;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.store.AuthorizationDataStore;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileServiceImpl implements ProfileService {

    private final Context mContext;

    private final ProfileApi mProfileApi;
    private final AuthorizationDataStore mAuthorizationDataStore;
    @Inject
    AuthorizationService mAuthorizationService;

    /**
     * Profile values cached by fetch: the booleans start false and the strings null until the
     * first profile arrives.
     */
    private String mEmail;
    private String mCountryAlpha;
    /**
     * Non-null only while a fetch is in flight; the callbacks reset it so the next fetch can
     * start.
     */
    private Subscription mFetchSubscription;
    private boolean mSubscription;
    private boolean mDataSubscription;
    private boolean mUserStatus;

    @Inject
    public ProfileServiceImpl(Context context, ProfileApi profileApi, AuthorizationDataStore authorizationDataStore) {
        mContext = context;
        mProfileApi = profileApi;
        mAuthorizationDataStore = authorizationDataStore;
    }

    /**
     * fetch is asynchronous and delivers on the main thread, so this returns the value cached by
     * an earlier fetch, not the one just requested.
     */
    public boolean dataSubscription() {
        fetch();
        return mDataSubscription;
    }

    @Override
    public void fetch() {
        // Skips a second request while one is active, so repeated calls collapse into one network
        // call.
        if (mFetchSubscription != null && !mFetchSubscription.isUnsubscribed()) {
            return;
        }

        mFetchSubscription = mProfileApi.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.dorrodor.utils.DefaultSubscriber<ProfileApi.Profile>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Cleared after the superclass handler so that the guard above lets the
                        // next fetch through.
                        mFetchSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mFetchSubscription = null;
                    }

                    @Override
                    public void onNext(ProfileApi.Profile profile) {
                        // Email and subscription go to the persistent store; the other values live
                        // only in this object.
                        mAuthorizationDataStore.store(profile.email, profile.subscription);
                        mEmail = profile.email;
                        mSubscription = profile.subscription;
                        mDataSubscription = profile.dataSubscription;
                        mUserStatus = profile.userStatus;
                        mCountryAlpha = profile.countryAlpha;
                        // Example: "DE" sets the app-wide flag to true, while null or "00" sets it
                        // to false.
                        if (mCountryAlpha != null && !mCountryAlpha.equals("00")) {
                            EmberApp.setIsCountyAlpha(true);
                        } else {
                            EmberApp.setIsCountyAlpha(false);
                        }
                    }
                });
    }

    @Override
    public Observable<ProfileApi.Profile> get() {
        try {
            // If these reads throw SubscriptionDataNotFoundException, the profile is loaded from
            // the network instead.
            String email = mAuthorizationDataStore.getEmail();
            boolean subscription = mAuthorizationDataStore.getSubscription();
            // The data-subscription flag, user status and country code come from the last fetch,
            // not from the store.
            return Observable.just(new ProfileApi.Profile(email, subscription,
                    mDataSubscription, mUserStatus, mCountryAlpha));

        } catch (AuthorizationDataStore.SubscriptionDataNotFoundException e) {
            Timber.e("Subscription data not found, fetch data");
            // Unlike fetch, this path saves only the email and subscription and leaves the cached
            // fields unchanged; the map runs on the main thread because it follows observeOn.
            return mProfileApi.get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<ProfileApi.Profile, ProfileApi.Profile>() {
                        @Override
                        public ProfileApi.Profile call(ProfileApi.Profile profile) {
                            mAuthorizationDataStore.store(profile.email, profile.subscription);
                            return profile;
                        }
                    });
        }
    }

    @Override
    public Observable<String> update(Boolean aBoolean, boolean isDataSubscribe) {
        return mProfileApi.update(new ProfileApi.UpdateProfileRequest(aBoolean, isDataSubscribe))
                .flatMap(new Func1<ProfileApi.UpdateProfileResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(ProfileApi.UpdateProfileResponse profile) {
                        String msg;
                        // A response without a token counts as a failure; a network error is not
                        // turned into a message and reaches the subscriber's onError.
                        if (profile != null && profile.accessToken != null) {
                            // The new token is saved with the method already on record, so the
                            // sign-in method is kept.
                            String accessTokenMethod = mAuthorizationDataStore.getMethod();
                            mAuthorizationDataStore.store(profile.accessToken, accessTokenMethod);
                            msg = mContext.getString(R.string.account_updated_successfully);
                        } else {
                            msg = mContext.getString(R.string.account_update_failure);
                        }
                        return Observable.just(msg);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> update(String updateMail, String password, Boolean subscription) {
        return update(updateMail, password, null, subscription);
    }

    @Override
    public Observable<String> update(String updateMail, String password, String updatePassword, Boolean subscription) {
        return mProfileApi.update(
                new ProfileApi.UpdateProfileRequest(updateMail, password, updatePassword, subscription, null, null))
                .flatMap(new Func1<ProfileApi.UpdateProfileResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(ProfileApi.UpdateProfileResponse profile) {
                        String msg;
                        if (profile != null && profile.accessToken != null) {
                            String accessTokenMethod = mAuthorizationDataStore.getMethod();
                            mAuthorizationDataStore.store(profile.accessToken, accessTokenMethod);
                            // Only this overload also refreshes the stored email and subscription
                            // from the response.
                            mAuthorizationDataStore.store(profile.email, profile.subscription);
                            msg = mContext.getString(R.string.account_updated_successfully);
                        } else {
                            msg = mContext.getString(R.string.account_update_failure);
                        }
                        return Observable.just(msg);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> update(String countryAlpha) {
        // The cached country code and the app-wide flag are not changed here; they change only on
        // the next fetch.
        return mProfileApi.update(
                new ProfileApi.UpdateProfileRequest(countryAlpha))
                .flatMap(new Func1<ProfileApi.UpdateProfileResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(ProfileApi.UpdateProfileResponse profile) {
                        String msg;
                        if (profile != null && profile.accessToken != null) {
                            String accessTokenMethod = mAuthorizationDataStore.getMethod();
                            mAuthorizationDataStore.store(profile.accessToken, accessTokenMethod);
                            msg = mContext.getString(R.string.account_updated_successfully);
                        } else {
                            msg = mContext.getString(R.string.account_update_failure);
                        }
                        return Observable.just(msg);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
