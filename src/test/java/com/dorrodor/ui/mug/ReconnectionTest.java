package com.dorrodor.ui.mug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J31: when the mug drops the link, the main screen opens the reconnecting dialog with the saved
 * mugs; the service's retries bring the mug back and the dialog closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionTest {

    private MugScreens mScreens;

    @Before
    public void setUp() {
        mScreens = new MugScreens();
    }

    @After
    public void tearDown() {
        mScreens.close();
    }

    @Test
    public void droppedLinkShowsReconnectingDialogUntilTheMugIsBack() throws InterruptedException {
        FakeMug mug = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM);
        MainActivity main = mScreens.openMain(MugScreens.save(mug, MugData.CM_19, -127));

        mug.setAutoAccept(false);
        mug.dropLink();
        mScreens.settle(500);

        DeviceReconnectingFragment dialog = (DeviceReconnectingFragment) main.getSupportFragmentManager()
                .findFragmentByTag("DEVICE_RECONNECTING_DIALOG_FRAGMENT");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(1, ((RecyclerView) dialog.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        mug.acceptConnection();
        mScreens.settle(3000);

        assertTrue(mScreens.connected());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DEVICE_RECONNECTING_DIALOG_FRAGMENT"));
    }
}
