/*
 * Checks how push messages reach a signed-in user, both while the main screen is open and when
 * MainActivity is launched with notification extras. push builds the messaging event intent and
 * confirms that the package manager resolves it to MessageReceiver. It then starts that service
 * with the intent and settles the SignedInApp rig. launch rebuilds MainActivity with the given
 * extras through Robolectric and stores the new controller in the rig's field. Tests then read the
 * dialog fragment, the posted notification or the next view intent.
 */
package com.dorrodor.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.base.dialog.PushNotificationDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.settings.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message reaches the open main screen as a dialog; the extras a notification tap
 * launches the main screen with route it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Tag under which the push dialog fragment is looked up.
     */
    private static final String TAG_DIALOG = "TAG_CONFIRMATION_DIALOG_FRAGMENT";

    private SignedInApp mApp;

    @Before
    public void signIn() throws InterruptedException {
        // Each test starts a fresh signed-in app with a CM family fake mug, which tearDown closes.
        mApp = SignedInApp.start(FakeMug.Family.CM);
    }

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void tappedTypePushWhileTheAppIsOpenOpensTheRecipes() {
        mApp.open();
        // Keys alternate with values: a recipes type and a notification body.
        push("type", "recipes", "gcm.notification.body", "A new recipe is waiting");

        PushNotificationDialogFragment dialog = mApp.shown(TAG_DIALOG);
        assertEquals("A new recipe is waiting", text(dialog));
        // Tapping the dialog's layout must dismiss it and show the recipes fragment.
        mApp.click(dialog, R.id.push_notification_layout);
        assertNull(mApp.shown(TAG_DIALOG));
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_RECIPE));
    }

    @Test
    public void dataOnlyLinkPushIsAlsoPostedAsANotificationAndTappedOpensTheBrowser() {
        mApp.open();
        // A link push with only data keys; the dialog text differs from the body, which must
        // appear instead as the content text of notification 6578.
        push("link", "https://example.org/brewing", "body", "Fresh brewing tips");

        PushNotificationDialogFragment dialog = mApp.shown(TAG_DIALOG);
        assertEquals("Enjoy your beverage", text(dialog));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Fresh brewing tips",
                shadowOf(shadowOf(notifications).getNotification(6578)).getContentText());
        mApp.click(dialog, R.id.push_notification_layout);
        assertEquals("https://example.org/brewing", nextView().getDataString());
    }

    @Test
    public void pushWhileTheMainScreenIsStoppedIsPostedAsANotification() {
        mApp.open();
        // Pausing and then stopping takes the main screen off the foreground, so the same push
        // must be posted as a notification; start and resume bring the screen back before
        // tearDown.
        mApp.mController.pause().stop();
        push("type", "recipes", "gcm.notification.body", "A new recipe is waiting");

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("A new recipe is waiting",
                shadowOf(shadowOf(notifications).getNotification(6578)).getContentText());
        mApp.mController.start().resume();
    }

    @Test
    public void launchWithTypeOpensTheRecipes() {
        launch(new Intent().putExtra("type", "recipes").putExtra("message", "New recipes"));
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_RECIPE));
    }

    @Test
    public void launchWithLinkOpensItInTheBrowser() {
        launch(new Intent().putExtra("link", "https://example.org/brewing").putExtra("message", "Tips"));
        assertEquals("https://example.org/brewing", nextView().getDataString());
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_MAIN_SCREEN));
    }

    @Test
    public void launchWithPlainMessageOpensTheRecipes() {
        launch(new Intent().putExtra("message", "Enjoy your beverage"));
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_RECIPE));
    }

    /**
     * Takes started activities from the application shadow until one is ACTION_VIEW, skipping any
     * other started activity. The caller must have queued a view intent, or the loop reaches a
     * null intent and the test fails.
     */
    private static Intent nextView() {
        Intent view;
        do {
            view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(view.getAction()));
        return view;
    }

    /** Hands a message over as the platform does: a start of the service declared for it. */
    private void push(String... keysAndValues) {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Reads the arguments two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            event.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Resolving through the package manager checks that the manifest declares MessageReceiver
        // for this action and package before the service is driven directly.
        ResolveInfo service = app.getPackageManager().resolveService(event, 0);
        assertEquals(MessageReceiver.class.getName(), service.serviceInfo.name);
        // create followed by startCommand with flags 0 and start id 1 delivers the intent to the
        // service the way a platform start would.
        Robolectric.buildService(MessageReceiver.class, event).create().startCommand(0, 1);
        mApp.mRig.settle(500);
    }

    private void launch(Intent extras) {
        // setClass points the caller's extras intent at MainActivity, and setup runs the activity
        // through its lifecycle until it is visible.
        mApp.mController = Robolectric.buildActivity(MainActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        mApp.mRig.settle(1500);
    }

    private static String text(PushNotificationDialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.push_notification_message)).getText().toString();
    }
}
