// Stand-in for com.venmo.view.TooltipView (tooltip-view library, not on Maven Central): a text
// label shown as a tooltip.
package com.venmo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view used as a tooltip.
 */
public class TooltipView extends AppCompatTextView {

    public TooltipView(Context context) {
        super(context);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TooltipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
