/*
 * Keeps a horizontal temperature scale scrolled so that one child sits under a pointer drawn at
 * the view's center. After a touch is released or a scroll is requested, a task on the main looper
 * samples scrollX every 100 ms. When two samples match, the task either starts a corrective
 * scroll, which restarts the sampling, or reports the centered child's position to the listener. A
 * scroll-changed listener reports each time a different child reaches the center. Every lookup
 * reads a TemperatureScalePosition from the child's tag.
 */
package com.dorrodor.ui.main.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.dorrodor.R;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleDummyEdgePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScalePosition;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TemperatureScroller extends HorizontalScrollView {

    private static final int NO_PIXELS = 0;
    /**
     * Milliseconds between two scrollX samples when detecting that scrolling has stopped.
     */
    private static final int CHECK_STOP_DELAY = 100;

    /**
     * Pixels the centered child's midpoint may be off the view center before a realigning scroll
     * is started.
     */
    private static final int MAX_ACCEPTABLE_POSITION_DISPLACEMENT = 2;

    /**
     * Bound to the main looper, so the polling task always runs on the UI thread along with the
     * view calls it makes.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            // Scrolling counts as stopped when two samples taken 100 ms apart are equal; for
            // example 300 then 300 stops, while 300 then 320 schedules another check.
            int newPosition = getScrollX();

            if (mLastScrollPosition != newPosition) {
                mLastScrollPosition = newPosition;

                mUiHandler.postDelayed(mScrollerTask, CHECK_STOP_DELAY);
            } else if (didStartAlignPosition()) {
                // just wait for scroll to finish
            } else if (mOnScrollStopListener != null) {
                Timber.d("Scroll stopped, notify listener");
                // The centered child's tag holds the position passed to the listener.
                View positionView = getViewInTheCenter();
                TemperatureScalePosition position = (TemperatureScalePosition) positionView.getTag();
                mOnScrollStopListener.onScrollStopped(position);
            }
        }

        // Returns true only when it has just issued a corrective scroll; that scroll goes through
        // scrollToChild with tracking on, so this task is posted again and runs once the
        // correction settles.
        private boolean didStartAlignPosition() {
            int centerX = getCenterX();
            View view = getViewInTheCenter();

            if (view == null) {
                return false;
            }

            TemperatureScalePosition position = (TemperatureScalePosition) view.getTag();

            // Dummy edge children are never left centered: a dummy with Celsius temperature 50 is
            // handled as the snowflake side, and any other dummy as the fire side.
            if (TemperatureScaleDummyEdgePosition.isDummy(position)) {
                // scrolling outside of main area
                // need to scroll to one with closest temperature to the edge
                View newView;
                if (position.getCelsiusTemperature() == 50) {
                    // in snowflake
                    View snowView = mScaleLayout.getSnowflakeChild();
                    View celsiusView = mScaleLayout.getChildWithTemperature(50f, true);

                    int distanceToSnow = getDistance(view, snowView);
                    int distanceToLowestCelsius = getDistance(view, celsiusView);

                    // Strict comparison, so on equal distances the Celsius child at 50 is chosen
                    // over the snowflake.
                    newView = (distanceToSnow < distanceToLowestCelsius) ? snowView : celsiusView;
                } else {
                    View fireView = mScaleLayout.getFireChild();
                    View celsiusView = mScaleLayout.getChildWithTemperature(62.5f, true);

                    int distanceToFire = getDistance(view, fireView);
                    int distanceToHighestCelsius = getDistance(view, celsiusView);

                    // Likewise, a tie picks the Celsius child at 62.5 rather than fire.
                    newView = (distanceToFire < distanceToHighestCelsius) ? fireView : celsiusView;
                }

                Timber.d("Scroll adjustment is needed, scroll to: " + newView.getTag());
                scrollToChild(newView, true);
                return true;
            }

            int viewCenterX = view.getLeft() + view.getWidth() / 2;
            // Example: center 540 and child midpoint 543 differ by 3, which exceeds 2, so the
            // child is re-centered; a difference of 2 is accepted.
            if (Math.abs(viewCenterX - centerX) > MAX_ACCEPTABLE_POSITION_DISPLACEMENT) {
                Timber.d("Scroll adjustment is needed, displacement between center: "
                        + centerX + " and view center: " + viewCenterX + " found");
                scrollToChild(view, true);
                return true;
            } else {
                Timber.d("Scroll adjustment not needed");
                return false;
            }
        }

        // Absolute distance in pixels between the horizontal midpoints of the two views.
        private int getDistance(View view, View view1) {
            int view1Center = view1.getLeft() + view1.getWidth() / 2;
            int viewCenter = view.getLeft() + view.getWidth() / 2;
            return Math.abs(viewCenter - view1Center);
        }
    };
    private OnScrollStopListener mOnScrollStopListener;
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        // Last child seen at the center; onScrollChange fires only when the centered child differs
        // from this one.
        private View mCurrentChild = null;
        @Override
        public void onScrollChanged() {
            View viewInTheCenter = getViewInTheCenter();
            if (mCurrentChild != viewInTheCenter) {
                mCurrentChild = viewInTheCenter;
                if (mOnScrollStopListener != null) {
                    TemperatureScalePosition position = (TemperatureScalePosition) viewInTheCenter.getTag();
                    mOnScrollStopListener.onScrollChange(position);
                }
            }
        }
    };

    private Drawable mPointerDrawable;
    private TemperatureScaleLayout mScaleLayout;
    private AnimationController mAnimationController;

    private int mLastScrollPosition;

    public TemperatureScroller(Context context) {
        this(context, null);
    }

    public TemperatureScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperatureScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TemperatureScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        mOnScrollStopListener = onScrollStopListener;
    }

    public void scrollTo(float temperature, boolean isCelsius, boolean smooth) {
        // Defaults to checking the position after the scroll, so stop detection and realignment
        // follow.
        scrollTo(temperature, isCelsius, smooth, true);
    }

    /**
     * With checkPositionAfter false any pending poll is cancelled, so no realignment or
     * onScrollStopped follows this scroll.
     */
    public void scrollTo(float temperature, boolean isCelsius, boolean smooth, boolean checkPositionAfter) {
        Timber.d("Scroll to temperature: " + temperature);
        View view = mScaleLayout.getChildWithTemperature(temperature, isCelsius);

        if (view == null) {
            Timber.d("Position not found, cancel");
        } else if (view == getViewInTheCenter()) {
            Timber.d("Position already set");
        } else {
            scrollToChild(view, smooth, checkPositionAfter);
        }
    }

    public void scrollToSnowflake(boolean smooth) {
        Timber.d("Scroll to snowflake");
        View view = mScaleLayout.getSnowflakeChild();

        if (view == null) {
            Timber.d("Position not found, cancel");
        } else if (view == getViewInTheCenter()) {
            Timber.d("Position already set");
        } else {
            scrollToChild(view, smooth);
        }
    }

    public void scrollToFire(boolean smooth) {
        Timber.d("Scroll to fire");
        View view = mScaleLayout.getFireChild();

        if (view == null) {
            Timber.d("Position not found, cancel");
        } else if (view == getViewInTheCenter()) {
            Timber.d("Position already set");
        } else {
            scrollToChild(view, smooth);
        }
    }

    public void animateTags(float temperatureCelsius, float targetTemperatureCelsius, boolean shouldPause) {
        // While the snowflake is under the center, tag animation is cancelled instead of started.
        if (isSnowflakeSelected()) {
            mAnimationController.cancelAnimation();
        } else {
            mAnimationController.animateTags(temperatureCelsius, targetTemperatureCelsius, shouldPause);
        }
    }

    public void cancelAnimation() {
        mAnimationController.cancelAnimation();
    }

    public TemperatureScalePosition getCurrentPosition() {
        View view = getViewInTheCenter();
        return (TemperatureScalePosition) view.getTag();
    }

    public List<View> getAllViews() {
        // Children in layout order, including any that are off screen.
        List<View> children = new ArrayList<>(mScaleLayout.getChildCount());
        for (int i = 0; i < mScaleLayout.getChildCount(); i++) {
            children.add(mScaleLayout.getChildAt(i));
        }
        return children;
    }

    public List<View> getVisibleViews() {
        List<View> children = new ArrayList<>();
        int leftEdge = getScrollX();
        int rightEdge = leftEdge + getWidth();
        for (int i = 0; i < mScaleLayout.getChildCount(); i++) {
            View child = mScaleLayout.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            // Keeps children fully inside the viewport or overlapping either edge; with viewport
            // 0..1080, a child at 1000..1200 is kept by the third test.
            boolean add = (left >= leftEdge && right <= rightEdge)
                    || (right >= leftEdge && left < leftEdge)
                    || (left <= rightEdge && right > rightEdge);

            if (add) {
                children.add(child);
            }
        }

        return children;
    }

    public float getCurrentPositionTemperature(boolean isCelsius) {
        TemperatureScalePosition position = getCurrentPosition();
        if (position == null) {
            // Integer.MIN_VALUE, widened to float, signals that no position was found.
            return Integer.MIN_VALUE;
        } else {
            return isCelsius ? position.getCelsiusTemperature() : position.getFahrenheitTemperature();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first prevents a second registration, since init already added the same
        // listener.
        getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending poll so the task does not run after the view has left the window.
        mUiHandler.removeCallbacks(mScrollerTask);
        getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Center in content coordinates, the same space as the children's left edges, because the
        // canvas is translated by the scroll.
        int centerX = getScrollX() + getWidth() / 2;
        int centerY = getScrollY() + getHeight() / 2;

        boolean shouldDrawPointer = false;

        View snowflake = mScaleLayout.getSnowflakeChild();
        View fire = mScaleLayout.getFireChild();

        // The pointer is hidden whenever the center lies over the snowflake or fire child.
        if (isPointInView(centerX, snowflake) || isPointInView(centerX, fire)) {
            // no pointer over the snowflake or fire positions
            shouldDrawPointer = false;
        } else {
            shouldDrawPointer = true;
        }

        if (shouldDrawPointer) {
            int width = mPointerDrawable.getIntrinsicWidth();
            int height = mPointerDrawable.getIntrinsicHeight();
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // Bounds centered on the view center using the drawable's intrinsic size.
            mPointerDrawable.setBounds(centerX - halfWidth, centerY - halfHeight,
                    centerX + halfWidth, centerY + halfHeight);
            mPointerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Polling starts on release because a fling may keep scrolling; stop is detected once
        // scrollX stops changing.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startTrackingScrollState();
        }

        // A new touch cancels pending stop checks so a realignment does not fight the user's drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mUiHandler.removeCallbacks(mScrollerTask);
            if (mOnScrollStopListener != null) {
                mOnScrollStopListener.onManualScrollStarted();
            }
        }

        return super.onTouchEvent(ev);
    }

    public interface OnScrollStopListener {
        void onScrollStopped(TemperatureScalePosition temperature);
        void onScrollChange(TemperatureScalePosition position);
        void onManualScrollStarted();
    }

    private void init() {
        // Inflation must come first so that findViewById can locate the scale layout among the
        // inflated children.
        inflate(getContext(), R.layout.view_scroller_content, this);
        mAnimationController = new AnimationController(this);
        mScaleLayout = (TemperatureScaleLayout) findViewById(R.id.scroller_content);
        mPointerDrawable = getResources().getDrawable(R.drawable.ic_temp_fat_big);
        getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    /**
     * Both edges are inclusive, so a point on the border of two adjacent children matches the
     * earlier child in getViewInTheCenter.
     */
    private boolean isPointInView(int x, View view) {
        int viewLeft = view.getLeft();
        int viewWidth = view.getWidth();
        return viewLeft <= x && x <= viewLeft + viewWidth;
    }

    private boolean isSnowflakeSelected() {
        int centerX = getScrollX() + getWidth() / 2;
        View snowflake = mScaleLayout.getSnowflakeChild();
        return isPointInView(centerX, snowflake);
    }

    private void scrollToChild(final View view, final boolean animate) {
        scrollToChild(view, animate, true);
    }

    private void scrollToChild(final View view, final boolean animate, final boolean checkPositionAfter) {
        int scrollWidth = getWidth();

        // Width is 0 before the first layout; the scroll is retried once on the next global
        // layout, and the listener removes itself so it does not fire again.
        if (scrollWidth == 0) {
            Timber.d("View not ready yet");
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scrollToChild(view, animate, checkPositionAfter);
                        }
                    });
            // view is not ready yet, delay operation
            return;
        }

        // Scroll delta is child midpoint minus current center; example: width 1080 and scrollX 200
        // give center 740, a child at left 900 with width 100 has midpoint 950, so it scrolls by
        // 210.
        int pvCenter = scrollWidth / 2 + getScrollX();
        int left = view.getLeft();
        int width = view.getWidth();
        int center = left + width / 2;

        // Tracking is set up before the scroll starts, so the first sample serves as the baseline.
        if (checkPositionAfter) {
            startTrackingScrollState();
        } else {
            mUiHandler.removeCallbacks(mScrollerTask);
        }

        if (animate) {
            smoothScrollBy(center - pvCenter, NO_PIXELS);
        } else {
            scrollBy(center - pvCenter, NO_PIXELS);
        }
    }

    private int getCenterX() {
        return getScrollX() + getWidth() / 2;
    }

    /**
     * Resets the baseline and replaces any pending task, so only one polling chain runs at a time.
     */
    private void startTrackingScrollState() {
        Timber.d("Start tracking scroll state");

        mLastScrollPosition = getScrollX();
        mUiHandler.removeCallbacks(mScrollerTask);
        mUiHandler.postDelayed(mScrollerTask, CHECK_STOP_DELAY);
    }

    /**
     * Returns the first child whose bounds contain the center, or null when the center falls
     * outside every child.
     */
    public View getViewInTheCenter() {
        int centerX = getCenterX();

        int childCount = mScaleLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = mScaleLayout.getChildAt(i);
            if (isPointInView(centerX, child)) {
                return child;
            }
        }

        return null;
    }
}
