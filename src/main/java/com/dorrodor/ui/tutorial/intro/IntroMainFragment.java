/*
 * Hosts a ViewPager of intro pages supplied by IntroPageAdapter, under a row of dots that marks
 * the selected page. The page-change listener redraws the dots whenever the selection changes.
 * Skip hands control to the injected AuthFlowSupervisor, and back steps the pager one page back
 * before leaving the screen. viewPagerTimer, when called after the view exists, auto-advances the
 * pager on a fixed interval.
 */
package com.dorrodor.ui.tutorial.intro;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseBusFragment;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class IntroMainFragment extends BaseBusFragment {

    @Inject
    AuthFlowSupervisor mAuthSupervisor;

    private ImageView[] dots;
    /**
     * The dot count is fixed at 3 and does not come from the adapter's page count.
     */
    private int dotsCount = 3;

    ViewPager viewPager;
    private IntroPageAdapter tutorialPageAdapter;
    private TextView mTutorialTextView;
    private TextView mTutorialHeaderText;
    private LinearLayout mTextContainer;
    private LinearLayout dotView;

    /**
     * Removes the previous dots and builds dotsCount new ImageViews, giving only the one at
     * mPosition the selected drawable. For example, mPosition 1 gives unselected, selected,
     * unselected, and a position of 3 or more leaves every dot unselected.
     */
    private void drawPageSelectionIndicators(int mPosition, View view) {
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

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, so the spacing between dots changes with screen density.
            layoutParams.setMargins(20, 0, 20, 0);
            dotView.addView(dots[i], layoutParams);
        }
    }

    @OnClick(R.id.fragment_tutorial_cancel)
    public void cancelOnClick() {
    }

    @OnClick(R.id.skip_text)
    public void skipOnClick() {
        mAuthSupervisor.showMainTutorial();
    }

    public void onBackPressed() {
        // On the first page, back leaves through the activity; otherwise it moves one page back,
        // for example from page 2 to page 1.
        if (viewPager.getCurrentItem() == 0) {
            getActivity().onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager_tutorial, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        mTutorialTextView = (TextView) view.findViewById(R.id.tutorial_text);
        mTutorialHeaderText = (TextView) view.findViewById(R.id.tutorial_header_text);
        mTextContainer = (LinearLayout) view.findViewById(R.id.text_layout);
        dotView = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);

        mTutorialHeaderText.setVisibility(View.GONE);
        mTutorialTextView.setVisibility(View.GONE);

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        tutorialPageAdapter = new IntroPageAdapter(getChildFragmentManager());

        viewPager.setAdapter(tutorialPageAdapter);

        // The listener only fires on later page changes, so the dots for page 0 are drawn here.
        drawPageSelectionIndicators(0, view);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                drawPageSelectionIndicators(position, view);
            }

            @Override
            public void onPageScrolled(int position, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        return view;
    }

    /**
     * Auto-advances the pager, with the first tick after 500 ms and then one every 2000 ms. The
     * counter sits in a one-element array so the anonymous Runnable can change it. The pages go 0,
     * 1, 2, 3, and when the counter reaches 4 it wraps, so the next page shown is 0 again.
     */
    public void viewPagerTimer() {

        final int[] currentPage = {0};

        // The no-argument Handler binds to the calling thread's looper, so this method must be
        // called on a thread that has one, such as the main thread.
        final Handler handler = new Handler();

        final Runnable update = new Runnable() {
            public void run() {
                if (currentPage[0] == 4) {
                    currentPage[0] = 0;
                }
                viewPager.setCurrentItem(currentPage[0]++, true);
            }
        };

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the page change is posted to
                // the handler's thread instead of touching the ViewPager directly.
                handler.post(update);
            }
        }, 500, 2000);
    }
}
