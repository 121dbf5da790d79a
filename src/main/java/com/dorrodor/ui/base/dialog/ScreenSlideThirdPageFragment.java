/*
 * Builds one page of the sliding dialog, with content chosen by a boolean flag. newInstance stores
 * the flag in the fragment arguments under "pairing_view", onCreate reads it back into
 * isPairingView, and onCreateView uses it to inflate one of two layouts. When the flag is true,
 * the page plays a raw video resource and shows a tutorial title. When it is false, the page shows
 * a snackbar-style layout with a connection-info title and message.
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

public class ScreenSlideThirdPageFragment extends Fragment {

	private TextView mTitle;
	private TextView mMessage;
	private ImageView mCancelIcon;
	private VideoView mMugImage;
	private VideoView mMugCMImage;
	private boolean isPairingView;

	public static ScreenSlideThirdPageFragment newInstance(boolean isPairingView) {
		ScreenSlideThirdPageFragment fragment = new ScreenSlideThirdPageFragment();
		Bundle args = new Bundle();

		args.putBoolean("pairing_view", isPairingView);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is only present when the fragment was built through newInstance, which sets the
		// arguments; the bare constructor leaves no arguments to read here.
		isPairingView = getArguments().getBoolean("pairing_view");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup bindingContainer = null;
		if(isPairingView) {

			android.view.ViewGroup rootView = (android.view.ViewGroup) inflater.inflate(
					R.layout.info_custom_dialg_fragment, container, false);

			TextView title = (TextView) rootView.findViewById(R.id.title);

			mMugImage = (VideoView)rootView.findViewById(R.id.info_mug_image);
			mMugCMImage = (VideoView)rootView.findViewById(R.id.info_cm_mug_image);

			// Of the two video views in this layout, only the second is shown and played; the
			// first stays gone.
			mMugImage.setVisibility(View.GONE);
			mMugCMImage.setVisibility(View.VISIBLE);

			startVideo(R.raw.app_cm_pairmode, mMugCMImage);

			title.setText(getActivity().getResources().getString(R.string.cm_tutorial_message_text4));
			bindingContainer = rootView;
		} else {
			android.view.ViewGroup rootView = (android.view.ViewGroup) inflater.inflate(
					R.layout.snackbar_custom_layout, container, false);
			mTitle = (TextView) rootView.findViewById(R.id.snackbar_title);
			mMessage = (TextView) rootView.findViewById(R.id.snackbar_message);

			mTitle.setText(getActivity().getResources().getString(R.string.my_devices_connection_info_title));
			mMessage.setText(getActivity().getResources().getString(R.string.my_devices_connection_info_text));

			bindingContainer = rootView;
		}
		return bindingContainer;
	}

	public void startVideo(int id, VideoView videoView) {
		String path = "android.resource://" + getActivity().getPackageName()
				+ "/" + id;
		Uri uri = Uri.parse(path);
		MediaController mc = new MediaController(getActivity());
		mc.setAnchorView(videoView); // set the controller to the video view
		videoView.setMediaController(mc);
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.setZOrderOnTop(true);
		videoView.start();
	}
}
