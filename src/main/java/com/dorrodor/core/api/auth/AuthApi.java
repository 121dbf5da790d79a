/*
 * Retrofit endpoints and JSON bodies for account sign-in, sign-up, token refresh and password
 * recovery. Each call returns an RxJava Observable that performs the POST once subscribed. The
 * request bodies form a chain: BaseAuthenticateRequest holds the device and mug identifiers,
 * AuthenticateRequest adds the identity, and the credentials, social and sign-up bodies add
 * password, provider token, issuer and consent fields on top. Any body built through
 * BaseAuthenticateRequest's constructor fills in missing mug credentials from the application's
 * global mug list.
 */
package com.dorrodor.core.api.auth;

import com.dorrodor.EmberApp;
import com.google.gson.annotations.SerializedName;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface AuthApi {

    /**
     * The parameter is declared as AuthenticateRequest, so the service passes its subclasses here:
     * CredentialsRequest for sign-in and SignUpRequest for signUp.
     */
    @POST("/authenticate")
    Observable<AuthenticateResponse> authenticate(@Body AuthenticateRequest body);

    @POST("/authenticateSocial")
    Observable<AuthenticateResponse> authenticateSocial(@Body AuthenticateRequest body);

    @POST("/signup")
    Observable<AuthenticateResponse> signUp(@Body AuthenticateRequest body);

    @POST("/signupSocial")
    Observable<AuthenticateResponse> signUpSocial(@Body AuthenticateRequest body);

    /**
     * Sends only the device and mug identifiers; the reply is parsed as AuthenticateResponse, the
     * same shape as a sign-in reply.
     */
    @POST("/register")
    Observable<AuthenticateResponse> update(@Body BaseAuthenticateRequest body);

    /**
     * Returns the raw Retrofit Response rather than a parsed body.
     */
    @POST("/recover")
    Observable<Response> recover(@Body RecoverPasswordRequest body);

    /**
     * Server reply for sign-in, sign-up and update; the service stores accessToken as the session
     * token and writes udsk to the mug on update.
     */
    static class AuthenticateResponse {

        public int code;

        public final String udsk;
        public final String accessToken;
		
		public AuthenticateResponse(String udsk, String accessToken) {
			this.udsk = udsk;
			this.accessToken = accessToken;
		}
    }

    static class BaseAuthenticateRequest {

        public final String deviceId;
        public String mugId;
        public String dsk;

        public BaseAuthenticateRequest(String deviceId, String mugId, String dsk) {
            this.deviceId = deviceId;
            this.mugId = mugId;
            this.dsk = dsk;
            // Without explicit mug credentials, fall back to the last known mug
            if (this.mugId == null && this.dsk == null) {
                if (EmberApp.getmMugDataList() != null) {
                    for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                        this.mugId = EmberApp.getmMugDataList().get(i).getMugId();
                        this.dsk = EmberApp.getmMugDataList().get(i).getDsk();
                    }
                }
            }
        }
    }

    static class AuthenticateRequest extends BaseAuthenticateRequest {

			public final String identity;

        public AuthenticateRequest(String deviceId, String mugId, String dsk, String identity) {
            super(deviceId, mugId, dsk);
            this.identity = identity;
        }
    }

    static class CredentialsRequest extends AuthenticateRequest {

        public final String password;

        public CredentialsRequest(String identity, String deviceId, String mugId, String dsk,
                String password) {
            super(deviceId, mugId, dsk, identity);
            this.password = password;
        }
    }

    /**
     * Social sign-in body: tokenId carries the provider access token, and issuer carries the
     * provider name the service passes, "facebook" or "google".
     */
    static class SocialRequest extends AuthenticateRequest {

        public final String issuer;
        public final String tokenId;

        public SocialRequest(String identity, String deviceId, String mugId, String dsk,
                String tokenId, String issuer) {
            super(deviceId, mugId, dsk, identity);
            this.tokenId = tokenId;
            this.issuer = issuer;
        }
    }

    /**
     * Adds consent and country fields to the password credentials. SignUpSocialRequest repeats the
     * same three fields because Java allows a class only one superclass.
     */
    static class SignUpRequest extends CredentialsRequest {

        @SerializedName("acceptTOS")
        public final boolean acceptTOS;
        public final boolean subscription;
        public final String countryAlpha;

        public SignUpRequest(String identity, String deviceId, String mugId, String dsk,
                String password, boolean subscription,
                boolean acceptTOS, String countryAlpha) {
            super(identity, deviceId, mugId, dsk, password);
            this.subscription = subscription;
            this.acceptTOS = acceptTOS;
            this.countryAlpha = countryAlpha;
        }
    }

    static class SignUpSocialRequest extends SocialRequest {

        @SerializedName("acceptTOS")
        public final boolean acceptTOS;
        public final boolean subscription;
        public final String countryAlpha;

        public SignUpSocialRequest(String identity, String deviceId, String mugId, String dsk,
                String tokenId,
                String issuer, boolean subscription, boolean acceptTOS,
							String countryAlpha) {
            super(identity, deviceId, mugId, dsk, tokenId, issuer);
            this.subscription = subscription;
            this.acceptTOS = acceptTOS;
            this.countryAlpha = countryAlpha;
        }
    }

    /**
     * Built on its own rather than from BaseAuthenticateRequest, so no mug fallback applies: null
     * mug values are sent as given, and no device id is included.
     */
    class RecoverPasswordRequest {
        public final String userIdentity;
        public final String mugId;
        public final String dsk;

        public RecoverPasswordRequest(String userIdentity, String mugId, String dsk) {
            this.userIdentity = userIdentity;
            this.mugId = mugId;
            this.dsk = dsk;
        }
    }
}
