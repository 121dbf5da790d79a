/*
 * A fixed mark at TEMP_COLD_C and TEMP_COLD_F that shows the given drawable resource and the same
 * given name whichever unit is asked for; isSnowflake detects it by runtime type.
 */
package com.dorrodor.ui.main.scroller.position;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class TemperatureScaleSnowflakePosition extends TemperatureScalePosition {
    private final String mName;
    private int mDrawable;

    public static final float TEMP_COLD_C = 0f;
    public static final float TEMP_COLD_F = 32f;

    public TemperatureScaleSnowflakePosition(String name, int drawable) {
        // 32 is not a multiple of 5, so the inherited isBigPosition returns false for this mark.
        super(TEMP_COLD_C, TEMP_COLD_F);
        mName = name;
        mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(mDrawable);
    }

    @Override
    public String toString(boolean inCelsius) {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }

    public static boolean isSnowflake(TemperatureScalePosition position) {
        return position instanceof TemperatureScaleSnowflakePosition;
    }

}
