/*
 * Drives AuthorizationService calls against the local backend and checks their outcome in three
 * places: the status the service reports, the token kept by AuthorizationDataStore, and the
 * records the backend keeps. Calls that only set a status are awaited with awaitAnswer, calls that
 * return an Observable through BackendTest.value or error, and bus events by running the main
 * looper until they arrive. Each test starts from BackendTest's fresh backend, so accounts exist
 * only where a test adds them.
 */
package com.dorrodor.core.api.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dorrodor.core.api.BackendTest;
import com.dorrodor.core.ble.event.OnUdskCheckErrorEvent;
import com.dorrodor.core.model.auth.AuthorizationStatus;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Sign-in, sign-up, recovery and mug registration against the local backend.
 */
public class AuthorizationServiceTest extends BackendTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Each check subscribes anew and takes the first value, so it reads the in-progress flag as it
     * stands now; the status is read only after the flag turns false, once the backend has
     * answered.
     */
    private AuthorizationStatus awaitAnswer(AuthorizationService service) {
        await(() -> !service.getAuthenticationInProgressObservable().toBlocking().first());
        return service.getAuthorizationStatus();
    }

    @Test
    public void signUpSignsInAndKeepsTheToken() {
        AuthorizationService service = get(AuthorizationService.class);
        service.signUp("new@mail.test", "secret1", true, true, mContext, "US");

        AuthorizationStatus status = awaitAnswer(service);
        assertTrue(status.isLoggedIn());
        assertTrue(get(AuthorizationDataStore.class).hasData());
        // The backend keeps the country code sent at sign-up on the account it creates.
        assertEquals("US", mBackend.account("credentials", "new@mail.test").countryAlpha);
        // A credentials sign-up leaves the social-account flag off; socialSignUpThenSignIn checks
        // the opposite case.
        assertFalse(service.isSocialAccountInUse());
    }

    @Test
    public void unknownAccountAnswers404WithTheIdentity() {
        AuthorizationService service = get(AuthorizationService.class);
        service.authenticate("nobody@mail.test", "secret1", mContext);

        AuthorizationStatus status = awaitAnswer(service);
        assertTrue(status.isError());
        // getCode returns an Integer, so the expected value is boxed for assertEquals to compare
        // two Integers.
        assertEquals(Integer.valueOf(404), status.getCode());
        assertEquals("nobody@mail.test", status.getIdentity());
        // A failed sign-in stores no token.
        assertFalse(get(AuthorizationDataStore.class).hasData());
    }

    @Test
    public void wrongPasswordAnswers400() {
        mBackend.addAccount("user@mail.test", "secret1");
        AuthorizationService service = get(AuthorizationService.class);
        service.authenticate("user@mail.test", "wrong", mContext);

        // The reason carries the service's message and wraps the RetrofitError as its cause, whose
        // response gives the HTTP status.
        Throwable reason = awaitAnswer(service).getReason();
        assertEquals("Wrong credentials", reason.getMessage());
        assertEquals(400, ((RetrofitError) reason.getCause()).getResponse().getStatus());
    }

    @Test
    public void signInWithTheSavedMugPairsIt() {
        // commit writes synchronously, so both saved values are in place before signIn runs; the
        // test's name says sign-in pairs this saved mug.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("mug_id", "AAECAwQF").putString("dsk", "ZHNrLWJ5dGVz").commit();
        signIn("user@mail.test", "secret1");

        String udsk = get(AuthorizationService.class).getAuthorizationStatus().getUdsk();
        assertNotNull(udsk);
        // The UDSK the app reports must equal the one the backend stored for the mug under the
        // same id.
        assertEquals(mBackend.mug("AAECAwQF").udsk, udsk);
    }

    @Test
    public void socialSignUpThenSignIn() {
        AuthorizationService service = get(AuthorizationService.class);
        service.authenticateGoogle("g-123", "id-token");
        // No Google account exists yet, so the first sign-in answers 404 and the sign-up below
        // creates the account.
        assertEquals(Integer.valueOf(404), awaitAnswer(service).getCode());

        service.signUpGoogle("g-123", "id-token", false, true, "US");
        assertTrue(awaitAnswer(service).isLoggedIn());
        assertTrue(service.isSocialAccountInUse());
        assertEquals("", mBackend.account("google", "g-123").email);
    }

    @Test
    public void recoverRecordsTheRequestOfAKnownAccount() {
        mBackend.addAccount("user@mail.test", "secret1");
        AuthorizationService service = get(AuthorizationService.class);

        // A known address answers 200, an unknown one fails with the backend's message, and only
        // the accepted request is recorded, which makes the count one.
        assertEquals(200, value(service.recover("user@mail.test")).getStatus());
        assertEquals("No account for other@mail.test", error(service.recover("other@mail.test")).getMessage());
        assertEquals(1, mBackend.recoveries().size());
    }

    @Test
    public void registerWithoutMugCredentialsReportsAUdskError() {
        signIn("user@mail.test", "secret1");
        List<OnUdskCheckErrorEvent> events = new ArrayList<>();
        get(Bus.class).register(new Object() {
            @Subscribe
            public void onError(OnUdskCheckErrorEvent event) {
                events.add(event);
            }
        });

        get(AuthorizationService.class).update();

        // Exactly one event and one POST /register: the update tries registration once and reports
        // the failure on the bus.
        await(() -> events.size() == 1);
        assertEquals(1, mBackend.requestCount("POST /register"));
    }
}
