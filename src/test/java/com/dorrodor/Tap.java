package com.dorrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

/**
 * A user's tap: the view is scrolled into sight, as a finger would scroll, and clicked only if it
 * shows on the screen with some width and height.
 */
public final class Tap {

    private Tap() {
    }

    /** Fails unless the view is shown, enabled and some of it on the screen, then clicks it. */
    public static void on(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertTrue(name + " takes no room on the screen", view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    /** Opens the main screen's menu: a tap on the toolbar's menu button, then the drawer slides in. */
    public static void menu(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        ArrayList<View> button = new ArrayList<>();
        decor.findViewsWithText(button, activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, button.size());
        on(button.get(0));
        // the drawer moves only while the screen is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }
}
