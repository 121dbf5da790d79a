/*
 * Checks ApiFactory against the local backend that BackendTest runs, using its signIn, get and
 * error helpers. The tests cover the host chosen for a German locale, the message for an
 * unreachable server and the exception type for a refused upload.
 */
package com.dorrodor.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrodor.R;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.api.statistics.StatisticsApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit.mime.TypedByteArray;

/**
 * ApiFactory: the host it picks and how it turns failures into the errors the screens show.
 */
public class ApiFactoryTest extends BackendTest {

    /**
     * Runs with the de-rDE locale, and both host checks read what the backend recorded during
     * sign-in.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void euUsersAreServedThroughTheEuAddress() {
        signIn("user@mail.test", "secret1");

        assertTrue(mBackend.hosts().contains("eu-collector.vendor.example"));
        assertFalse(mBackend.hosts().contains("collector.vendor.example"));
    }

    @Test
    public void unreachableServerGivesTheConnectionMessage() {
        // Closing the backend first leaves nothing listening, so the call fails at connection.
        mBackend.close();

        Throwable failure = error(get(ProfileService.class).get());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_internet_connection), failure.getMessage());
        // The connection failure is expected to carry only the message, with no underlying
        // exception attached as its cause.
        assertNull(failure.getCause());
    }

    @Test
    public void refusalWithoutMessagesIsABusinessException() {
        StatisticsApi api = get(StatisticsApi.class);

        // The upload sends empty metadata and three bytes, and only the type of the resulting
        // error is checked.
        Throwable failure = error(api.update(new StatisticsApi.MetaData(),
                new TypedByteArray("application/octet-stream", new byte[]{1, 2, 3})));

        assertTrue(failure instanceof BusinessException);
    }
}
