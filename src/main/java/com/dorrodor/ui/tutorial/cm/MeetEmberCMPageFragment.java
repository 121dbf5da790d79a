/*
 * Tutorial page fragment for the first step. It inflates the shared tutorial item layout, shows
 * the first image and hides the bottom-left overlay. newInstance builds it with no arguments, so
 * nothing is read back from a bundle.
 */
package com.dorrodor.ui.tutorial.cm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MeetEmberCMPageFragment extends Fragment {
    private int page;

    /**
     * onCreateView shows only entry 0 of this array.
     */
    private int [] images = {R.drawable.cm17_dummy_tutorial, R.drawable.cm17_bottom, R.drawable.cm17_bottom, R.drawable.tm15_tutorial_pair_image, R.drawable.tm15_tutorial_pair_image};
    private ImageView mainImage;
    private RelativeLayout bottomLeftLayout;
    private RelativeLayout bottomRightLayout;
    private RelativeLayout topLeftLayout;
    private RelativeLayout topRightLayout;
    private ImageView zoomedImage;
    private FrameLayout mainImageContainer;
    private AVLoadingIndicatorView mLoadingPulse, mButtonEffect;

    public static MeetEmberCMPageFragment newInstance(){
        MeetEmberCMPageFragment meetEmberPageFragment = new MeetEmberCMPageFragment();
        return meetEmberPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host attaches the returned view, so attachToRoot is false.
        View v = inflater.inflate(R.layout.cm_tutorial_item, container, false);
        mainImage = (ImageView) v.findViewById(R.id.main_image);
        bottomLeftLayout = (RelativeLayout) v.findViewById(R.id.bottom_left_layout);
        mainImageContainer = (FrameLayout)v.findViewById(R.id.main_mug_container);
        mLoadingPulse = (AVLoadingIndicatorView) v.findViewById(R.id.loading_pulse);

        mainImage.setImageResource(images[0]);
        // The overlay stays hidden on this page in every case.
        bottomLeftLayout.setVisibility(View.GONE);
        return v;
    }
}
