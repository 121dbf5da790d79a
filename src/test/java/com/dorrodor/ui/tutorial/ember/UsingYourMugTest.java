package com.dorrodor.ui.tutorial.ember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.settings.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drawer "Using your mug" lists the help topics; a topic opens its help-centre category in
 * the browser (English locale).
 */
@RunWith(RobolectricTestRunner.class)
public class UsingYourMugTest {

    private SignedInApp mApp;

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void topicOpensItsHelpCategory() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.CM);
        mApp.open();
        Tap.menu(mApp.mController.get());
        mApp.click(R.id.menu_ember_layout);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_USE_EMBER));

        RecyclerView topics = mApp.view(R.id.idRecyclerViewVerticalList);
        // The list must hold exactly four topics.
        assertEquals(4, topics.getAdapter().getItemCount());
        // Position 1 is the second topic, whose view holder must already be laid out to be found.
        Tap.on(topics.findViewHolderForAdapterPosition(1).itemView);

        // The shadow records activities the screen started, so the browser intent is read without
        // a browser.
        Intent browser = shadowOf(mApp.mController.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected page is the English help-centre category for the second topic.
        assertEquals("https://help.vendor.example/hc/en-us/categories/115000128131-Travel-Mug", browser.getDataString());
    }
}
