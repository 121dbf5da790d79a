package com.dorrodor.ui.utils;

import android.animation.Animator;

import timber.log.Timber;

/**
 * Keeps an animation looping by restarting it from onAnimationEnd. The only way it stays stopped
 * is a cancel while stopOnCancel is set.
 */
public class RepeatAnimatorSetListener implements Animator.AnimatorListener {

    private final boolean mStopOnCancel;
    private final boolean mResetStartDelayOnRepeat;
    private boolean mCancelled;

    /**
     * Constructor
     *
     * @param stopOnCancel           flag indicating that we will one-time stop animation instead of repeating it if
     *                               {@link android.animation.ObjectAnimator#cancel()} was called
     * @param resetStartDelayOnRepeat flag indicating that the start delay is set to zero before each restart
     */
    public RepeatAnimatorSetListener(boolean stopOnCancel, boolean resetStartDelayOnRepeat) {
        mStopOnCancel = stopOnCancel;
        mResetStartDelayOnRepeat = resetStartDelayOnRepeat;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Timber.d("onAnimationStart");
        // Reset on every start so a cancel affects only the run it interrupted.
        mCancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Timber.d("onAnimationEnd: cancelled? " + mCancelled + ", stop on cancel? " + mStopOnCancel);
        // Animator.cancel() calls onAnimationCancel before onAnimationEnd, so mCancelled is
        // already set by the time this runs.
        if (!mCancelled || !mStopOnCancel) {
            Timber.d("Restarting animation");
            if(mResetStartDelayOnRepeat){
                // Only the first run waits for the configured delay; each restart begins
                // immediately.
                animation.setStartDelay(0);
            }
            animation.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Timber.d("onAnimationCancel");
        mCancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Timber.d("onAnimationRepeat");
    }
}
