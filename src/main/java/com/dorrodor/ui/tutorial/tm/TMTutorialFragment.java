/*
 * Shows a six-page tutorial in a ViewPager backed by TMPageAdapter, with a row of dots marking the
 * current page and header and body texts chosen per page. onCreateView builds the pager and the
 * first row of dots, and a page-change listener then redraws the dots and swaps the texts on each
 * selection. Skip and cancel both move to RegisterActivity and close the host activity.
 * onBackPressed steps back through the pages, and viewPagerTimer advances the pager on a timer.
 */
package com.dorrodor.ui.tutorial.tm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBusFragment;

import java.util.Timer;
import java.util.TimerTask;

public class TMTutorialFragment extends BaseBusFragment {

    /**
     * Must equal TMPageAdapter's page count so that each page has one dot.
     */
    private int dotsCount = 6;
    private ImageView[] dots;
    private LinearLayout dotView;
    private LinearLayout textContainer;
    private TextView mTutorialHeaderText;
    private TextView mTutorialTextView;
    private TMPageAdapter tutorialPageAdapter;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager_tutorial, container, false);
        viewPager = (ViewPager ) view.findViewById(R.id.view_pager);
        mTutorialTextView = (TextView) view.findViewById(R.id.tutorial_text);
        mTutorialHeaderText = (TextView) view.findViewById(R.id.tutorial_header_text);
        mTutorialHeaderText.setVisibility(View.GONE);
        mTutorialTextView.setVisibility(View.GONE);
        tutorialPageAdapter = new TMPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(tutorialPageAdapter);
        // ViewPager does not report the page shown at start to its listener, so the first row of
        // dots is drawn here.
        drawPageSelectionIndicators(0, view);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener captures the inflated view, so each redraw finds the same dot
                // container.
                drawPageSelectionIndicators(position, view);
                if (position == 0) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text1));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text1));
                } else if (position == 1) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text2));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text2));
                } else if (position == 2) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.cm_tutorial_title_text3));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text3));

                } else if (position == 3) {
                    // Pages 2 and 3 share one body text and differ only in their headers.
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text6));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text3));

                } else if (position == 4) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text4));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text4));
                } else if (position == 5) {
                    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text5));
                    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text5));
                }


            }

            @Override
            public void onPageScrolled(int positionOffset, float positionOffsetPixels, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void drawPageSelectionIndicators(int mPosition, View view) {
        if (dotView != null) {
            // The old dots are removed first; without this, each page change would append six
            // more.
            dotView.removeAllViews();
        }

        dotView = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        // Example: for position 2, the third of six dots gets item_selected and the other five get
        // item_unselected.
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            if (i == mPosition)
                dots[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.item_selected));
            else
                dots[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.item_unselected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 10 on each side of every dot.
            params.setMargins(10, 0, 10, 0);
            dotView.addView(dots[i], params);
        }

    }

    @OnClick(R.id.skip_text)
    public void skipOnClick() {
        // Both handlers start RegisterActivity and finish the host, so pressing back from
        // registration does not return to the tutorial.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.fragment_tutorial_cancel)
    public void cancelOnClick() {
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }

    public void onBackPressed() {
        // On the first page, back goes to the activity; otherwise the pager moves back one page,
        // for example from page 3 to page 2.
        if (viewPager.getCurrentItem() == 0) {
            getActivity().onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }
    public void viewPagerTimer() {
        // A one-element array lets the anonymous Runnable change the counter.
        final int[] currentPage = {0};
        // The Handler binds to the calling thread's looper, so this method must run on a thread
        // that has one. Timer ticks run on a background thread and post the update to the
        // Handler's thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The counter goes 0, 1, 2, 3 and then resets, so the pager cycles through pages 0
                // to 3.
                if (currentPage[0] == 4) {
                    currentPage[0] = 0;
                }
                viewPager.setCurrentItem(currentPage[0]++, true);
            }
        };

        Timer swipeTimer = new Timer();
        // The first tick comes after 500 ms, then one every 2000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 2000);

    }

}
