/*
 * Shows the welcome logo screen. onCreateView inflates the layout, gives a TrackingHelper its
 * screen name, paints the root container with a gradient built for a fixed temperature value, and
 * then fades in the logo and the message text. RunAnimation starts animations on views that
 * onCreateView has already looked up, so it must run only after those lookups.
 */
package com.dorrodor.ui.welcome;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrodor.R;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.ui.base.BaseBusFragment;
import com.dorrodor.ui.main.GradientDrawableHelper;
import com.dorrodor.ui.utils.TrackingHelper;

public class WelcomeLogoFragment  extends BaseBusFragment {

    private TextView mMessageText;
    private FrameLayout mMainContainer;
    private GradientDrawable mGradientDrawable;
    private GradientDrawableHelper mGradientDrawableUtil = new GradientDrawableHelper();
    private ImageView mEmberLogo;
    private TrackingHelper mTrackingHelper;
    private MugConnectionService mMugConnectionService;

    /**
     * Takes no arguments and sets no Bundle, so the fragment starts without any saved state.
     */
    public static WelcomeLogoFragment create() { return new WelcomeLogoFragment(); }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_logo, container, false);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("LoginScreen");
        mMainContainer = (FrameLayout) view.findViewById(R.id.fragment_welcome_logo_container);
        mEmberLogo = (ImageView) view.findViewById(R.id.fragment_welcome_ember_logo);
        mMessageText = (TextView) view.findViewById(R.id.few_degree_better_tv);
        // The helper gets the constant 40.0 with the flag true, so this background never follows
        // any live reading.
        mGradientDrawable = mGradientDrawableUtil.getGradientForTemperature(
                40.0f, true);
        mMainContainer.setBackground(mGradientDrawable);

        RunAnimation();

        return view;
    }

    private void RunAnimation() {
        // One Animation instance is shared by both views. reset rewinds it, and clearAnimation
        // drops any earlier animation on each view, so both fades start from their first frame.
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_animation);
        a.reset();
        mEmberLogo.clearAnimation();
        mEmberLogo.startAnimation(a);
        mMessageText.clearAnimation();
        mMessageText.startAnimation(a);

    }



}
