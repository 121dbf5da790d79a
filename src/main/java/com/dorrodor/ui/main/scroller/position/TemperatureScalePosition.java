/*
 * A value object for one mark on the temperature scale: the constructor fixes both temperatures
 * and precomputes their labels, isBigPosition decides from the Fahrenheit value whether the mark
 * is a major one, and getDrawable builds a TagDrawable from a thin and a fat resource sized to
 * match. Subclasses override getDrawable, isBigPosition or the labels for special marks.
 */
package com.dorrodor.ui.main.scroller.position;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dorrodor.R;
import com.dorrodor.ui.main.scroller.TagDrawable;

/**
 * Represents one position on the temperature scale
 * Contains temperature in Celsius and Fahrenheit and has a string presentation
 * Can create {@link TagDrawable}
 */
public class TemperatureScalePosition {

    public static final float MAX_TEMP_C = 62.5f;
    public static final float MAX_TEMP_F = 145f;

    public static final float MIN_TEMP_C = 50f;
    public static final float MIN_TEMP_F = 120f;

    private static final int BIG_LINE_EVERY_FIVE = 5;
    private String mCelsiusName;
    private String mFahrenheitName;
    private float mCelsiusTemperature;
    private float mFahrenheitTemperature;

    private static final String DEGREE_CHARACTER = "\u00B0";

    public TemperatureScalePosition(float celsius, float fahrenheit) {
        mCelsiusTemperature = celsius;
        // Float concatenation keeps the fraction, so 62.5f gives the label 62.5° and 50f gives
        // 50.0°.
        mCelsiusName = mCelsiusTemperature + DEGREE_CHARACTER;

        mFahrenheitTemperature = fahrenheit;
        // The cast truncates, so 145f gives 145° and a value such as 120.9f would show 120°.
        mFahrenheitName = (int) mFahrenheitTemperature + DEGREE_CHARACTER;
    }

    public boolean isBigPosition() {
        // Every fifth whole Fahrenheit degree is big: 120 and 125 return true, 122 returns false.
        return (int) mFahrenheitTemperature % BIG_LINE_EVERY_FIVE == 0;
    }

    public Drawable getDrawable(Context context) {
        boolean bigPosition = isBigPosition();

        int thinDrawable = bigPosition ? R.drawable.ic_temp_thin_big : R.drawable.ic_temp_thin_small;
        int fatDrawable = bigPosition ? R.drawable.ic_temp_fat_big : R.drawable.ic_temp_fat_small;

        Drawable think = context.getResources().getDrawable(thinDrawable);
        Drawable fat = context.getResources().getDrawable(fatDrawable);
        return new TagDrawable(think, fat);
    }

    public float getCelsiusTemperature() {
        return mCelsiusTemperature;
    }

    public float getFahrenheitTemperature() {
        return mFahrenheitTemperature;
    }

    public String toString(boolean inCelsius) {
        return inCelsius ? mCelsiusName : mFahrenheitName;
    }

    @Override
    public String toString() {
        return mCelsiusName;
    }

}
