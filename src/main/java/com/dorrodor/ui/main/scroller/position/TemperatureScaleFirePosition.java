/*
 * A scale position fixed at MAX_TEMP_C and MAX_TEMP_F whose drawable is the single resource id
 * given to the constructor, in place of the inherited thin and fat tag pair.
 */
package com.dorrodor.ui.main.scroller.position;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class TemperatureScaleFirePosition extends TemperatureScalePosition {
    private int mDrawable;

    public TemperatureScaleFirePosition(int drawable) {
        super(MAX_TEMP_C, MAX_TEMP_F);
        this.mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(mDrawable);
    }
}
