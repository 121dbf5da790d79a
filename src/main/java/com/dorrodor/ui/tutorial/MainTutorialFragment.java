/*
 * Shows a horizontal, page-snapping carousel of tutorial items in which the centered item is
 * opaque and full size while the others fade and shrink. A scroll listener copies the adapter
 * position of the centered child into currentPos. The skip button reads currentPos to open
 * PairMugPageFragment, and the cancel button leaves for RegisterActivity. Each page it opens
 * replaces the fragment_tutorial_container content and goes on the back stack, so Back returns to
 * the carousel.
 */
package com.dorrodor.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.tutorial.cm.CMTutorialFragment;
import com.dorrodor.ui.tutorial.tm.PairMugPageFragment;
import com.dorrodor.ui.utils.TrackingHelper;

import javax.inject.Inject;

public class MainTutorialFragment extends BaseTransparentStatusBarFragment implements MainTutorialAdapter.OnTutorialDeviceSelectedListener {
    private static final int INITIAL_VALUE = 0;
    private MainTutorialAdapter adapter;
    private CenterZoomLayoutManager layoutManager;
    @Inject
    AuthController mAuthController;
    @Inject
    AuthFlowSupervisor mAuthSupervisor;
    private RelativeLayout mContainer;
    @Inject
    FragmentManager mFragmentManager;
    private TextView mNextButton;
    private TextView mPairNewDevicesTV;
    private TrackingHelper mTrackingHelper;
    @Inject
    UpdatesStore mUpdatesStore;
    private int overallXScroll;
    private int positionIndex;
    private RecyclerView recyclerView;
    private int topView;
    /**
     * Starts at 0, so a skip tap before any scroll opens page 1.
     */
    private int currentPos = INITIAL_VALUE;
    private long currentVisiblePosition = 0;

    public static MainTutorialFragment create() {
        return new MainTutorialFragment();
    }

