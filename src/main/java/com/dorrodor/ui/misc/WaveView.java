/*
 * A custom view that draws an animated white sine line and moves itself vertically. Each onDraw
 * rebuilds the path from the current phase, advances the phase and schedules another frame, so the
 * wave keeps scrolling while the view stays visible. Vertical placement is the sum of an absolute
 * offset and a liquid level that can animate, and both setters write that sum to translationY.
 */
package com.dorrodor.ui.misc;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import timber.log.Timber;

public class WaveView extends View {

    private static final float LINE_WIDTH = 2; //px

    /**
     * Horizontal step in pixels between sampled points of the path.
     */
    private static final float DENSITY = 5; // px

    /**
     * Peak deflection as a fraction of half the canvas height.
     */
    private static final float AMPLITUDE = 0.2f;

    /**
     * Number of full sine periods across the canvas width.
     */
    private static final float FREQUENCY = 1f;

    /**
     * Added to the phase on every drawn frame; a falling phase moves the crests toward larger x.
     */
    private static final float PHASE_SHIFT = -0.05f;

    private static final int WAVE_TRANSLATION_DURATION = 1000;

    private Paint mPaintColor;
    private Path mPath;

    private ValueAnimator mAnimator;

    private float mPhase;
    private float mTranslationAbsoluteY;
    private float mTranslationLiquidLevel;

    public WaveView(Context context) {
        super(context);
        setUp();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp();
    }

    /**
     * Initialize the sine wave
     */
    private void setUp() {
        mPath = new Path();
        mPaintColor = new Paint();

        mPaintColor.setColor(Color.WHITE);
        // controls border width
        mPaintColor.setStrokeWidth(LINE_WIDTH);
        mPaintColor.setStyle(Paint.Style.STROKE);
        mPaintColor.setAntiAlias(true);

        ButterKnife.bind(this);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE) {
            // Returning here also skips postInvalidateOnAnimation, which ends the frame loop until
            // the view is invalidated again.
            return;
        }

        float centerY = canvas.getHeight() / 2;
        float width = canvas.getWidth();
        float halfWidth = canvas.getWidth() / 2;
        mPath.reset();

        // Stepping past width makes the last point land at or beyond the right edge, so the line
        // spans the whole view.
        for (float x = 0; x < width + DENSITY; x += DENSITY) {


            // Maps x to the range -1..1 around the center; with width 400, x=100 gives -0.5, so
            // the factor below is 0.75.
            float wfirstCoef = (float) (1f / halfWidth * (x - halfWidth));
            double wsecondCoef = 6.283185307179586 * FREQUENCY;
            float firstCoef = (float) (1 - Math.pow(wfirstCoef, 2));

            // sine wave whose amplitude fades out towards both edges
            float y = (float) (centerY + firstCoef * centerY * AMPLITUDE * Math.sin(x / width * wsecondCoef + mPhase));

            if (x == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mPaintColor);
        // Each frame shifts the wave by 0.05 radians, so at 60 frames a second it moves about 3
        // radians per second.
        mPhase += PHASE_SHIFT;

        postInvalidateOnAnimation();
    }


    public void setTranslationAbsoluteY(float translationY) {
        mTranslationAbsoluteY = translationY;
        // The current liquid level is kept, so only the absolute part of the offset changes.
        setTranslationY(mTranslationLiquidLevel + mTranslationAbsoluteY);
    }

    public void setTranslationLiquidLevel(float translationLiquidLevel, boolean animate) {
        Timber.d(
                "Set new translation liquid level: " + translationLiquidLevel + ", animate? " + animate
        );

        // Cancelling first stops an older animation from overwriting the new level with its own
        // updates.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate) {
            mTranslationLiquidLevel = translationLiquidLevel;
            setTranslationY(mTranslationLiquidLevel + mTranslationAbsoluteY);
        } else {
            // Animates from the last stored level, so a request arriving mid-animation continues
            // from where the view is; e.g. 0 to 100 with an absolute offset of 20 moves
            // translationY from 20 to 120 over one second.
            mAnimator = ValueAnimator
                    .ofFloat(mTranslationLiquidLevel, translationLiquidLevel)
                    .setDuration(WAVE_TRANSLATION_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newValue = (float) animation.getAnimatedValue();
                    setTranslationY(newValue + mTranslationAbsoluteY);
                    mTranslationLiquidLevel = newValue;
                }
            });
            mAnimator.start();
        }
    }
}
