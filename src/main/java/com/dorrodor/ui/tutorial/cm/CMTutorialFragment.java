/*
 * Shows a five-page tutorial in a ViewPager, with a row of dot indicators and a header and message
 * text that change as the user swipes. onCreateView inflates the layout, looks up its views, sets
 * the adapter, draws the dots for page 0 and registers a page listener. On each page change that
 * listener redraws the dots and swaps both texts by position. The skip and cancel handlers are
 * wired by the generated binder, and both open the registration screen and close the host
 * activity. A device-based padding adjustment runs once, at the end of view creation.
 */
package com.dorrodor.ui.tutorial.cm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBusFragment;

public class CMTutorialFragment extends BaseBusFragment{

    ViewPager viewPager;
    private CMPageAdapter adapter;
    private TextView mTutorialTextView;
    private TextView mTutorialHeaderText;
    private ImageView[] dots;
    /**
     * The dot count is fixed at five, matching the five positions whose texts are switched in
     * onPageSelected.
     */
    private int dotsCount = 5;
    private LinearLayout dotView;
    private RelativeLayout mMainTutorialContainer;
    private LinearLayout textContiner;

    /**
     * Rebuilds every dot on each call rather than updating one. The old dots are cleared first so
     * they do not pile up, and the selected drawable goes to the dot whose index equals mPosition.
     * For example, position 2 marks the third of five dots, and a position outside 0 to 4 leaves
     * all five unselected.
     */
    private void drawPageSelectionIndicators(int mPosition, View view) {
        // On the first call dotView is still null, so nothing needs clearing.
        if (dotView != null) {
            dotView.removeAllViews();
        }
        dotView = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            if (i == mPosition) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.item_selected));
            } else {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.item_unselected));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, so neighbouring dots are 20 px apart on every screen
            // density.
            params.setMargins(10, 0, 10, 0);
            dotView.addView(dots[i], params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment host attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_view_pager_tutorial, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mMainTutorialContainer = (RelativeLayout) view.findViewById(R.id.main_tutorial_container);
        mTutorialTextView = (TextView) view.findViewById(R.id.tutorial_text);
        mTutorialHeaderText = (TextView) view.findViewById(R.id.tutorial_header_text);
        textContiner = (LinearLayout) view.findViewById(R.id.text_container);

        textContiner.setVisibility(View.VISIBLE);
        mTutorialHeaderText.setVisibility(View.VISIBLE);
        mTutorialTextView.setVisibility(View.VISIBLE);
        mMainTutorialContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        // The adapter gets the child fragment manager, so any fragments it hosts belong to this
        // fragment rather than to the activity.
        adapter = new CMPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager does not report the initial page as selected, so the first dots are drawn by
        // hand. The texts for page 0 stay as the layout defines them until the user swipes back to
        // that page.
        drawPageSelectionIndicators(0, view);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The final view captured from onCreateView is reused to find the dot container
                // again.
                drawPageSelectionIndicators(position, view);
                // Each position picks its own title and message resources. A position above 4
                // leaves both texts as they were.
                if (position == 0) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text1));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text1));
                } else if (position == 1) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.cm_tutorial_title_text3));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.cm_tutorial_message_text3));
                } else if (position == 2) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.cm_tutorial_title_text5));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.cm_tutorial_message_text5));
                } else if (position == 3) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text4));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.cm_tutorial_message_text4));
                }else if (position == 4) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text5));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text5));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after textContiner is assigned, and it needs the fragment attached to an
        // activity.
        setLayoutForDevices();
        return view;
    }

    // Adds bottom padding to the text container except on the listed devices
    public void setLayoutForDevices(){
        float scale = getActivity().getResources().getDisplayMetrics().density;
        if(textContiner!=null){
            // A match is either the manufacturer name compared without case or a substring of the
            // model. Any match leaves the padding as the layout defines it.
            if ((Build.MANUFACTURER.equalsIgnoreCase("infosamsung")) || (Build.MODEL.contains("SM-G928V")) || Build.MODEL.contains("SM-G935") || Build.MODEL.contains("SM-G950")
                    || (Build.MODEL.contains("SC-0")) || (Build.MODEL.contains("SCV3")) || (Build.MODEL.contains("Alcatel_4060A")) || Build.MODEL.contains("samsung")
                    || (Build.MODEL.contains("SM-G955F")) || Build.MODEL.contains("Pixel") || Build.MODEL.contains("Nexus")) {
            } else {
                // setPadding replaces all four sides, so left, top and right become 0 and the
                // bottom becomes 80 raw pixels.
                textContiner.setPadding(0,0,0,80);
            }
        }
    }

    @OnClick(R.id.skip_text)
    public void skipOnClick(){
        // Finishing right after the start removes the tutorial from the back stack, so Back from
        // registration does not return here.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.fragment_tutorial_cancel)
    public void cancelOnClick() {
        // Does exactly what skipOnClick does.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }
}
