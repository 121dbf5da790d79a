/*
 * Text view that applies the Euclid Circular A Regular face from assets. The one- and two-argument
 * constructors chain down to the three-argument one, with null attributes and a default style of
 * 0. That constructor loads the face into a static on first use and sets it on every instance.
 */
package com.dorrodor.ui.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view using the Euclid Circular A Regular font
 */

public class AvenirNextRegularTextView extends AppCompatTextView {

    private static Typeface mTypeface;

    public AvenirNextRegularTextView(Context context) {
        this(context, null);
    }

    public AvenirNextRegularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvenirNextRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/EuclidCircularA-Regular.otf");
        }

        setTypeface(mTypeface);
    }
}
