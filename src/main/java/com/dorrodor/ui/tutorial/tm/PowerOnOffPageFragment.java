/*
 * Shows one page of a tutorial pager and animates its mug image when the page comes into view. The
 * page index arrives through the fragment arguments and chooses the header and message text. The
 * view starts with every image container hidden behind a placeholder container. When the pager
 * marks the page visible, the main image appears with a zoom animation and a pulsing indicator
 * shows for a few seconds; when the page is hidden again, the placeholder returns. View creation
 * and the visible path both call the per-device layout method, which reads the view fields filled
 * in onCreateView.
 */
package com.dorrodor.ui.tutorial.tm;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallPulseIndicator;

public class PowerOnOffPageFragment extends Fragment {

    private ImageView mainImage, zoomedImage;
    private RelativeLayout topLeftLayout,bottomLeftLayout,topRightLayout,bottomRightLayout;
    private FrameLayout mainImageContainer, pairImageContainer;
    private int page;
    private static String POSITION = "position";

    private LinearLayout pairDummyContainer;
    private AVLoadingIndicatorView mLoadingPulse;

    private AVLoadingIndicatorView mButtonEffect;

    private TextView mTutorialTextView;
    private TextView mTutorialHeaderText;

    /**
     * Drawable table read by index; this class reads only index 1, which the listed devices set,
     * and index 2, the image set first in onCreateView.
     */
    private int images[] = {
            R.drawable.tm15_tutorial_image,
            R.drawable.tm15_tutorial_image,
            R.drawable.tm_mug_front_transparent_bg,
            R.drawable.tm_mug_pair_transparent_bg,
            R.drawable.tm15_tutorial_image
    };

    public PowerOnOffPageFragment() {}

