/*
 * Welcome fragment whose get-started button opens RegisterActivity and finishes the host activity.
 * The container bound by WelcomeFragment$$ViewBinder is handed to the base class as the view to
 * place below the status bar. A TrackingHelper records the screen name when the fragment is
 * created.
 */
package com.dorrodor.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.utils.TrackingHelper;

/**
 * Fragment that shows "Welcome" message and a button that opens the registration screen.
 */
public class WelcomeFragment extends BaseTransparentStatusBarFragment {

    /*
     * UI
     */

    @Bind(R.id.fragment_welcome_container)
    View mContainer;
    /**
     * Created in onCreate with the host activity and used only to set the screen name.
     */
    private TrackingHelper mTrackingHelper;
    public static WelcomeFragment create() {
        return new WelcomeFragment();
    }

    /**
     * The content is laid out below the status bar.
     */
    @Nullable
    @Override
    public View getViewBelowStatusBar() {
        return mContainer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("LoginScreen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);


        return view;
    }

    @OnClick(R.id.fragment_welcome_get_started)
    void onGetStartedClicked() {
        // Finishing the host activity means that pressing back on the registration screen does not
        // return to this screen.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }
}
