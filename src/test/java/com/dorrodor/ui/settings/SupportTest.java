package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Settings, "get help": the support page opens in the app's web view, and only a main page that
 * fails to load shows the error box. The menu's privacy policy page carries the data sharing
 * switch, whose failed update is told after the page is left too.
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

        // a missing picture leaves the page shown; a page that can't load gives the error box
        WebViewClient client = shadowOf(page).getWebViewClient();
        load(page, client, false);
        assertEquals(View.VISIBLE, page.getVisibility());
        load(page, client, true);
        assertEquals(View.VISIBLE, mApp.view(R.id.fragment_support_error_box).getVisibility());
    }

    @Test
    public void sharingUpdateThatFailsAfterThePageIsLeftIsToldInAToast() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        mApp.open();
        Tap.menu(mApp.mController.get());
        mApp.click(R.id.p_policy);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_SUPPORT));
        CompoundButton share = mApp.view(R.id.fragment_support_share_data);

        // the update waits on the network's threads until the page has gone
        TestScheduler network = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        Tap.on(share);
        mApp.mController.get().onBackPressed();
        mApp.mRig.settle(1000);
        assertNull(mApp.shown(MainFlowSupervisor.TAG_SUPPORT));
        mApp.mBackend.close();
        network.triggerActions();
        mApp.mRig.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(mApp.mController.get().getString(R.string.account_update_failure), ShadowToast.getTextOfLatestToast());
    }

    /** The web view's callbacks for a load in which one request, the page's own or not, fails. */
    private static void load(WebView page, WebViewClient client, boolean mainFrameFails) {
        client.onPageStarted(page, SupportFragment.WEBSITE_HELP, null);
        client.onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(SupportFragment.WEBSITE_HELP); }
            public boolean isForMainFrame() { return mainFrameFails; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(page, SupportFragment.WEBSITE_HELP);
    }
}
