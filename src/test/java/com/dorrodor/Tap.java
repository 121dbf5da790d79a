package com.dorrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/**
 * A user's tap: the view is scrolled into sight, as a finger would scroll, and clicked only if it
 * shows on the screen with some width and height and a finger at its centre would hit it.
 */
public final class Tap {

    private Tap() {
    }

    /**
     * Fails unless the view is shown, enabled, some of it on the screen and no other view that takes
     * touches lies on top of its centre, then clicks it.
     */
    public static void on(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertTrue(name + " takes no room on the screen", view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
        View hit = hitAtCentre(view);
        assertTrue(name + " lies under " + hit, isSelfOrInside(hit, view));
        view.performClick();
    }

    /**
     * The view that takes a finger put down at the centre of the given one: a touch goes down
     * through its window as Android sends it, the chain of views that took it is followed to its
     * end, and the touch is cancelled again.
     */
    private static View hitAtCentre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        View hit = root.dispatchTouchEvent(down) ? root : null;
        while (hit instanceof ViewGroup) {
            Object target = ReflectionHelpers.getField(hit, "mFirstTouchTarget");
            if (target == null) {
                break;
            }
            hit = ReflectionHelpers.getField(target, "child");
        }
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        down.recycle();
        cancel.recycle();
        return hit;
    }

    private static boolean isSelfOrInside(View hit, View view) {
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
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
