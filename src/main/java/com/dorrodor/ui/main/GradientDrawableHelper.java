/*
 * Builds two-colour, top-to-bottom GradientDrawables: either a fixed cold-mode pair, or a pair
 * blended between low- and high-temperature colours by how far a temperature lies from a
 * unit-specific base. Colours are kept as RGB floats from 0 to 1 and packed into opaque ARGB ints.
 * Each helper instance reuses one drawable, so a later call recolours any drawable it returned
 * earlier.
 */
package com.dorrodor.ui.main;

import android.graphics.drawable.GradientDrawable;

/**
 * A class that helps creating Gradient drawables
 */
public class GradientDrawableHelper {

    private static final int COLOR_MAX_RANGE = 255;
    private static final int ZERO = 0;
    private static final int HUNDRED = 100;

    private static final float[] GRADIENT_COLD_MODE_TOP = {0.812F, 0.843F, 0.863F,/* RGB */ 0.431F, 0.443F, 0.49F}; /* RGB */
    private static final float[] GRADIENT_COLD_MODE_BOTTOM = {0.431F, 0.443F, 0.49F}; /* RGB */

    private static final float[] GRADIENT_HIGH_TEMP_TOP = {1F, 0.388F, 0.016F /* RGB */};
    private static final float[] GRADIENT_HIGH_TEMP_BOTTOM = {0.776F, 0.204F, 0F /* RGB */};
    private static final float[] GRADIENT_LOW_TEMP_TOP = {1F, 0.816F, 0.365F /* RGB */};
    private static final float[] GRADIENT_LOW_TEMP_BOTTOM = {0.894F, 0.455F, 0.114F /* RGB */};

    private GradientDrawable mGradientDrawable;

    private GradientDrawable createGradientDrawableBackground(final int topColor, final int bottomColor) {
        if (this.mGradientDrawable == null) {
            this.mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        } else {
            this.mGradientDrawable.setColors(new int[]{topColor, bottomColor});
        }

        return this.mGradientDrawable;
    }

    /**
     * Blends each channel linearly, with percentage clamped to 0–100; at either end the limit
     * array itself is returned. E.g. a channel going from 0.2 to 0.8 at 25% has a step of 0.006
     * and gives 0.2 + 0.006 × 25 = 0.35.
     */
    private static float[] getGradientColor(final float[] lowLimit, final float[] upLimit, final float percentage) {

        if (percentage <= ZERO) {
            return lowLimit;
        }

        if (percentage >= HUNDRED) {
            return upLimit;
        }

        final float sectionR = (upLimit[0] - lowLimit[0]) / HUNDRED;
        final float sectionG = (upLimit[1] - lowLimit[1]) / HUNDRED;
        final float sectionB = (upLimit[2] - lowLimit[2]) / HUNDRED;

        final float[] newColor = new float[3];
        newColor[0] = lowLimit[0] + sectionR * percentage;
        newColor[1] = lowLimit[1] + sectionG * percentage;
        newColor[2] = lowLimit[2] + sectionB * percentage;

        return newColor;
    }

    private static int getIntFromRgb(final float[] rgb) {
        int color = 0;

        // Alpha is forced to 0xFF and each channel is masked to its own byte; e.g. 0.5 × 255 =
        // 127.5 rounds to 128, which is 0x80.
        color |= 0xFF << 24;
        color |= (Math.round(rgb[0] * COLOR_MAX_RANGE)) << 16 & 0xFF0000; //R
        color |= (Math.round(rgb[1] * COLOR_MAX_RANGE)) << 8 & 0xFF00; //G
        color |= Math.round(rgb[2] * COLOR_MAX_RANGE) & 0xFF; //B

        return color;
    }

    public GradientDrawable getColdModeGradient() {
        final int top = getIntFromRgb(GRADIENT_COLD_MODE_TOP);
        final int bottom = getIntFromRgb(GRADIENT_COLD_MODE_BOTTOM);
        return createGradientDrawableBackground(top, bottom);
    }

    public GradientDrawable getGradientForTemperature(final float temperature, final boolean celsius) {
        final float base = celsius ? 50F : 120F;
        // Percentage is the absolute distance from the base over the unit's range. In Celsius,
        // 57.5 gives |57.5 − 50| / 15 × 100 = 50. Values of 65 or more, or 35 or less, give 100
        // and the high colours.
        float percentage = Math.abs(temperature - base) / getTemperatureRange(celsius) * 100;

        float[] topColor = getGradientColor(GRADIENT_LOW_TEMP_TOP, GRADIENT_HIGH_TEMP_TOP, percentage);
        float[] bottomColor = getGradientColor(GRADIENT_LOW_TEMP_BOTTOM, GRADIENT_HIGH_TEMP_BOTTOM, percentage);
        int top = getIntFromRgb(topColor);
        int bottom = getIntFromRgb(bottomColor);

        return createGradientDrawableBackground(top, bottom);
    }

    private static float getTemperatureRange(final boolean celsius) {
        return celsius ? 15F : 30F;
    }

}
