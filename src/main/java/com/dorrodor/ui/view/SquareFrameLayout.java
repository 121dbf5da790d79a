/*
 * A FrameLayout that measures itself and its children as a square. SquareViewHelper merges the
 * width and height specs into one exact spec, which is passed for both dimensions.
 */
package com.dorrodor.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact width of 400 with any height gives 400 by 400; when neither spec
        // is exact, the smaller of the two sizes is used.
        int preparedMeasureSpec = SquareViewHelper.prepareMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(preparedMeasureSpec, preparedMeasureSpec);
    }
}
