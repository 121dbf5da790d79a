package com.dorrodor.ui.mug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * J31: when the mug drops the link, the main screen opens the reconnecting dialog listing the
 * saved mugs; once the service has the mug back the dialog is gone.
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
        // what the user saw: the saved mugs each reconnecting dialog listed
        final List<Integer> listed = new ArrayList<>();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle state) {
                if (f instanceof DeviceReconnectingFragment) {
                    listed.add(((RecyclerView) v.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
                }
            }
        }, false);

        mug.dropLink();
        mScreens.settle(3000);

        assertEquals(1, (int) listed.get(0));
        assertTrue(mScreens.connected());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DEVICE_RECONNECTING_DIALOG_FRAGMENT"));
    }
}
