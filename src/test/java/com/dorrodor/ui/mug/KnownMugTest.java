/*
 * Tests the saved-mugs list in RegisterActivity. Each test builds a fresh MugScreens rig, which
 * brings a local backend, a TestScheduler that stands in for the Rx computation clock, and empty
 * app mug lists; tearDown restores those hooks. Saved mugs are installed on FakeMug and written to
 * preferences before openRegister starts the app's connection service and builds the activity. The
 * test then waits with settle, which moves the main looper and the Rx timers together, before
 * reading dialogs, fragments and the service state.
 */
package com.dorrodor.ui.mug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.auth.AuthenticateFragment;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * RegisterActivity lists the saved mugs; a tap connects the mug, a long press deletes one and
 * the info icon opens the connection help pages.
 */
@RunWith(RobolectricTestRunner.class)
public class KnownMugTest {

    private MugScreens mScreens;

    @Before
    public void setUp() {
        // A new rig per test, so saved lists and the Rx clock do not carry over between tests.
        mScreens = new MugScreens();
    }

    @After
    public void tearDown() {
        mScreens.close();
    }

    @Test
    public void tapOnSavedMugConnectsItAndAsksSignedOutUserToSignIn() {
        // the first mug (the one the app reconnects to by itself) is out of reach
        MugScreens.save(FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM).setAutoAccept(false), MugData.CM_19, -127);
        // This second mug accepts connections by default, unlike the first.
        FakeMug mug = FakeMug.install(MugScreens.SECOND, FakeMug.Family.CM);
        MugScreens.save(mug, MugData.CM_19, -62);
        // Starts MugConnectionService the way the host would, then builds the activity without
        // extra intent data.
        RegisterActivity register = mScreens.openRegister(null);
        assertTrue(MugScreens.shown(register) instanceof MainDeviceFragment);
        RecyclerView list = register.findViewById(R.id.recycler_view);
        // One row for each saved mug.
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the second mug.
        Tap.on(MugScreens.row(list, 1, R.id.mug_image));
        // Gives the connect 3000 ms on both clocks.
        mScreens.settle(3000);

        assertTrue(mScreens.connected());
        // The app has subscribed to the mug's PUSH notifications.
        assertTrue(mug.isNotifying(FakeMug.PUSH));
        // The user is signed out, so after connecting the container shows the sign-in fragment.
        assertTrue(MugScreens.shown(register) instanceof AuthenticateFragment);
    }

    @Test
    public void longPressDeletesASavedMugThatIsNotConnectedOnceTheUserSaysYes() {
        MugScreens.save(FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM).setAutoAccept(false), MugData.CM_19, -127);
        RegisterActivity register = mScreens.openRegister(null);
        RecyclerView list = register.findViewById(R.id.recycler_view);

        // No keeps the mug and the app's link to it
        MugScreens.row(list, 0, R.id.mug_image).performLongClick();
        // Lets the delete dialog appear before the latest dialog is read.
        mScreens.settle(100);
        // The negative button is the answer No.
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        mScreens.settle(100);
        // After No, the mug is still in the saved list and is still the app's connected device.
        assertEquals(1, MugScreens.saved().size());
        assertEquals(MugScreens.FIRST, EmberApp.getConnectedDevices().getDeviceAddress());

        MugScreens.row(list, 0, R.id.mug_image).performLongClick();
        mScreens.settle(100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the delete.
        Tap.on(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        mScreens.settle(100);

        assertTrue(MugScreens.saved().isEmpty());
        // The saved list in preferences under "obj" is now an empty JSON array.
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(register).getString("obj", null));
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows left, the empty view is shown, along with the deletion toast.
        assertEquals(View.VISIBLE, register.findViewById(R.id.empty_view).getVisibility());
        assertEquals(register.getString(R.string.mug_successfully_deleted_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoIconOpensTheConnectionHelpPages() {
        MugScreens.save(FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM).setAutoAccept(false), MugData.CM_19, -127);
        RegisterActivity register = mScreens.openRegister(null);

        Tap.on(register.findViewById(R.id.info_icon));
        mScreens.settle(100);

        // The help dialog is found by its fragment tag.
        ScreenSlidingPageDialogFragment help = (ScreenSlidingPageDialogFragment) register.getSupportFragmentManager()
                .findFragmentByTag(ScreenSlidingPageDialogFragment.TAG_SLIDING_DIALOG_FRAGMENT);
        assertTrue(help.getDialog().isShowing());
        ViewPager pages = help.getView().findViewById(R.id.pager);
        // The connection help has two pages.
        assertEquals(2, pages.getAdapter().getCount());
        // The message view shows the connection info text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_devices_connection_info_text),
                ((android.widget.TextView) help.getView().findViewById(R.id.snackbar_message)).getText().toString());
    }
}