    @OnClick(2131296703)
    public void cancelOnClick() {
        // The host activity is finished right after starting registration, so Back from
        // registration does not return to the tutorial.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }

    public View getViewBelowStatusBar() {
        return this.mContainer;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mTrackingHelper = new TrackingHelper(getActivity());
        this.mTrackingHelper.setScreenName("DeviceSettingsScreen");
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int i = INITIAL_VALUE;
        View contentView = inflater.inflate(R.layout.fragment_tutorial, container, false);
        this.mContainer = (RelativeLayout) contentView.findViewById(R.id.fragment_tutorial_container);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.tutorial_recycler_view);
        this.mNextButton = (TextView) contentView.findViewById(R.id.skip_text);
        // The custom manager rescales children on every horizontal scroll, as well as positioning
        // them.
        layoutManager = new CenterZoomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MainTutorialAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper settles one item at a time, so a fling stops with a single item under
        // the center.
        SnapHelper sHelper = new PagerSnapHelper();
        sHelper.attachToRecyclerView(recyclerView);
        int middle = recyclerView.getWidth() / 2;
        recyclerView.scrollToPosition(middle);
        layoutManager.findFirstVisibleItemPosition();
        positionIndex = layoutManager.findFirstVisibleItemPosition();
        // topView stays 0 when the list has no first child yet.
        View startView = recyclerView.getChildAt(INITIAL_VALUE);
        if (startView != null) {
            i = startView.getTop() - recyclerView.getPaddingTop();
        }
        topView = i;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int prevCenterPos;

            // Dims the previously centered item and highlights the one now under the center.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Probes the horizontal midpoint at the list's top edge. If no child is there,
                // centerView is null and getChildAdapterPosition returns NO_POSITION (-1).
                View centerView = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, recyclerView.getTop());
                int centerPos = recyclerView.getChildAdapterPosition(centerView);
                // Work is done only when the centered position changes. prevCenterPos starts at 0,
                // so the first change dims item 0.
                if (prevCenterPos != centerPos) {
                    View prevCenterView = recyclerView.getLayoutManager().findViewByPosition(prevCenterPos);
                    if (prevCenterView != null) {

                        int color = ContextCompat.getColor(getActivity(), R.color.white);
                        // Items that leave the center are dimmed to half opacity and restored to
                        // full opacity when they become centered again.
                        prevCenterView.setAlpha(0.5f);
                    }
                    if (centerView != null) {
                        int color = ContextCompat.getColor(getActivity(), R.color.colorAccent);
                        centerView.setAlpha(1);
                    }
                    prevCenterPos = centerPos;
                    // currentPos can be -1 when nothing sits under the probe point, and
                    // skipOnClick then falls back to page 1.
                    currentPos = centerPos;

                }
            }
        });
        mNextButton.setEnabled(true);
        return contentView;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
    }

    @OnClick({R.id.skip_text})
    public void skipOnClick() {
        // Positions 1 to 3 pass through unchanged. Any other value maps to page 1; for example, a
        // centered position of 0, 4 or -1 opens page 1.
        if (currentPos == 1 || currentPos == 2 || currentPos == 3) {
            startPairMugPageFragment(currentPos);

        } else {
            startPairMugPageFragment(1);
        }
    }

    public void startCMTutorialFragment() {
        CMTutorialFragment cmFragment = new CMTutorialFragment();
        // Uses the host activity's support FragmentManager rather than the injected
        // mFragmentManager.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The four animations are, in order: enter, exit, pop-enter and pop-exit, so going back
        // plays the mirrored slide.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // The cm_tag tag lets the fragment be found later with findFragmentByTag.
        transaction.replace(R.id.fragment_tutorial_container, cmFragment, "cm_tag");
        transaction.addToBackStack(null);
        // commitAllowingStateLoss still commits after the activity has saved its state, at the
        // risk of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void startPairMugPageFragment(int position) {
        Bundle bundle = new Bundle();
        // PairMugPageFragment receives the chosen page under the TUTORIAL_POSITION argument key.
        bundle.putInt("TUTORIAL_POSITION", position);
        Fragment pairMugFragment = new PairMugPageFragment();
        pairMugFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.fragment_tutorial_container, pairMugFragment, "pair_tag");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Item selection reported by the adapter has no effect here; the page is chosen only from the
     * centered position.
     */
    @Override
    public void onTutorialDeviceSelected(TutorialItem item, int index) {

    }

    /**
     * After each scroll, scales every child by its distance from the list's center, from 1.0 at
     * the center down to 0.85 at or beyond the shrink distance.
     */
    private class CenterZoomLayoutManager extends LinearLayoutManager {
        /**
         * mShrinkAmount is the largest scale reduction, and mShrinkDistance is the fraction of
         * half the list's size beyond which an item stays at minimum scale.
         */
        private final float mShrinkAmount = 0.15f;
        private final float mShrinkDistance = 0.9f;

        public CenterZoomLayoutManager(Context context) {
            super(context);
        }

        public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // In vertical mode this reports 0 pixels consumed, so no horizontal scroll happens.
            if (getOrientation() != LinearLayoutManager.HORIZONTAL) {
                return INITIAL_VALUE;
            }
            // The superclass scroll runs first, so the scaling uses the children's positions after
            // the move.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = ((float) (getWidth())) / 2.0f;
            float d = midpoint * mShrinkDistance;
            int i = INITIAL_VALUE;
            while (i < getChildCount()) {
                Float childMidpoint = (getDecoratedRight(getChildAt(i)) + getDecoratedLeft(getChildAt(i))) / 2.0f;
                // Example with a width of 1000: midpoint is 500 and d is 450. A child centered at
                // 500 gets scale 1.0. A child at 275, which is 225 away, gets 1 - 225*0.15/450 =
                // 0.925. Any child 450 or more away gets 0.85.
                float s = 1.0f - ((((float) (Math.min(d, Math.abs(midpoint - childMidpoint)))) - 0.0f) * mShrinkAmount / (d - 0.0f));
                getChildAt(i).setScaleX(s);
                getChildAt(i).setScaleY(s);
                i++;
            }
            return scrolled;
        }

        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (getOrientation() != LinearLayoutManager.VERTICAL) {
                return INITIAL_VALUE;
            }
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            float midpoint = ((float) (getHeight())) / 2.0f;
            float d = midpoint * mShrinkDistance;
            int i = INITIAL_VALUE;
            while (i < getChildCount()) {
                // Same formula as the horizontal case, applied to height and vertical child
                // centers; the -0.14999998 factor is the shrink amount, about 0.15.
                float s = 1.0f + (((-0.14999998f) * (((float) (Math.min(d, Math.abs(midpoint - ((getDecoratedBottom(getChildAt(i)) + getDecoratedTop(getChildAt(i))) / 2.0f)))) - 0.0f)) / (d - 0.0f)));
                getChildAt(i).setScaleX(s);
                getChildAt(i).setScaleY(s);
                i++;
            }
            return scrolled;
        }
    }
}
