/*
 * Drives a highlight sweep across the visible temperature-scale views of a TemperatureScroller.
 * animateTags picks the ImageViews whose TemperatureScalePosition tag lies between two
 * temperatures, and playFadeInFadeOut brightens their TagDrawables one after another, then fades
 * all of them out together. Only one AnimatorSet is held, in mAnimator. While it is set, a new
 * animateTags call does not start a second set; instead it swaps in a
 * ConfigurableRepeatAnimatorSetListener, which starts a fresh sweep with the latest temperatures
 * once the current set ends. stopAnimation removes listeners before stopping, so no restart
 * follows, and returns every TagDrawable to level 0.
 */
package com.dorrodor.ui.main.scroller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dorrodor.ui.main.scroller.position.TemperatureScaleDummyEdgePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScalePosition;
import com.dorrodor.ui.utils.RepeatAnimatorSetListener;

import f.a.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationController {
    /**
     * Per-tag fade-in time in milliseconds; the fade-ins run one after another, so a sweep over n
     * tags takes about n × 200 ms before the shared fade-out.
     */
    private static final int DURATION_ANIMATION_FADE_IN = 200;
    private static final int DURATION_ANIMATION_FADE_OUT = 1 * 1000;

    private TimeInterpolator mFadeInInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator mFadeOutInterpolator = new DecelerateInterpolator();

    /**
     * The set last started, or null; isAnimationRunning only checks for non-null, so the set
     * counts as running until stopAnimation clears it.
     */
    private Animator mAnimator;
    private ConfigurableRepeatAnimatorSetListener mReconfigureRepeatListener;

    private TemperatureScroller mScroller;

    public AnimationController(TemperatureScroller scroller) {
        mScroller = scroller;
    }

    /**
     * Keeps only ImageViews tagged with a non-dummy TemperatureScalePosition whose temperature, in
     * the requested unit, lies between the bounds, each bound inclusive or exclusive according to
     * its flag; the result keeps the input order.
     */
    private List<ImageView> filter(List<View> views, float temperatureLowerValue,
                                   float temperatureUpperValue, boolean lowerInclusive, boolean upperInclusive, boolean celsius) {
        List<ImageView> filteredViews = new ArrayList<ImageView>(views.size());

        for (View v : views) {
            if (v.getTag() == null) {
                continue;
            }

            if (!(v instanceof ImageView)) {
                continue;
            }

            ImageView iv = (ImageView) v;

            if (!(v.getTag() instanceof TemperatureScalePosition)) {
                continue;
            }

            TemperatureScalePosition tempScalePosition =
                    (TemperatureScalePosition) v.getTag();

            if (TemperatureScaleDummyEdgePosition.isDummy(tempScalePosition)) {
                continue;
            }

            float temperature;
            if (celsius) {
                temperature = tempScalePosition.getCelsiusTemperature();
            } else {
                temperature = tempScalePosition.getFahrenheitTemperature();
            }

            // For example, bounds 50 and 51 with lowerInclusive true and upperInclusive false keep
            // 50.0 and 50.5 but drop 51.0.
            boolean greaterThanLower = lowerInclusive ? temperatureLowerValue <= temperature :
                    temperatureLowerValue < temperature;
            boolean lowerThanUpper = upperInclusive ?
                    temperature <= temperatureUpperValue :
                    temperature < temperatureUpperValue;

            if (!(greaterThanLower && lowerThanUpper)) {
                continue;
            }

            filteredViews.add(iv);
        }
        return filteredViews;
    }

    private boolean isAnimationRunning() {
        return mAnimator != null;
    }

    /**
     * Chains each view's fade-in from level 0 to 100 after the previous one, then adds one
     * fade-out from 100 to 0 over all the listed views; the set is started here and returned so
     * the caller can stop it later.
     */
    private Animator playFadeInFadeOut(List<ImageView> viewsToAnimate) {
        AnimatorSet set = new AnimatorSet();

        int size = viewsToAnimate.size();
        ValueAnimator previousAnimation = null;
        for (int i = 0; i < size; i++) {
            ImageView v = viewsToAnimate.get(i);

            // Views without a TagDrawable get no fade-in step and leave the chain unbroken.
            if (!(v.getDrawable() instanceof TagDrawable)) {
                continue;
            }

            AnimationUpdater updater = new AnimationUpdater(v);

            ValueAnimator fadeInAnimation = ValueAnimator.ofFloat(TagDrawable.LEVEL_ANIMATION_STOPPED,
                    TagDrawable.LEVEL_ANIMATION_COMPLETED);
            fadeInAnimation.setInterpolator(mFadeInInterpolator);
            fadeInAnimation.setDuration(DURATION_ANIMATION_FADE_IN);
            fadeInAnimation.addUpdateListener(updater);

            // The first fade-in never gets its own play call; it enters the set as the play side
            // of the next link, or of the fade-out link when it is the only one.
            if (previousAnimation != null) {
                set.play(previousAnimation).before(fadeInAnimation);
            }

            previousAnimation = fadeInAnimation;
        }

        AnimationUpdater updater = new AnimationUpdater(viewsToAnimate);
        ValueAnimator fadeOutAnimation =
                ValueAnimator.ofFloat(TagDrawable.LEVEL_ANIMATION_COMPLETED,
                        TagDrawable.LEVEL_ANIMATION_STOPPED);
        fadeOutAnimation.setDuration(DURATION_ANIMATION_FADE_OUT);
        fadeOutAnimation.setInterpolator(mFadeOutInterpolator);
        fadeOutAnimation.addUpdateListener(updater);

        // With no fade-in steps, as for an empty range, the set holds only the fade-out, and its
        // updater has no drawables to change.
        if (previousAnimation == null) {
            set.play(fadeOutAnimation);
        } else {
            set.play(previousAnimation).before(fadeOutAnimation);
        }
        set.addListener(new RepeatAnimatorSetListener(true, true));
        set.start();
        return set;
    }

    /**
     * Resets every TagDrawable among all of the scroller's views, not only the visible ones, so no
     * partly faded tag stays highlighted.
     */
    private void resetAnimatedViewsState() {
        List<View> allViews = mScroller.getAllViews();

        for (View v : allViews) {
            if (!(v instanceof ImageView)) {
                continue;
            }

            ImageView iv = (ImageView) v;

            if (!(iv.getDrawable() instanceof TagDrawable)) {
                continue;
            }

            TagDrawable td = (TagDrawable) iv.getDrawable();
            td.setAnimationPercentage(TagDrawable.LEVEL_ANIMATION_STOPPED);
        }
    }

    /**
     * If there is an animation running, reconfigures it to start a new one with the given
     * parameters when it is going to end.
     *
     * @param fromTemp new from temperature to animate
     * @param toTemp new target temperature to animate the views to
     * @param celsius defines if the parameter are coming in celsius or fahrenheit
     * @return True if there was an animation running and it could be reconfigured with new parameters
     */
    private boolean restartAnimationWithParameters(float fromTemp, float toTemp, boolean celsius) {
        // Only the pending parameters change while the current set keeps playing; each call
        // replaces the listener, so only the latest temperatures are used.
        if (isAnimationRunning()) {
            Logger.log("Reconfigure ongoing animation");
            mReconfigureRepeatListener =
                    new ConfigurableRepeatAnimatorSetListener();

            mReconfigureRepeatListener.setFromTemp(fromTemp);
            mReconfigureRepeatListener.setTargetTemp(toTemp);
            mReconfigureRepeatListener.setIsCelsius(celsius);
            // This drops the repeat listener added in playFadeInFadeOut, so the reconfigure
            // listener alone reacts when the set ends.
            mAnimator.removeAllListeners();
            mAnimator.addListener(mReconfigureRepeatListener);

            return true;
        }
        return false;
    }

    /**
     * With cancel true, Animator.cancel stops the values where they are; with false, end jumps
     * them to their final values. In both cases the drawables are then reset to level 0.
     */
    private void stopAnimation(boolean cancel) {
        Logger.log("Stop animation, is the animation running? " + isAnimationRunning());

        if (isAnimationRunning()) {
            // Listeners are removed first because cancel and end both dispatch onAnimationEnd; a
            // ConfigurableRepeatAnimatorSetListener still attached would otherwise start
            // animateTags again.
            mAnimator.removeAllListeners();

            if (cancel) {
                Logger.log("Cancel animation");
                mAnimator.cancel();
            } else {
                Logger.log("End animation");
                mAnimator.end();
            }

            resetAnimatedViewsState();
        }
        // Cleared even when nothing was stored, so the next animateTags builds a fresh set.
        mAnimator = null;
    }

    /**
     * Animate the views that are in the range [fromTemp, toTemp) that are currently visible on the
     * screen. The parameters are taken as celsius if the units argument is true or fahrenheit
     * otherwise. NOTE: The current implementation doesn't animate views that couldn't be filtered
     * by their corresponding tag or the TemperatureScalePosition associated with it.
     *
     * @param fromTemp starting temperature to animate, nevermind the sign
     * @param toTemp target temperature to animate, nevermind the sign
     * @param celsius defines if the parameter are coming in celsius or fahrenheit
     * @see TemperatureScalePosition#getCelsiusTemperature()
     * @see TemperatureScalePosition#getFahrenheitTemperature()
     * @see TemperatureScroller#getVisibleViews()
     */
    public void animateTags(float fromTemp, float toTemp, boolean celsius) {
        boolean success = restartAnimationWithParameters(fromTemp, toTemp, celsius);
        if (success) {
            Logger.log("Animation reconfigured successfully");
            return;
        }

        // Equal temperatures count as cooling; the range (t, t] is then empty, so only the empty
        // fade-out plays.
        boolean heatingAnimation = (fromTemp < toTemp);
        boolean coolingAnimation = !heatingAnimation;

        float minTemp = Math.min(fromTemp, toTemp);
        float maxTemp = Math.max(fromTemp, toTemp);

        List<View> visibleViews = mScroller.getVisibleViews();
        Logger.log("Visible views: " + visibleViews.size()
                + ", lower bound: " + minTemp
                + ", upper bound: " + maxTemp);

        // Heating keeps [min, max) and cooling keeps (min, max]: from 50 to 51 °C the tags are
        // 50.0 and 50.5, and from 51 to 50 °C they are 50.5 and 51.0.
        List<ImageView> viewsToAnimate =
                filter(visibleViews, minTemp, maxTemp, heatingAnimation, coolingAnimation, celsius);

        Logger.log("Starting animation from temperature: "
                + fromTemp + " to temperature: " + toTemp + " is heating animation? "
                + heatingAnimation + " on number of views: " + viewsToAnimate.size());
        // Reverses the order from getVisibleViews, so a cooling sweep runs in the opposite
        // direction to a heating one.
        if (coolingAnimation) {
            Collections.reverse(viewsToAnimate);
        }
        mAnimator = playFadeInFadeOut(viewsToAnimate);
    }

    /**
     * stopAnimation resets the drawables only when a set was stored; this second reset also clears
     * levels when none was.
     */
    public void cancelAnimation() {
        stopAnimation(true /* cancel */);
        resetAnimatedViewsState();
    }

    private class ConfigurableRepeatAnimatorSetListener implements Animator.AnimatorListener {
        private boolean mCancelled;

        private float mFromTemp;
        private float mTargetTemp;
        private boolean mIsCelsius;

        @Override
        public void onAnimationCancel(Animator animator) {
            Logger.log("onAnimationCancel");
            // Animator.cancel also calls onAnimationEnd afterwards, and this flag keeps that end
            // from starting a new sweep.
            mCancelled = true;
            resetAnimatedViewsState();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            Logger.log("onAnimationEnd: cancelled? " + mCancelled);
            if (!mCancelled) {
                // Stopping first clears mAnimator, so the following animateTags starts a new set
                // rather than reconfiguring again; this listener is removed before the cancel, so
                // the cancel does not come back here.
                stopAnimation(true /* cancel */);
                animateTags(mFromTemp, mTargetTemp, mIsCelsius);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            Logger.log("onAnimationRepeat");
        }

        @Override
        public void onAnimationStart(Animator animator) {
            Logger.log("onAnimationStart");
            mCancelled = false;
        }

        public void setFromTemp(float temp) {
            Logger.log("Reconfigured from temp set to: " + temp);
            mFromTemp = temp;
        }

        public void setIsCelsius(boolean celsius) {
            Logger.log("Reconfigured unit to celsius? " + celsius);
            mIsCelsius = celsius;
        }

        public void setTargetTemp(float temp) {
            Logger.log("Reconfigured target temp set to: " + temp);
            mTargetTemp = temp;
        }
    }
}
