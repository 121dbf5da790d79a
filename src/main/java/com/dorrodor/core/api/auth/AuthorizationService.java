/*
 * Contract for signing users in and out: sign-in, sign-up, cancel and logout return nothing and
 * report their outcome through the status and in-progress observables, while recover returns its
 * request as an Observable.
 */
package com.dorrodor.core.api.auth;

import android.content.Context;

import com.dorrodor.core.model.auth.AuthorizationStatus;

import java.io.Serializable;

import retrofit.client.Response;

import rx.Observable;

public interface AuthorizationService extends Serializable {
    void authenticate(String identity, String password, Context context);

    void authenticateFacebook(String fbUserId, String fbAccessToken);

    void signUp(String identity, String password, boolean subscription, boolean acceptTOS,
                Context context, String countryAlpha);

    void signUpFacebook(String fbUserId, String fbAccessToken, boolean subscription,
        boolean acceptTOS, String countryAlpha);

    void logout();

    boolean isSocialAccountInUse();

    Observable<Response> recover(String email);

    void cancelSignUp();

    AuthorizationStatus getAuthorizationStatus();

    Observable<AuthorizationStatus> getAuthorizationStatusObservable();

    Observable<Boolean> getAuthenticationInProgressObservable();

    void authenticateGoogle(String email, String googleAccessToken);

    void signUpGoogle(String email, String googleAccessToken, boolean subscription,
                      boolean acceptTOS, String countryAlpha);

    /**
     * Refreshes the session for the current mug without any user identity.
     */
    void update();
}
