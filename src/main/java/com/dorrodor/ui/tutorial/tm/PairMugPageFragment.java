/*
 * Tutorial page that plays a mug-pairing video with a title and text chosen by the page number
 * passed to newInstance. onCreate reads that number from the arguments, then onCreateView binds
 * the views, wires the next, cancel and toolbar-icon clicks, and calls setImagesAndTexts. That
 * call selects the video resource and strings, and startVideo plays the video. The next button
 * replaces this page with ScannerPageFragment in the activity's tutorial container and keeps this
 * page on the back stack.
 */
package com.dorrodor.ui.tutorial.tm;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.dorrodor.R;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.tutorial.ScannerPageFragment;

import javax.inject.Inject;

public class PairMugPageFragment extends Fragment {

  @Inject AuthFlowSupervisor mAuthSupervisor;
  @Bind(R.id.fragment_settings_toolbar) Toolbar mToolbar;
  @Bind(R.id.view_toolbar_title) TextView mToolbarTitle;

  private int[] images = {R.drawable.tm15_tutorial, R.drawable.tm15_tutorial,
      R.drawable.cm17_tutorial_image};
  private int page;
  private TextView mNextButton;
  private TextView mIntroText;
  private TextView mIntroTitle;
  private LinearLayout mMainLayout;
  private LinearLayout mButtonLayout;
  private FrameLayout mToolbarIconContainer;
  private VideoView mMainVideo;
  private ImageView mCancelButton;
  private ImageView mToolbarIcon;

  /**
   * Stores the page number under the key "TUTORIAL_POSITION", which onCreate reads.
   */
  public static PairMugPageFragment newInstance(int page) {
    PairMugPageFragment fragmentFirst = new PairMugPageFragment();
    Bundle args = new Bundle();
    args.putInt("TUTORIAL_POSITION", page);
    fragmentFirst.setArguments(args);
    return fragmentFirst;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Defaults to 0 when the key is absent; 0 matches no branch in setImagesAndTexts, so no
      // video starts and the texts stay as inflated.
      page = getArguments().getInt("TUTORIAL_POSITION", 0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.pair_mug_page, container, false);
    mMainVideo = view.findViewById(R.id.main_video);

    mIntroTitle = view.findViewById(R.id.intro_header_text);
    mIntroText = view.findViewById(R.id.intro_text);
    mNextButton = view.findViewById(R.id.skip_text);
    mMainLayout = view.findViewById(R.id.tutorial_item_background);
    mButtonLayout = view.findViewById(R.id.button_layout);
    mToolbarIconContainer = view.findViewById(R.id.view_toolbar_icon_container);
    mCancelButton = view.findViewById(R.id.fragment_tutorial_cancel);
    mToolbarIcon = view.findViewById(R.id.view_toolbar_icon);

    mButtonLayout.setVisibility(View.VISIBLE);
    mMainVideo.setVisibility(View.VISIBLE);

    // Tints the toolbar icon with light_font_color.
    ImageViewCompat.setImageTintList(mToolbarIcon,
        ColorStateList.valueOf(getActivity().getResources().getColor(R.color.light_font_color)));

    // Next moves on to the scanner page inside the same activity.
    mNextButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startScannerPageFragment();
      }
    });

    mCancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Cancel leaves the tutorial: it opens RegisterActivity and then finishes this activity.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
      }
    });

    mToolbarIconContainer.setVisibility(View.VISIBLE);
    mToolbarIconContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The toolbar icon hands off to the activity's back handling.
        getActivity().onBackPressed();
      }
    });

    // Needs page from onCreate and needs mMainVideo, mIntroTitle and mIntroText bound above.
    setImagesAndTexts();

    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (mToolbarIconContainer != null) {
      mToolbarIconContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Maps page to a pairing video and intro text: 1 uses the cm video and text, 2 the tm15 ones and
   * 3 the tm19 ones, all with the same title. Any other value, such as the default 0, changes
   * nothing.
   */
  public void setImagesAndTexts() {
    if (page == 1) {
      startVideo(R.raw.app_cm_pairmode);
      mIntroTitle.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_title));
      mIntroText.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_cm_text));
    } else if (page == 2) {
      startVideo(R.raw.app_tm15_pairmode);
      mIntroTitle.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_title));
      mIntroText.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_text));
    } else if (page == 3) {
      startVideo(R.raw.app_tm19_pairmode);
      mIntroTitle.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_title));
      mIntroText.setText(getActivity().getResources().getString(R.string.tutorial_pair_your_mug_text_tm19));
    }
  }

  public void startScannerPageFragment() {
    ScannerPageFragment ScannerPageFragment = new ScannerPageFragment();

    FragmentTransaction transaction =
        getActivity().getSupportFragmentManager().beginTransaction();
    // The first two animations play for this replace (the new page enters from the right and this
    // one exits to the left); the last two play when the back stack pops, which reverses the
    // motion.
    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
        R.anim.enter_from_left, R.anim.exit_to_right);
    // Replaces whatever fragment sits in fragment_tutorial_container, which must exist in the
    // hosting activity's layout; the "scan_tag" tag lets the scanner page be found again.
    transaction.replace(R.id.fragment_tutorial_container, ScannerPageFragment, "scan_tag");
    // Keeping the transaction on the back stack means back returns to this page instead of leaving
    // the activity.
    transaction.addToBackStack(null);
    // Allows the commit even after the activity's state has been saved; in that case the
    // transaction can be lost if the activity is later restored.
    transaction.commitAllowingStateLoss();
  }

  /**
   * Plays a raw video resource in mMainVideo with playback controls.
   */
  public void startVideo(int mPath) {

    MediaController mediaController;

    Uri mainVideoUri =
        Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + mPath);

    mediaController = new MediaController(getActivity());
    // Anchored to the video view, so the controls appear over it.
    mediaController.setAnchorView(mMainVideo);
    mMainVideo.setMediaController(mediaController);

    mMainVideo.setVideoURI(mainVideoUri);
    mMainVideo.requestFocus();
    // Places the video's surface above the window, so views drawn in the window do not cover it.
    mMainVideo.setZOrderOnTop(true);
    mMainVideo.start();
  }
}
