/*
 * Shows one tutorial page with a main image and a bottom-left label group, and slides the label in
 * from the left whenever the page becomes visible to the user. The visibility hint can arrive
 * before or after onCreateView, so both paths can reveal the label and start the animation.
 * setLayoutForDevices matches Build fields to set fixed sizes for a few device models. The view
 * fields are set only in onCreateView, which is why the later callers check them for null first.
 */
package com.dorrodor.ui.tutorial.cm;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PowerOnCMPageFragment extends Fragment {

    /**
     * Drawable resource ids for the page; onCreateView shows only the entry at index 1.
     */
    private int[] images = {R.drawable.cm17_dummy_tutorial, R.drawable.cm17_bottom, R.drawable.cm17_bottom,
            R.drawable.tm15_tutorial_pair_image, R.drawable.tm15_tutorial_pair_image
    };
    private ImageView mainImage,zoomedImage;
    private FrameLayout mainImageContainer;
    private TextView mBottomLeftTV;
    private RelativeLayout bottomLeftLayout;
    private View mBottomLeftDotView, mBottomLeftLineView;
    private AVLoadingIndicatorView mButtonEffect, mLoadingPulse;
    private int page;
    private View mLedView;

    /**
     * Moves the view from one full parent width to the left (x from -1.0 to 0.0 of the parent)
     * back to its laid-out place, with no vertical motion. The slide takes 800 ms and speeds up as
     * it goes. Each call builds a new Animation, so each reveal starts from the left edge.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(800);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Sets no arguments, and nothing in this class reads any.
     */
    public static PowerOnCMPageFragment newInstance() {
        return new PowerOnCMPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.cm_tutorial_item, container, false);
        mainImage = (ImageView) view.findViewById(R.id.main_image);
        bottomLeftLayout = (RelativeLayout) view.findViewById(R.id.bottom_left_layout);
        mainImageContainer = (FrameLayout) view.findViewById(R.id.main_mug_container);
        mLoadingPulse = (AVLoadingIndicatorView) view.findViewById(R.id.loading_pulse);
        mBottomLeftTV = (TextView) view.findViewById(R.id.text_View_1);
        mBottomLeftLineView = view.findViewById(R.id.line_view_1);
        mBottomLeftDotView = view.findViewById(R.id.circle_View_1);
        mLedView = view.findViewById(R.id.mug_color);

        mainImage.setImageResource(images[1]);
        // Stays GONE until the page is visible to the user, then it is revealed and animated.
        if (getUserVisibleHint()) {
            bottomLeftLayout.setVisibility(View.VISIBLE);
            bottomLeftLayout.startAnimation(inFromLeftAnimation());
        } else {
            bottomLeftLayout.setVisibility(View.GONE);
        }
        // The LED view stays hidden on this page; no other code here shows it.
        mLedView.setVisibility(View.GONE);

        // Device sizes are applied at each view creation and again on each visibility change.
        setLayoutForDevices();

        return view;
    }

    /**
     * Picks fixed pixel values by matching Build.MANUFACTURER and Build.MODEL. The first branch
     * covers one manufacturer name (case-insensitive) or a model containing one listed code,
     * except a model equal to one excluded name. Otherwise model substrings select one of three
     * size sets. The values are raw pixels, not scaled by density. A device that matches no branch
     * keeps the sizes from the layout file. Running it again writes the same values, so repeated
     * calls from setUserVisibleHint change nothing further.
     */
    public void setLayoutForDevices() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        float density = getActivity().getResources().getDisplayMetrics().density;

        // These views exist only after onCreateView, so the check skips the resizing when the
        // method runs before then.
        if(bottomLeftLayout != null && mBottomLeftLineView != null && mainImage != null){
            if ((Build.MANUFACTURER.equalsIgnoreCase("motorola") || Build.MODEL.contains("XT1650")) && !Build.MODEL.equalsIgnoreCase("Nexus 6")) {
                bottomLeftLayout.setPadding(60,0,0,0);
                mBottomLeftLineView.getLayoutParams().width = 350;
                // Changing LayoutParams in place does not start a new layout pass; requestLayout
                // is what makes the new width take effect.
                mBottomLeftLineView.requestLayout();
                mainImage.getLayoutParams().height = 1850;
                mainImage.requestLayout();
            } else {
                if(Build.MODEL.contains("SM-J3")){
                    bottomLeftLayout.setPadding(40,0,0,0);
                    mBottomLeftLineView.getLayoutParams().width = 170;
                    mBottomLeftLineView.requestLayout();
                    mainImage.getLayoutParams().height = 950;
                    mainImage.requestLayout();
                }else if (Build.MODEL.contains("SM-G935") || Build.MODEL.contains("SM-G950")) {
                    bottomLeftLayout.setPadding(60, 0, 0, 0);
                    mBottomLeftLineView.getLayoutParams().width = 270;
                    // Only this branch also clears the line view's own padding.
                    mBottomLeftLineView.setPadding(0,0,0,0);
                    mBottomLeftLineView.requestLayout();
                    mainImage.getLayoutParams().height = 1430;
                    mainImage.requestLayout();
                }else if(Build.MODEL.contains("SM-G930") || Build.MODEL.contains("HTC U11")){
                    // For these models only the image height changes; padding and line width stay
                    // as the layout defines them.
                    mainImage.getLayoutParams().height = 1900;
                    mainImage.requestLayout();
                }
            }
        }

    }

    /**
     * On show, the label is made visible, the device sizes are reapplied, and then the slide
     * starts, so it animates at its final size. On hide, it is set to GONE so the next show slides
     * in again from the left.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. Then nothing happens here, and onCreateView
        // reveals and animates the label if the page is already visible.
        if (bottomLeftLayout != null) {
            if (isVisibleToUser) {
                bottomLeftLayout.setVisibility(View.VISIBLE);
                setLayoutForDevices();
                bottomLeftLayout.startAnimation(inFromLeftAnimation());
            } else {
                bottomLeftLayout.setVisibility(View.GONE);
            }
        }
    }
}
