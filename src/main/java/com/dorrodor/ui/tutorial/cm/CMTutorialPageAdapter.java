/*
 * Builds five tutorial pages from one item layout. Each page's image, visible overlays, animation
 * and LED behaviour are chosen by its position. instantiateItem configures the inflated root, adds
 * it to the container and returns it as the page key, so isViewFromObject compares identity and
 * destroyItem removes that same view. Page 3 starts a timer that blinks the LED view; the timer is
 * kept in a field and cancelled when page 3 is destroyed. setLEDGradient gives the LED view a
 * translucent band of a single colour.
 */
package com.dorrodor.ui.tutorial.cm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallPulseIndicator;

public class CMTutorialPageAdapter extends PagerAdapter {
    /**
     * Its length sets the page count to five, but positions do not index it one-to-one: page 2
     * shows entry 0, page 3 entry 2 and page 4 entry 3.
     */
    private int[] images = {R.drawable.cm17_dummy_tutorial, R.drawable.cm17_bottom, R.drawable.cm17_bottom, R.drawable.tm15_tutorial_pair_image, R.drawable.tm15_tutorial_pair_image};
    private Context ctx;
    private LayoutInflater layoutInflater;
    private FragmentManager manager;
    /**
     * Holds the page-3 blink timer from instantiateItem until destroyItem for that position.
     */
    private CountDownTimer ledTimer;

    public CMTutorialPageAdapter(Context ctx, FragmentManager manager) {
        this.ctx = ctx;
        this.manager = manager;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key is the inflated root, so this cast and the one in destroyItem need the item
        // layout's root to be a LinearLayout.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added explicitly before returning.
        View v = layoutInflater.inflate(R.layout.cm_tutorial_item, container, false);
        ImageView mainImage = (ImageView) v.findViewById(R.id.main_image);
        RelativeLayout bottomLeftLayout = (RelativeLayout) v.findViewById(R.id.bottom_left_layout);
        FrameLayout mainImageContainer = (FrameLayout) v.findViewById(R.id.main_mug_container);
        AVLoadingIndicatorView loadingPulse = (AVLoadingIndicatorView) v.findViewById(R.id.loading_pulse);
        View mLedView = v.findViewById(R.id.mug_color);
        // Every page gets the blue gradient first; page 1 then hides the LED view entirely.
        setLEDGradient(mLedView, Color.BLUE);
        // The positions are separate checks, not an else chain, and a position outside 0 to 4
        // keeps the layout defaults.
        if (position == 0) {
            mainImage.setImageResource(images[position]);
            bottomLeftLayout.setVisibility(View.GONE);
        }
        if (position == 1) {
            mainImage.setImageResource(images[position]);
            bottomLeftLayout.setVisibility(View.VISIBLE);
            mLedView.setVisibility(View.GONE);
            // Slides the overlay in from one parent-width to the left over 500 ms.
            bottomLeftLayout.startAnimation(inFromLeftAnimation());
        }
        if (position == 2) {
            mainImage.setImageResource(images[0]);
            bottomLeftLayout.setVisibility(View.GONE);
        }
        if (position == 3) {
            mainImage.setImageResource(images[2]);
            bottomLeftLayout.setVisibility(View.VISIBLE);
            bottomLeftLayout.startAnimation(inFromLeftAnimation());
            // Blinks the LED view once per second
            ledTimer = new CountDownTimer(300000, 1000) {
                boolean visible = true;

                public void onTick(long millisUntilFinished) {
                    if (visible) {
                        mLedView.setVisibility(View.INVISIBLE);
                    } else {
                        mLedView.setVisibility(View.VISIBLE);
                    }
                    visible = !visible;
                }

                public void onFinish() {

                }
            }.start();
        }
        // The last page hides the image and its container and shows the pulsing indicator instead.
        if (position == 4) {
            mainImage.setImageResource(images[3]);
            mainImageContainer.setVisibility(View.GONE);
            mainImage.setVisibility(View.GONE);
            bottomLeftLayout.setVisibility(View.GONE);
            loadingPulse.setVisibility(View.VISIBLE);
            BallPulseIndicator indicator = new BallPulseIndicator();
            if(loadingPulse != null){
                loadingPulse.setIndicator(indicator);
            }
        }
        // PagerAdapter needs the page added to the container before its key is returned.
        container.addView(v);
        return v;
    }

    /**
     * Moves the view horizontally from one parent-width to the right (offset +1.0) back to its
     * place (0) over 500 ms, speeding up as it goes. In a 1080 px parent it starts 1080 px to the
     * right.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * The reverse of inFromRightAnimation: from its place to one parent-width right, over 500 ms.
     */
    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Starts one parent-width to the left (offset -1.0) and ends in place, over 500 ms.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Moves from its place to one parent-width left, over 500 ms.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only page 3 owns a timer. Cancelling stops further ticks on a view being removed, and
        // clearing the field lets a later page 3 start a fresh timer.
        if (position == 3 && ledTimer != null) {
            ledTimer.cancel();
            ledTimer = null;
        }
        container.removeView((LinearLayout) object);
    }

    /**
     * Keeps the colour's RGB and sets alpha to 25 and 95 out of 255. For Color.BLUE that gives
     * 0x190000FF and 0x5F0000FF, drawn left to right as faint, strong, strong, faint with 8 px
     * rounded corners.
     */
    public void setLEDGradient(View view, int color) {
        int start = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
        int end = Color.argb(95, Color.red(color), Color.green(color), Color.blue(color));

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{start, end, end, start});
        gd.setCornerRadius(8f);
        view.setBackground(gd);
    }
}
