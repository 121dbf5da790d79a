/*
 * Draws a normal drawable and, over it, a "fat" drawable whose alpha follows this drawable's
 * level, so raising the level from 0 to 255 fades the fat version in. setAnimationPercentage maps
 * 0–100 percent onto that level. Size and opacity come from the normal drawable, while bounds and
 * color filter go to both so the two overlap exactly.
 */
package com.dorrodor.ui.main.scroller;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TagDrawable extends Drawable {
    public static float LEVEL_ANIMATION_COMPLETED = 100;

    public static float LEVEL_ANIMATION_STOPPED = 0;

    private Drawable mNormalDrawable;
    private Drawable mFatDrawable;

    public TagDrawable(Drawable normalDrawable, Drawable fatDrawable) {
        mNormalDrawable = normalDrawable;
        mFatDrawable = fatDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        mNormalDrawable.draw(canvas);

        int level = getLevel();
        // At level 0 only the normal drawable is drawn.
        if (level == LEVEL_ANIMATION_STOPPED) {
            return;
        }

        // The fat drawable's own alpha is saved and restored, so the level-based alpha applies to
        // this draw only.
        int alpha = mFatDrawable.getAlpha();
        mFatDrawable.setAlpha(level);
        mFatDrawable.draw(canvas);
        mFatDrawable.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mNormalDrawable.getAlpha();
    }

    @Override
    public int getIntrinsicHeight() {
        return mNormalDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mNormalDrawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return mNormalDrawable.getOpacity();
    }

    @Override
    public int getMinimumHeight() {
        return mNormalDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return mNormalDrawable.getMinimumWidth();
    }

    @Override
    public void setAlpha(int i) {
        mNormalDrawable.setAlpha(i);
    }

    /**
     * Sets the percentage of the animation (the level of the drawable)
     *
     * @param percentage Percentage of the animation executed
     * @throws IllegalArgumentException If the parameter is < 0 or > 100
     */
    public void setAnimationPercentage(float percentage) {
        if (percentage < LEVEL_ANIMATION_STOPPED || percentage > LEVEL_ANIMATION_COMPLETED) {
            throw new IllegalArgumentException();
        }

        // Maps 0–100 onto level 0–255 with truncation, so 50 becomes 127 (127.5 truncated).
        // invalidateSelf forces a redraw because draw is the only place that reads the level.
        setLevel((int) (percentage * 255 / 100));
        invalidateSelf();
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
        mNormalDrawable.setBounds(l, t, r, b);
        mFatDrawable.setBounds(l, t, r, b);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mNormalDrawable.setColorFilter(colorFilter);
        mFatDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(Rect bounds) {
        mNormalDrawable.setBounds(bounds);
        mFatDrawable.setBounds(bounds);
    }
}
