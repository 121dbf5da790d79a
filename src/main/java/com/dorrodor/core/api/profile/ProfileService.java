/*
 * Contract for profile access: fetch refreshes cached profile data in the background, get supplies
 * a profile, and each update overload sends one kind of change and emits a user-facing result
 * message.
 */
package com.dorrodor.core.api.profile;

import rx.Observable;

public interface ProfileService {
    void fetch();

    Observable<ProfileApi.Profile> get();

    Observable<String> update(Boolean aBoolean, boolean isDataSubscribe);

    Observable<String> update(String updateMail, String password, Boolean subscription);

    Observable<String> update(String updateMail, String password, String updatePassword, Boolean subscription);

    Observable<String> update(String countryAlpha);
}