    /**
     * Factory the pager should use: the page number goes into the arguments bundle under the
     * position key, where it survives the fragment being recreated, and onCreate reads it back.
     */
    public static PowerOnOffPageFragment newInstance(int page) {
        PowerOnOffPageFragment fragment = new PowerOnOffPageFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, page);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only pages 2 and 3 get text here, with the same message string and different headers. Any
     * other page leaves both text views as the layout inflated them. It must run after the two
     * text views are looked up.
     */
    private void showTutorialText(){

        switch (page){
            case 2:
                mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.cm_tutorial_title_text3));
                mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text3));
                break;
            case 3:
                mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text6));
                mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text3));
            break;
            default:
                break;
        }

    }


    /**
     * Runs from onCreateView and again each time the page becomes visible, so it reapplies the
     * same values each time rather than adding to them. It does nothing until both mainImage and
     * mButtonEffect exist.
     */
    public void SetLayoutForDevices() {

        /** Adjusts the image, indicator padding and container height per device model. */

        final float scale = getActivity().getResources().getDisplayMetrics().density;


        if (mainImage != null && mButtonEffect != null) {


            // The manufacturer test comes first, so a device it matches never reaches the
            // model-string checks below; the first match in the chain wins.
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("SM-G928V")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("SM-G935")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("SM-G950")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("SC-0")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("SCV3")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("SM-J3")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("Alcatel_4060A")) {
                mainImage.setImageResource(images[1]);
            }
            else if (Build.MODEL.contains("samsung")) {
                mainImage.setImageResource(images[1]);
                if (pairDummyContainer != null) {
                    // A height set through layout params is in pixels, not dp, and requestLayout
                    // is needed before the new height is measured.
                    pairDummyContainer.getLayoutParams().height = 1365;
                    pairDummyContainer.requestLayout();
                }
            }
            else if (Build.MODEL.contains("SM-G955F")) {
                mainImage.setImageResource(images[1]);
                if (pairDummyContainer != null) {
                    pairDummyContainer.getLayoutParams().height = 1365;
                    pairDummyContainer.requestLayout();
                }
            }
            else if (Build.MODEL.contains("Pixel")) {
                mainImage.setImageResource(images[1]);
                // 700 pixels of top padding pushes the pulse indicator down inside its view on
                // these models.
                mButtonEffect.setPadding(0, 700, 0, 0);
                if (pairDummyContainer != null) {
                    pairDummyContainer.getLayoutParams().height = 1820;
                    pairDummyContainer.requestLayout();
                }

            }
            else if (Build.MODEL.contains("Nexus")) {
                mainImage.setImageResource(images[1]);
                mButtonEffect.setPadding(0, 700, 0, 0);
                if (pairDummyContainer != null) {
                    pairDummyContainer.getLayoutParams().height = 1820;
                    pairDummyContainer.requestLayout();
                }

            }
            else {

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    //Zoom animations of the main image
                    Animation indicatorZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_pixel);
                    Animation indicatorZoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
                    // Unlike the listed models, this fallback keeps the image set in onCreateView.
                    // Instead it zooms the image with the pixel variant of zoom-in, which is
                    // started after zoom-out.
                    mainImage.setAnimation(indicatorZoomIn);
                    mainImage.setAnimation(indicatorZoomOut);
                    mainImage.startAnimation(indicatorZoomOut);
                    mainImage.startAnimation(indicatorZoomIn);
                    // A top padding of 617 pixels and a placeholder height of 2080 pixels apply to
                    // every model not matched above.
                    mButtonEffect.setPadding(0, 617, 0, 0);
                    if (pairDummyContainer != null) {
                        pairDummyContainer.getLayoutParams().height = 2080;
                        pairDummyContainer.requestLayout();
                    }

            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to page 0 if the key is absent. It requires arguments to be set, as
        // newInstance does.
        page = getArguments().getInt(POSITION, 0);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_tutorial_item, container, false);

        mainImage = (ImageView) view.findViewById(R.id.main_image);

        zoomedImage = (ImageView) view.findViewById(R.id.zoomed_image);

        topLeftLayout = (RelativeLayout) view.findViewById(R.id.top_left_layout);
        bottomLeftLayout = (RelativeLayout) view.findViewById(R.id.bottom_left_layout);
        topRightLayout = (RelativeLayout) view.findViewById(R.id.top_right_layout);
        bottomRightLayout = (RelativeLayout) view.findViewById(R.id.bottom_right_layout);

        mainImageContainer = (FrameLayout) view.findViewById(R.id.main_mug_container);
        pairImageContainer = (FrameLayout) view.findViewById(R.id.pair_image_container);

        mLoadingPulse = (AVLoadingIndicatorView) view.findViewById(R.id.loading_pulse);

        mButtonEffect = (AVLoadingIndicatorView) view.findViewById(R.id.button_effect_view);

        mTutorialTextView = (TextView) view.findViewById(R.id.tutorial_text);

        mTutorialHeaderText = (TextView) view.findViewById(R.id.tutorial_header_text);

        showTutorialText();

        // Initial image. SetLayoutForDevices below replaces it with index 1 for every listed
        // manufacturer or model, while the fallback branch keeps it.
        mainImage.setImageResource(images[2]);

        // The placeholder must be looked up before SetLayoutForDevices runs, because that method
        // resizes it. It stays visible while the real image containers start hidden.
        pairDummyContainer = (LinearLayout) view.findViewById(R.id.pair_dummy_container);
        pairDummyContainer.setVisibility(View.VISIBLE);

        //initial setVisibility GONE
        mainImageContainer.setVisibility(View.GONE);
        mainImage.setVisibility(View.GONE);
        mLoadingPulse.setVisibility(View.GONE);
        topLeftLayout.setVisibility(View.GONE);
        bottomLeftLayout.setVisibility(View.GONE);
        topRightLayout.setVisibility(View.GONE);
        bottomRightLayout.setVisibility(View.GONE);
        zoomedImage.setVisibility(View.GONE);
        pairImageContainer.setVisibility(View.GONE);

        SetLayoutForDevices();

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){

            // Swaps the placeholder for the image container. The corner layouts and the zoomed
            // image stay hidden, as onCreateView left them.
            mainImageContainer.setVisibility(View.VISIBLE);
            pairDummyContainer.setVisibility(View.GONE);
            mainImage.setVisibility(View.VISIBLE);

            pairImageContainer.setVisibility(View.GONE);

            //Zoom animations of the main image
            Animation indicatorZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            Animation indicatorZoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
            mainImage.setAnimation(indicatorZoomIn);
            mainImage.setAnimation(indicatorZoomOut);
            mainImage.startAnimation(indicatorZoomOut);
            mainImage.startAnimation(indicatorZoomIn);

            // Raises the indicator above its siblings so the pulse draws over the image.
            mButtonEffect.bringToFront();

            // Reapplies the per-device image, padding and heights now that the image container is
            // showing.
            SetLayoutForDevices();

            BallPulseIndicator indicator = new BallPulseIndicator();

            if (mButtonEffect != null) {
                mButtonEffect.setIndicator(indicator);
            }

                // Timeline: the pulse becomes visible 1500 ms after the page is shown and turns
                // INVISIBLE 5000 ms later, about 6.5 s in total. A Handler built with no arguments
                // posts to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The hide step is queued before the view is made visible. The visible
                        // call runs at once and the hide runs 5 s later, so this order inside the
                        // Runnable leaves the pulse on screen for the full 5 s.
                        mButtonEffect.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mButtonEffect.setVisibility(View.INVISIBLE);

                            }
                        }, 5000);

                        mButtonEffect.setVisibility(View.VISIBLE);

                    }
                }, 1500);


        } else if(!isVisibleToUser && mButtonEffect != null && zoomedImage != null && pairImageContainer != null && pairDummyContainer != null && mainImageContainer != null) {

            // Hiding puts the page back in its starting state: the pulse is gone and the
            // placeholder replaces the image, so the next visible call starts over.
            mButtonEffect.setVisibility(View.GONE);

            mainImage.setVisibility(View.GONE);

            pairImageContainer.setVisibility(View.GONE);
            pairDummyContainer.setVisibility(View.VISIBLE);
            mainImageContainer.setVisibility(View.GONE);
        }

    }
}
