package com.dorrodor.core.api;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dorrodor.EmberApp;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.stubs.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import dagger.ObjectGraph;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the REST jobs: the app as Robolectric starts it from its manifest (EmberApp
 * and its Dagger graph), with the local backend in place of the servers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected LocalBackend mBackend;
    private ObjectGraph mGraph;

    @Before
    public void startBackend() {
        mBackend = LocalBackend.start();
        mGraph = ((EmberApp) RuntimeEnvironment.getApplication()).getGraph().plus(new ServicesTestModule());
    }

    @After
    public void stopBackend() {
        mBackend.close();
    }

    protected <T> T get(Class<T> type) {
        return mGraph.get(type);
    }

    /** Runs the main looper, where the app takes its replies, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** First value of the observable; fails on an error. */
    protected static <T> T value(Observable<T> observable) {
        Object result = outcome(observable);
        if (result instanceof Failure) {
            throw new AssertionError(((Failure) result).mError);
        }
        @SuppressWarnings("unchecked") T value = (T) ((Object[]) result)[0];
        return value;
    }

    /** The error the observable ends with; fails on a value. */
    protected static Throwable error(Observable<?> observable) {
        Object result = outcome(observable);
        assertTrue("expected an error", result instanceof Failure);
        return ((Failure) result).mError;
    }

    private static Object outcome(Observable<?> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(v -> result.set(new Object[]{v}), e -> result.set(new Failure(e)));
        await(() -> result.get() != null);
        return result.get();
    }

    /** Signs a new credentials account in through the app, as the sign-in screen does. */
    protected void signIn(String email, String password) {
        mBackend.addAccount(email, password);
        AuthorizationService service = get(AuthorizationService.class);
        service.authenticate(email, password, RuntimeEnvironment.getApplication());
        await(() -> service.getAuthorizationStatus().isLoggedIn());
    }

    private static final class Failure {
        final Throwable mError;

        Failure(Throwable error) {
            mError = error;
        }
    }
}
