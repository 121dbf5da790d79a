/*
 * Lays out every temperature scale position as a child view in one horizontal row and sizes its
 * side padding from the parent's width. The constructor builds the children from the adapter. The
 * attach and detach callbacks tie a layout listener to the parent for as long as this view is in a
 * window, and that listener recomputes the padding on each parent layout. The lookup methods find
 * children by the position stored in each child's tag.
 */
package com.dorrodor.ui.main.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrodor.ui.main.scroller.position.TemperatureScaleDummyEdgePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleFirePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScalePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleSnowflakePosition;

/**
 * Horizontal row of scale positions inside the TemperatureScroller. Its children come from
 * TemperatureScalePositionAdapter, and its side padding lets the snowflake and the fire items
 * reach the center of the scroller.
 */
public class TemperatureScaleLayout extends LinearLayout {

    private TemperatureScalePositionAdapter mAdapter;

    private View.OnLayoutChangeListener mParentLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Example: a parent 1080 px wide and a 200 px snowflake item give 540 − 100 = 440 px
            // of left padding, so the snowflake's middle can sit at the parent's middle. An item
            // wider than the parent gives 0.
            int halfWidth = (right - left) / 2;
            int paddingLeft = Math.max(0, halfWidth - mAdapter.getSnowflakeItemWidth() / 2);
            int paddingRight = Math.max(0, halfWidth - mAdapter.getFireItemWidth() / 2);
            // Padding changes only when a side differs, so repeated parent layouts at the same
            // width set nothing.
            if (paddingLeft != getPaddingLeft() || paddingRight != getPaddingRight()) {
                setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
            }
        }
    };

    public TemperatureScaleLayout(Context context) {
        this(context, null);
    }

    public TemperatureScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mAdapter = new TemperatureScalePositionAdapter(context);
        // Children are added in the adapter's order. The lookups below cast each tag to
        // TemperatureScalePosition, so every child must carry its position as its tag.
        for (TemperatureScalePosition position : mAdapter.getPositions()) {
            addView(mAdapter.getViewForPosition(position));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((View) getParent()).addOnLayoutChangeListener(mParentLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        ((View) getParent()).removeOnLayoutChangeListener(mParentLayoutListener);
        super.onDetachedFromWindow();
    }

    public View getSnowflakeChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Returns the first child the snowflake test accepts, or null when no child does.
            if (TemperatureScaleSnowflakePosition.isSnowflake((TemperatureScalePosition) child.getTag())) {
                return child;
            }
        }
        return null;
    }

    public View getFireChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof TemperatureScaleFirePosition) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the first non-dummy child whose temperature in the given unit equals the value, or
     * null when no position carries it.
     */
    public View getChildWithTemperature(float temperature, boolean isCelsius) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TemperatureScalePosition position = (TemperatureScalePosition) child.getTag();
            // Dummy edge positions are skipped before any temperature is read from them.
            if (TemperatureScaleDummyEdgePosition.isDummy(position)) {
                continue;
            }
            float value = isCelsius ? position.getCelsiusTemperature() : position.getFahrenheitTemperature();
            // The comparison is exact, so a value lying between two positions' temperatures
            // returns null rather than the nearest child.
            if (value == temperature) {
                return child;
            }
        }
        return null;
    }
}
