/*
 * Shows one slider page, chosen by the boolean given to newInstance. A pairing page plays the
 * first pairing video under a title; any other page shows a snackbar-style message layout with its
 * title hidden. newInstance stores the flag in the arguments, onCreate reads it back, and
 * onCreateView picks the layout from it, so the flag has to be in the arguments before onCreate
 * runs. On a pairing page the video starts when the view is created and restarts each time the
 * page is reported visible to the user.
 */
package com.dorrodor.ui.base.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrodor.R;

/**
 * This is a page for the slider. It shows each of the
 * slides page for the pairing/ My devices page.<br>
 *
 */

public class ScreenSlidePageFragment extends Fragment {

    /**
     * Both video views stay null on a non-pairing page, and that null check keeps
     * setUserVisibleHint from starting a video there.
     */
    private VideoView mMugImage;
    private VideoView mMugCMImage;
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mCancelIcon;
    private boolean isPairingView;

    public ScreenSlidePageFragment() {
        // Nothing to do
    }

    public static ScreenSlidePageFragment newInstance(boolean isPairing) {
        ScreenSlidePageFragment screenSlideFragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putBoolean("pairing_view", isPairing);
        screenSlideFragment.setArguments(args);
        return screenSlideFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean returns false when the key is absent, which gives the message layout.
        isPairingView = getArguments().getBoolean("pairing_view");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;
        if (isPairingView) {
            rootView = (ViewGroup) inflater.inflate(R.layout.info_custom_dialg_fragment, container, false);
            TextView title = (TextView) rootView.findViewById(R.id.title);
            mMugImage = (VideoView) rootView.findViewById(R.id.info_mug_image);
            mMugCMImage = (VideoView) rootView.findViewById(R.id.info_cm_mug_image);
            // Only the first video view is played and shown; the second is hidden.
            startVideo(R.raw.app_tm15_pairmode, mMugImage);
            mMugImage.setVisibility(View.VISIBLE);
            mMugCMImage.setVisibility(View.GONE);
            title.setText(getActivity().getResources().getString(R.string.pair_info_text));
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.snackbar_custom_layout, container, false);
            mTitle = (TextView) rootView.findViewById(R.id.snackbar_title);
            mTitle.setVisibility(View.GONE);
            mMessage = (TextView) rootView.findViewById(R.id.snackbar_message);
            mMessage.setText(getActivity().getResources().getString(R.string.my_devices_info_text));
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, while mMugImage is still null. Once the
        // view exists, the video restarts each time the page becomes visible.
        if (isVisibleToUser && mMugImage != null) {
            mMugImage.setVisibility(View.VISIBLE);
            startVideo(R.raw.app_tm15_pairmode, mMugImage);
        }

    }

    public void startVideo(int videoStream, VideoView view) {

        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + videoStream);
        MediaController mediaController = new MediaController(getActivity());
        // The controller is anchored to the video view, so its playback controls appear over that
        // view.
        mediaController.setAnchorView(view);
        view.setMediaController(mediaController);
        view.setVideoURI(uri);
        view.requestFocus();
        // setZOrderOnTop puts the video's surface above the window, so the page content does not
        // cover it.
        view.setZOrderOnTop(true);
        view.start();
    }

}
