// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, not on Maven
// Central): a plain view that shows a loading indicator.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallPulseIndicator;

/**
 * Draws its indicator (a BallPulseIndicator unless another is set); show and hide switch its
 * visibility. Not animated.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator = new BallPulseIndicator();

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicator(Indicator indicator) {
        if (indicator != null) {
            mIndicator = indicator;
            invalidate();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mIndicator.draw(canvas);
    }
}
