package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, "get help": the support page opens in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private SignedInApp mApp;

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void getHelpOpensSupportPage() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        mApp.click(R.id.fragment_settings_get_help);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_SUPPORT));
        WebView page = mApp.view(R.id.fragment_support_webview);
        assertEquals(SupportFragment.WEBSITE_HELP, shadowOf(page).getLastLoadedUrl());
    }
}
