/*
 * Shows one slider page, chosen by the boolean given to newInstance. A pairing page plays the
 * second pairing video under its own title; any other page shows the same snackbar-style message
 * as ScreenSlidePageFragment. newInstance stores the flag in the arguments, onCreate reads it, and
 * onCreateView picks the layout from it. This class does not override setUserVisibleHint, so the
 * video starts only when the view is created.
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

public class ScreenSlideSecondPageFragment extends Fragment {

    private VideoView mMugImage;
    private VideoView mMugCMImage;
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mCancelIcon;
    private boolean isPairingView;


    public ScreenSlideSecondPageFragment() {
        // Nothing to do
    }

    public static ScreenSlideSecondPageFragment newInstance(boolean isPairing) {
        ScreenSlideSecondPageFragment screenSlideFragment = new ScreenSlideSecondPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("pairing_view", isPairing);
        screenSlideFragment.setArguments(args);
        return screenSlideFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean returns false for a missing key, which selects the message layout.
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
            // The first video view is hidden and the second is shown and played, the reverse of
            // ScreenSlidePageFragment.
            mMugImage.setVisibility(View.GONE);
            mMugCMImage.setVisibility(View.VISIBLE);
            startVideo(R.raw.app_tm19_pairmode, mMugCMImage);
            // The title text is the one for the second device, matching the second video.
            title.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_text_tm19));
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.snackbar_custom_layout, container, false);
            mTitle = (TextView) rootView.findViewById(R.id.snackbar_title);
            mTitle.setVisibility(View.GONE);
            mMessage = (TextView) rootView.findViewById(R.id.snackbar_message);
            mMessage.setText(getActivity().getResources().getString(R.string.my_devices_info_text));
        }
        return rootView;
    }

    public void startVideo(int videoStream, VideoView view) {

        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + videoStream);
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(view);
        view.setMediaController(mediaController);
        view.setVideoURI(uri);
        view.requestFocus();
        // setZOrderOnTop puts the video surface above the window, so the surrounding page content
        // does not hide it.
        view.setZOrderOnTop(true);
        view.start();
    }

}
