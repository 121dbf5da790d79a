/*
 * Tutorial page fragment for the pairing step. It shows an image, an LED view with a blue gradient
 * and a bottom-left overlay. The overlay is driven by setUserVisibleHint. When the page becomes
 * visible it shows the overlay and LED, reapplies device sizes, slides the overlay in from the
 * left and starts a timer that blinks the LED once a second. When the page is hidden it hides the
 * overlay and cancels the timer. onDestroyView also cancels the timer so no tick touches a view
 * that is gone.
 */
package com.dorrodor.ui.tutorial.cm;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PairMugCMPageFragment extends Fragment {
    private int page;

    /**
     * onCreateView shows entry 2 of this array.
     */
    private int [] images = {R.drawable.cm17_dummy_tutorial, R.drawable.cm17_bottom, R.drawable.cm17_bottom, R.drawable.tm15_tutorial_pair_image, R.drawable.tm15_tutorial_pair_image};
    private ImageView mainImage;
    private RelativeLayout bottomLeftLayout;
    public static PairMugCMPageFragment newInstance(){
        PairMugCMPageFragment meetEmberPageFragment = new PairMugCMPageFragment();
        return meetEmberPageFragment;
    }
    private ImageView zoomedImage;
    private FrameLayout mainImageContainer;
    private AVLoadingIndicatorView mLoadingPulse, mButtonEffect;
    private View mLedView;
    private View mBottomLeftLineView;
    /**
     * At most one blink timer is live: it is replaced on each visible hint and cleared on hide and
     * on view destruction.
     */
    private CountDownTimer mBlinkTimer;
    /**
     * Same slide from one parent-width left as the pager adapter uses, but over 800 ms instead of
     * 500.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(800);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is destroyed, so no tick can change mLedView afterwards.
        if (mBlinkTimer != null) {
            mBlinkTimer.cancel();
            mBlinkTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cm_tutorial_item, container, false);
        mainImage = (ImageView) v.findViewById(R.id.main_image);
        bottomLeftLayout = (RelativeLayout) v.findViewById(R.id.bottom_left_layout);
        mainImageContainer = (FrameLayout)v.findViewById(R.id.main_mug_container);
        mLoadingPulse = (AVLoadingIndicatorView) v.findViewById(R.id.loading_pulse);
        mLedView = v.findViewById(R.id.mug_color);
        mBottomLeftLineView = v.findViewById(R.id.line_view_1);
        mainImage.setImageResource(images[2]);
        // The overlay starts hidden; only a later visible hint makes it show.
        bottomLeftLayout.setVisibility(View.GONE);
        mLedView.setVisibility(View.VISIBLE);
        // Color.BLUE yields a faint-to-strong-to-faint translucent blue band behind the LED view.
        setLEDGradient(mLedView, Color.BLUE);
        bottomLeftLayout.startAnimation(inFromLeftAnimation());
        // Runs during view creation, when the fragment is attached, because it reads the
        // activity's resources.
        setLayoutForDevices();
        return v;
    }



    /**
     * Sets alpha to 25 and 95 while keeping the colour's RGB. For Color.BLUE the stops are
     * 0x190000FF, 0x5F0000FF, 0x5F0000FF, 0x190000FF, with 8 px rounded corners.
     */
    public void setLEDGradient(View view, int color) {
        int start = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
        int end = Color.argb(95, Color.red(color), Color.green(color), Color.blue(color));

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{start, end, end, start});
        gd.setCornerRadius(8f);
        view.setBackground(gd);
    }

    // Adjusts paddings and image sizes for specific device models
    public void setLayoutForDevices() {
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // These views exist only after onCreateView, so earlier calls change nothing.
        if (bottomLeftLayout != null && mBottomLeftLineView != null && mainImage != null) {
            // The branches are checked in order and the first match wins. This one matches a
            // manufacturer or model substring but excludes one model compared exactly without
            // case. Devices matching no branch keep the layout's own sizes.
            if ((Build.MANUFACTURER.equalsIgnoreCase("motorola") || Build.MODEL.contains("XT1650")) && !Build.MODEL.equalsIgnoreCase("Nexus 6")) {
                // setPadding replaces all four sides; only the left gets 60 raw pixels.
                bottomLeftLayout.setPadding(60, 0, 0, 0);
                // Assigning the layout params width does not relayout by itself, so requestLayout
                // follows. All sizes here are raw pixels.
                mBottomLeftLineView.getLayoutParams().width = 350;
                mBottomLeftLineView.requestLayout();
                mainImage.getLayoutParams().height = 1850;
                mainImage.requestLayout();
            } else if (Build.MODEL.contains("SM-J3")) {
                bottomLeftLayout.setPadding(40, 0, 0, 0);
                mBottomLeftLineView.getLayoutParams().width = 170;
                mBottomLeftLineView.requestLayout();
                mainImage.getLayoutParams().height = 950;
                mainImage.requestLayout();
            } else if (Build.MODEL.contains("SM-G935") || Build.MODEL.contains("SM-G950")) {
                bottomLeftLayout.setPadding(60, 0, 0, 0);
                mBottomLeftLineView.getLayoutParams().width = 270;
                // Only this branch clears the line view's padding.
                mBottomLeftLineView.setPadding(0, 0, 0, 0);
                mBottomLeftLineView.requestLayout();
                mainImage.getLayoutParams().height = 1430;
                mainImage.requestLayout();
            } else if (Build.MODEL.contains("SM-G930") || Build.MODEL.contains("HTC U11")) {
                mainImage.getLayoutParams().height = 1900;
                mainImage.requestLayout();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(bottomLeftLayout!=null){
            if (isVisibleToUser) {
                bottomLeftLayout.setVisibility(View.VISIBLE);
                mLedView.setVisibility(View.VISIBLE);
                // Reapplied on each visible hint, after the views exist.
                setLayoutForDevices();
                bottomLeftLayout.startAnimation(inFromLeftAnimation());
                // Blinks the LED view once per second
                if (mBlinkTimer != null) {
                    mBlinkTimer.cancel();
                }
                // Runs for 300000 ms with 1000 ms ticks, so the LED view flips for about five
                // minutes.
                mBlinkTimer = new CountDownTimer(300000, 1000) {

                    // Starts true, so the first tick hides the LED.
                    boolean visible = true;

                    public void onTick(long millisUntilFinished) {
                        if (visible) {
                            mLedView.setVisibility(View.INVISIBLE);
                        } else {
                            mLedView.setVisibility(View.VISIBLE);
                        }
                        visible = !visible;
                    }

                    // Nothing runs at the end, so the LED stays in the state the last tick left
                    // it.
                    public void onFinish() {

                    }
                }.start();
            }
            else {
                // Hiding the page hides the overlay and stops the blinking; the timer is nulled so
                // the next visible hint starts a new one.
                bottomLeftLayout.setVisibility(View.GONE);
                if (mBlinkTimer != null) {
                    mBlinkTimer.cancel();
                    mBlinkTimer = null;
                }
            }
        }
    }
}
