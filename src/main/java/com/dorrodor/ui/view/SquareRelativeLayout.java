/*
 * A RelativeLayout kept square at measure time. It hands both incoming specs to SquareViewHelper
 * and measures with the single exact spec it returns, used as width and height alike.
 */
package com.dorrodor.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height of 300 with an inexact width of 500 gives 300 by 300; an exact, positive
        // width takes precedence over the height.
        int preparedMeasureSpec = SquareViewHelper.prepareMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(preparedMeasureSpec, preparedMeasureSpec);
    }
}
