/*
 * Forwards each frame value of a ValueAnimator, a level from 0 to 100, to the TagDrawables of one
 * or several ImageViews. Views without a TagDrawable are dropped when the updater is built, so
 * later drawable swaps are not picked up.
 */
package com.dorrodor.ui.main.scroller;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final List<TagDrawable> mTagDrawables;

    AnimationUpdater(ImageView view) {
        // Wraps the single view in a singleton collection and reuses the collection constructor.
        this(Collections.singleton(view));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        for (TagDrawable td : mTagDrawables) {
            td.setAnimationPercentage(value);
        }
    }

    AnimationUpdater(Collection<ImageView> views) {
        mTagDrawables = new ArrayList<TagDrawable>(views.size());
        for (View v : views) {
            if (!(v instanceof ImageView)) {
                continue;
            }

            ImageView iv = (ImageView) v;

            if (!(iv.getDrawable() instanceof TagDrawable)) {
                continue;
            }

            TagDrawable td = (TagDrawable) iv.getDrawable();
            mTagDrawables.add(td);
        }
    }
}
