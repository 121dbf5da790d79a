/*
 * Checks ProfileService against the local backend after BackendTest.signIn: fetching the profile,
 * changing the account's address and subscription, and refusing calls without a signed-in user.
 * Outcomes are read through BackendTest.value and error, and through the backend's account
 * records.
 */
package com.dorrodor.core.api.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.BackendTest;
import com.dorrodor.core.store.AuthorizationDataStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

/**
 * Profile sync and account changes against the local backend.
 */
public class ProfileServiceTest extends BackendTest {

    @Test
    public void fetchKeepsTheProfileAndItsCountry() {
        signIn("user@mail.test", "secret1");
        // The country is changed on the backend after sign-in, so only the fetch below can bring
        // it to the app.
        mBackend.account("credentials", "user@mail.test").countryAlpha = "DE";
        // The flag is cleared first so the await waits for the fetch to set it again.
        EmberApp.setIsCountyAlpha(false);

        get(ProfileService.class).fetch();

        await(EmberApp::isCountyAlpha);
        assertEquals("user@mail.test", value(get(ProfileService.class).get()).email);
    }

    @Test
    public void changingTheMailNeedsTheCurrentPassword() throws Exception {
        signIn("user@mail.test", "secret1");
        ProfileService service = get(ProfileService.class);

        // The wrong current password is refused: the service's message, with a RetrofitError cause
        // whose HTTP status is 400.
        Throwable refused = error(service.update("new@mail.test", "wrong", true));
        assertEquals("Wrong password", refused.getMessage());
        assertEquals(400, ((RetrofitError) refused.getCause()).getResponse().getStatus());

        // On success the Observable yields the app's localized confirmation string, the address in
        // the data store follows, and the backend account, now under the new address, has the
        // subscription flag set.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_updated_successfully),
                value(service.update("new@mail.test", "secret1", true)));
        assertEquals("new@mail.test", get(AuthorizationDataStore.class).getEmail());
        assertTrue(mBackend.account("credentials", "new@mail.test").subscription);
    }

    @Test
    public void profileNeedsASignedInUser() {
        // No signIn here, so the profile call fails at once.
        assertEquals("Not signed in", error(get(ProfileService.class).get()).getMessage());
    }
}
