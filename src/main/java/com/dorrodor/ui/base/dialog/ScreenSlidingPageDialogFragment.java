/*
 * Bottom-anchored dialog showing a swipeable set of pages above a row of dot indicators.
 * showDialog stores a boolean under "pairing_view", and onCreate reads it into isInfo. That flag
 * picks the page count (three or two), whether the name label is visible, and the background
 * color. onCreateView wires a ViewPager to a child-fragment adapter, draws the dots for page 0,
 * and redraws the dots and label text on every page change. onCreateDialog and onStart shape the
 * window, and the static cancel methods dismiss it by tag.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.main.MainFlowSupervisor;

import javax.inject.Inject;

public class ScreenSlidingPageDialogFragment extends BaseDialogFragment {

    public static final String TAG_SLIDING_DIALOG_FRAGMENT = "TAG_SLIDING_DIALOG_FRAGMENT";

    /**
     * Page count when isInfo is true; INFO_NUM_PAGES is the count when it is false.
     */
    private static final int NUM_PAGES = 3;
    private static final int SETTING_NUM_PAGES = 1;
    private static final int INFO_NUM_PAGES = 2;
    private RelativeLayout mMainLayout;
    private TextView mMugName;

    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    FragmentManager mFragmentManager;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private boolean isInfo;
    /**
     * Must equal the adapter's page count so there is one dot per page. It starts at 3 and is
     * lowered to 2 in onCreateView when isInfo is false.
     */
    private int dotsCount = NUM_PAGES;
    private ImageView[] dots;
    private LinearLayout dotView;

    /**
     * Wired to the cancel view's click by the generated view binder.
     */
    @OnClick(R.id.fragment_snackbar_cancel)
    void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key written by showDialog; a dialog created without those arguments has
        // nothing to read here.
        isInfo = getArguments().getBoolean("pairing_view");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is added to the window, which is why
        // this is done while building the dialog.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        d.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_screen_slide, container, false);

        mMainLayout = (RelativeLayout) view.findViewById(R.id.main_sliding_layout);
        mPager = (ViewPager) view.findViewById(R.id.pager);

        mMugName = (TextView) view.findViewById(R.id.mug_name_text);

        // Create the pager adapter.
        mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), isInfo);

        if(!isInfo) {
            // Mirrors INFO_NUM_PAGES, which the adapter returns in this mode.
            dotsCount = 2;
            mMugName.setVisibility(View.GONE);
        } else {
            mMainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            mMugName.setVisibility(View.VISIBLE);
        }

        mPager.setAdapter(mPagerAdapter);
        // The initial page gets no onPageSelected call, so its dots are drawn here.
        drawPageSelectionIndicators(0, view);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 2 exists only when isInfo is true and the adapter reports three pages.
                if(position == 0) {
                    mMugName.setText(getActivity().getResources().getString(R.string.ember_mug_text));
                } else if(position == 1) {
                    mMugName.setText(getActivity().getResources().getString(R.string.ember_traveler_text));
                } else if(position == 2) {
                    getMugName(mMugName);
                }

                drawPageSelectionIndicators(position, view);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Show a dialog associated with the TAG_SLIDING_DIALOG_FRAGMENT tag.
     *
     * @param fragmentManager FragmentManager used to add this fragment
     */
    public static void showDialog(FragmentManager fragmentManager, boolean isInfo) {
        // A null manager makes this a no-op. commitAllowingStateLoss lets the add go through even
        // after the host has saved its state.
        if (fragmentManager != null) {
            DialogFragment fragment = new ScreenSlidingPageDialogFragment();
            Bundle args = new Bundle();

            args.putBoolean("pairing_view", isInfo);
            fragment.setArguments(args);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Added with a tag and no container, so the fragment shows as a dialog and the cancel
            // methods can find it later.
            fragmentTransaction.add(fragment, TAG_SLIDING_DIALOG_FRAGMENT);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Cancel a dialog associated with the TAG_SLIDING_DIALOG_FRAGMENT tag.
     *
     * @param fragmentManager FragmentManager used to add this fragment
     */
    public static void cancel(FragmentManager fragmentManager) {
        cancel(fragmentManager, TAG_SLIDING_DIALOG_FRAGMENT);
    }

    /**
     * Cancel a dialog associated with the given tag.
     *
     * @param fragmentManager FragmentManager used to add this fragment
     * @param tag the tag to cancel the dialog for
     */
    public static void cancel(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            // The cast assumes whatever fragment holds this tag is a DialogFragment.
            DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    public static interface OnDialogDismissedListener {
        void onDialogDismissed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // The second setLayout replaces the first, so the window ends up full width and 490
            // pixels high.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 490);

            final Window window = getDialog().getWindow();
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setAttributes(windowParams);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private boolean isPairingView;

        public ScreenSlidePagerAdapter(FragmentManager fm, boolean isInfo) {
            super(fm);
            isPairingView = isInfo;
        }

        @Override
        public int getCount() {
            // Returns 3 pages when the flag is true and 2 when it is false, so position 2 is only
            // reachable in the first case.
            if(isPairingView) {
                return NUM_PAGES;
            } else {
                return INFO_NUM_PAGES;
            }
        }

        @Override
        public Fragment getItem(int position) {

            // Each page receives the same flag. Position 0 is ScreenSlideThirdPageFragment,
            // whatever its name suggests. The default case is not reached because the count is at
            // most 3.
            switch (position) {
                case 0:
                    return ScreenSlideThirdPageFragment.newInstance(isPairingView);
                case 1:
                    return ScreenSlidePageFragment.newInstance(isPairingView);
                case 2:
                    return ScreenSlideSecondPageFragment.newInstance(isPairingView);
                default:
                    return null;
            }
        }
    }

    /**
     * Rebuilds the indicator row from scratch, with one ImageView per page and the selected
     * drawable at mPosition. For example, dotsCount 3 and mPosition 1 give unselected, selected,
     * unselected, each with 10-pixel side margins.
     */
    private void drawPageSelectionIndicators(int mPosition, View view) {
        // dotView is null only on the first call. Clearing the old views keeps dots from piling up
        // on each page change.
        if (dotView != null) {
            dotView.removeAllViews();
        }
        dotView = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            if (i == mPosition)
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.item_selected));
            else
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.item_unselected));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 10, 0);
            dotView.addView(dots[i], layoutParams);
        }
    }

    /**
     * Shows the label text with a small raised "2" appended. If the string resource is 8
     * characters long, start is 8 and both spans cover only index 8, so just the "2" is
     * superscripted and scaled to 0.65 size.
     */
    public void getMugName(TextView v) {
        String string = getActivity().getResources().getString(R.string.ember_traveler_text);
        TextView textView = v;
        int start = string.length();

        string = string + "2";

        Spannable spanRange = new SpannableString(string);
        spanRange.setSpan(new SuperscriptSpan(), start, spanRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRange.setSpan(new RelativeSizeSpan(0.65f), start, spanRange.length(),	Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanRange);
    }
}
