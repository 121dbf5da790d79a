/*
 * Defines the Retrofit endpoints for reading and changing the signed-in user's profile, plus the
 * three JSON shapes they use. get returns a Profile. update sends an UpdateProfileRequest and
 * returns an UpdateProfileResponse, which can carry a new access token. The request class has one
 * constructor per kind of change, and each sets only the fields that change concerns, leaving the
 * rest null.
 */
package com.dorrodor.core.api.profile;

import com.google.gson.annotations.SerializedName;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;

import rx.Observable;

public interface ProfileApi {

    @GET("/me/profile")
    Observable<Profile> get();

    @PUT("/me/profile")
    Observable<UpdateProfileResponse> update(@Body UpdateProfileRequest profileRequest);

    class Profile {

        public final String email;
        /**
         * Primitive here but boxed in the other two classes, so a missing JSON value reads as
         * false rather than null.
         */
        public final boolean subscription;
        public final Boolean dataSubscription;
        public final Boolean userStatus;
        public final String countryAlpha;

        public Profile(String email, boolean subscription, Boolean dataSubscription, Boolean userStatus, String countryAlpha) {
            this.email = email;
            this.subscription = subscription;
            this.dataSubscription = dataSubscription;
            this.userStatus = userStatus;
            this.countryAlpha = countryAlpha;
        }
    }

    class UpdateProfileResponse {

        public final String email;
        public final Boolean subscription;
        /**
         * When present, callers store it as the new session token; a null token is treated as a
         * failed update.
         */
        public final String accessToken;
        public final Boolean dataSubscription;
        public final Boolean userStatus;
        /**
         * Not final, unlike its siblings, so the five-argument constructor can leave it null.
         */
        public String countryAlpha;

        public UpdateProfileResponse(String email,
                                     Boolean subscription,
                                     String accessToken,
                                     Boolean dataSubscription,
                                     Boolean userStatus) {
            this.email = email;
            this.subscription = subscription;
            this.accessToken = accessToken;
            this.dataSubscription = dataSubscription;
            this.userStatus = userStatus;
        }

        public UpdateProfileResponse(String email,
                                     Boolean subscription,
                                     String accessToken,
                                     Boolean dataSubscription,
                                     Boolean userStatus,
                                     String countryAlpha) {
            this.email = email;
            this.subscription = subscription;
            this.accessToken = accessToken;
            this.dataSubscription = dataSubscription;
            this.userStatus = userStatus;
            this.countryAlpha = countryAlpha;
        }
    }

    class UpdateProfileRequest {

        /**
         * The serialized names match the field names, so the JSON keys are the same as they would
         * be without the annotations.
         */
        @SerializedName("updateMail")
        public String updateMail;
        public String password;
        @SerializedName("updatePassword")
        public String updatePassword;
        public Boolean subscription;
        public Boolean dataSubscription;
        public Boolean userStatus;
        public String countryAlpha;

        public UpdateProfileRequest(String updateMail,
                                    String password,
                                    String updatePassword,
                                    Boolean subscription,
                                    Boolean dataSubscription,
                                    Boolean userStatus) {
            this.updateMail = updateMail;
            this.password = password;
            this.updatePassword = updatePassword;
            this.subscription = subscription;
            this.dataSubscription = dataSubscription;
            this.userStatus = userStatus;
        }

        /**
         * Country-only change: every other field stays null.
         */
        public UpdateProfileRequest(String countryAlpha) {
            this.countryAlpha = countryAlpha;
        }

        /**
         * The flag picks which field gets the value: (true, true) sets dataSubscription to true,
         * while (true, false) sets userStatus to true and leaves dataSubscription null.
         */
        public UpdateProfileRequest(Boolean dataSubscription, boolean isDataSubscription) {
            if (isDataSubscription) {
                this.dataSubscription = dataSubscription;
            } else {
                this.userStatus = dataSubscription;
            }
        }
    }
}
