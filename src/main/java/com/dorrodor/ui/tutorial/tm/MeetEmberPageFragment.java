/*
 * Shows a tutorial page that displays only the central image. onCreateView inflates the shared
 * tutorial item layout, binds its views and hides the four corner callouts, the loading pulse and
 * the button effect. It then sizes the image to the full container width and calls
 * SetLayoutForDevices for model-specific changes. Because that call comes after the lookups,
 * mainImage is already set when the device checks run.
 */
package com.dorrodor.ui.tutorial.tm;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MeetEmberPageFragment extends Fragment {

  private int[] images = {R.drawable.tm15_tutorial_image, R.drawable.tm15_tutorial_image,
      R.drawable.tm_mug_front_transparent_bg,
      R.drawable.tm_mug_pair_transparent_bg,
      R.drawable.tm15_tutorial_image};
  private int page;
  private ImageView mainImage;
  private ImageView zoomedImage;
  private RelativeLayout topLeftLayout;
  private RelativeLayout topRightLayout;
  private RelativeLayout bottomLeftLayout;
  private RelativeLayout bottomRightLayout;

  private FrameLayout mainImageContainer;
  private AVLoadingIndicatorView mLoadingPulse;
  private AVLoadingIndicatorView mButtonEffect;

  public static MeetEmberPageFragment newInstance() {
    return new MeetEmberPageFragment();
  }

  /**
   * Picks image size by Build.MANUFACTURER and Build.MODEL substring checks, and the first match
   * wins; each branch sets the image at index 1 of images. Only the branch for models containing
   * "samsung" or "SM-G955F" changes the size, fixing the height at 1500 raw pixels in place of the
   * wrap-content height set in onCreateView. The final branch has no null check and depends on
   * mainImage having been bound first.
   */
  public void SetLayoutForDevices() {
    String info = Build.MANUFACTURER + " " +
        Build.MODEL + " " +
        Build.VERSION.RELEASE + " " +
        Build.VERSION.SDK_INT;

    Log.d("Alex ", "info" + info);

    float scale = getActivity().getResources().getDisplayMetrics().density;

    if (Build.MANUFACTURER.equalsIgnoreCase("infosamsung")
        || Build.MODEL.contains("SM-G928V")
        || Build.MODEL.contains("SM-G935") || Build.MODEL.contains("SM-G950")
        || Build.MODEL.contains("SC-0") || Build.MODEL.contains("SCV3")) {

      if (mainImage != null) {
        mainImage.setImageResource(images[1]);
      }
    } else if (Build.MODEL.contains("Alcatel_4060A")) {
      if (mainImage != null) {
        mainImage.setImageResource(images[1]);
      }
    } else if (Build.MODEL.contains("samsung") || Build.MODEL.contains("SM-G955F")) {
      if (mainImage != null) {
        mainImage.setImageResource(images[1]);
        // Changes the FrameLayout.LayoutParams installed in onCreateView; requestLayout is what
        // applies the new height.
        mainImage.getLayoutParams().height = 1500;
        mainImage.requestLayout();
      }
    } else if (Build.MODEL.contains("Pixel") || Build.MODEL.contains("Nexus")) {
      if (mainImage != null) {
        mainImage.setImageResource(images[1]);
      }
    } else {
      mainImage.setImageResource(images[1]);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tm_tutorial_item, container, false);

    mainImage = view.findViewById(R.id.main_image);
    zoomedImage = view.findViewById(R.id.zoomed_image);
    topLeftLayout = view.findViewById(R.id.top_left_layout);
    bottomLeftLayout = view.findViewById(R.id.bottom_left_layout);
    topRightLayout = view.findViewById(R.id.top_right_layout);
    bottomRightLayout = view.findViewById(R.id.bottom_right_layout);

    mainImageContainer = view.findViewById(R.id.main_mug_container);
    mLoadingPulse = view.findViewById(R.id.loading_pulse);
    mButtonEffect = view.findViewById(R.id.button_effect_view);

    mainImage.setVisibility(View.VISIBLE);
    mainImage.setImageResource(images[1]);
    // Full width with the height wrapping the content; this replaces whatever params the layout
    // file gave the image.
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    mainImage.setLayoutParams(params);

    mainImageContainer.setVisibility(View.VISIBLE);
    zoomedImage.setVisibility(View.GONE);
    topLeftLayout.setVisibility(View.GONE);
    bottomLeftLayout.setVisibility(View.GONE);
    topRightLayout.setVisibility(View.GONE);
    bottomRightLayout.setVisibility(View.GONE);

    mLoadingPulse.setVisibility(View.GONE);
    mButtonEffect.setVisibility(View.GONE);

    // Runs last so that the device branch can override the wrap-content height set above.
    SetLayoutForDevices();

    return view;
  }
}
