/*
 * Shows one tutorial page with a central image and four corner callouts (each RelativeLayout holds
 * a dot, a line and a label) that slide in when the page becomes visible to the user. onCreateView
 * inflates the page, runs the device-specific layout step, looks up every view into fields and
 * hides the callouts. setUserVisibleHint later shows the callouts, reruns the device step and
 * starts slide-in animations, or hides them again when the page is no longer visible. Both the
 * device step and the hint handler read the view fields, so their guarded steps take effect only
 * after onCreateView has filled them.
 */
package com.dorrodor.ui.tutorial.tm;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class GetStartedPageFragment extends Fragment {

  /**
   * Drawable resources picked by index; every image assignment in this class uses index 1.
   */
  private int[] images = {R.drawable.tm15_tutorial_image, R.drawable.tm15_tutorial_image,
      R.drawable.tm_mug_front_transparent_bg,
      R.drawable.tm_mug_pair_transparent_bg,
      R.drawable.tm15_tutorial_image};

  private View view;
  private int page;
  private ImageView mainImage;
  private ImageView zoomedImage;
  private TextView mTutorialTextView;
  private TextView mTutorialHeaderText;
  private RelativeLayout topLeftLayout;
  private RelativeLayout topRightLayout;
  private RelativeLayout bottomLeftLayout;
  private RelativeLayout bottomRightLayout;
  /**
   * Saved in onCreateView so that setUserVisibleHint can pass the same inflater and container back
   * into SetLayoutForDevices.
   */
  private LayoutInflater inflater;
  private ViewGroup container;

  private FrameLayout mainImageContainer;
  private AVLoadingIndicatorView mLoadingPulse;
  private AVLoadingIndicatorView mButtonEffect;
  private View mTopLeftDotView;
  private View mTopRightDotView;
  private View mBottomLeftDotView;
  private View mBottomRightDotView;
  private View mTopLeftLineView;
  private View mTopRightLineView;
  private View mBottomLeftLineView;
  private View mBottomRightLineView;
  private TextView mTopLeftTV;
  private TextView mTopRightTV;
  private TextView mBottomLeftTV;
  private TextView mBottomRightTV;

  /**
   * Slides a view from one parent width to the right (start x offset +1.0 of the parent) to its
   * laid-out position over 800 ms; the accelerate interpolator starts slow and finishes fast.
   */
  private Animation inFromRightAnimation() {

    Animation inFromRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
    );
    inFromRight.setDuration(800);
    inFromRight.setInterpolator(new AccelerateInterpolator());
    return inFromRight;
  }

  /**
   * Mirror of the slide-in: moves from the resting position to one parent width to the left (x
   * offset -1.0) over 800 ms, accelerating.
   */
  private Animation outToLeftAnimation() {
    Animation outtoLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
    );
    outtoLeft.setDuration(800);
    outtoLeft.setInterpolator(new AccelerateInterpolator());
    return outtoLeft;
  }

  /**
   * Slides from one parent width to the left (x offset -1.0) to the resting position in 800 ms,
   * accelerating; setUserVisibleHint uses it for the two left-hand callouts.
   */
  private Animation inFromLeftAnimation() {
    Animation inFromLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, -1.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f
    );
    inFromLeft.setDuration(800);
    inFromLeft.setInterpolator(new AccelerateInterpolator());
    return inFromLeft;
  }

  /**
   * Moves from the resting position to one parent width to the right (x offset +1.0) in 800 ms,
   * accelerating.
   */
  private Animation outToRightAnimation() {
    Animation outtoRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, +1.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f
    );
    outtoRight.setDuration(800);
    outtoRight.setInterpolator(new AccelerateInterpolator());
    return outtoRight;
  }

  public static GetStartedPageFragment newInstance() {
    return new GetStartedPageFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Applies per-device image and padding changes chosen by Build.MANUFACTURER and Build.MODEL
   * substring checks, and the first matching branch wins. Any Samsung-manufactured device
   * therefore takes the first branch and never reaches the later model checks, including the SM-J3
   * one. Padding and width values are raw pixels and are not scaled by density. On the first call
   * from onCreateView the view fields are still null, so every guarded step is skipped.
   */
  public void SetLayoutForDevices(LayoutInflater inflater, ViewGroup container) {
    // This device summary is only for the debug log. The API level is taken from SDK_INT.
    String info = Build.MANUFACTURER + " " +
        Build.MODEL + " " +
        Build.VERSION.RELEASE + " " +
        Build.VERSION.SDK_INT;

    Log.d("Alex ", "info:  " + info);

    float scale = getActivity().getResources().getDisplayMetrics().density;

    if (Build.MANUFACTURER.equalsIgnoreCase("samsung") || Build.MODEL.contains("SM-G928V")
        || Build.MODEL.contains("SM-G935") || Build.MODEL.contains("SM-G950")
        || Build.MODEL.contains("SC-0") || Build.MODEL.contains("SCV3") || Build.MODEL.contains(
        "HTC U11")) {

      if (mainImage != null) {
        mainImage.setImageResource(images[1]);

        // Nested in the first branch, so it runs only for devices that matched it. It pushes the
        // bottom-right dot 300 px to the right and moves the labels down by 8 to 25 px.
        if (Build.MODEL.contains("SM-G955F")) {
          mBottomRightDotView.setPadding(300, 0, 0, 0);

          mBottomRightLineView.setPadding(0, 0, 0, 0);

          mBottomRightTV.setPadding(0, 25, 0, 0);

          mTopRightTV.setPadding(0, 8, 0, 0);
          mTopLeftTV.setPadding(0, 20, 0, 0);
          mBottomRightTV.requestLayout();
        }
      }
    } else if (Build.MODEL.contains("Alcatel_4060A")) {
      if (mainImage != null) {
        mainImage.setImageResource(images[1]);
      }
    } else if (Build.MODEL.contains("Pixel") || Build.MODEL.contains("Nexus")) {
      if (mainImage != null) {
        mainImage.setImageResource(images[1]);
      }
    } else {

      // For devices that match none of the checks, `view` is replaced with the
      // tm_tutorial_anim_item layout. When this runs from onCreateView, before the field lookups,
      // that layout is the one whose views get bound and returned.
      view = inflater.inflate(R.layout.tm_tutorial_anim_item, container, false);

      // Relies on bottomLeftLayout being bound whenever mainImage is, since onCreateView looks
      // both up from the same view.
      if (mainImage != null) {
        mainImage.setVisibility(View.VISIBLE);
        bottomLeftLayout.setVisibility(View.VISIBLE);
      }
      if (Build.MODEL.contains("SM-J3")) {

        if (mainImage != null) {
          mainImage.setVisibility(View.VISIBLE);
          mainImage.setImageResource(images[1]);
          bottomLeftLayout.setVisibility(View.VISIBLE);
          // Left padding stays at 40 px while top padding rises from 11 to 100 px, which staggers
          // the four callouts vertically on this model.
          topLeftLayout.setPadding(40, 11, 0, 0);
          topRightLayout.setPadding(40, 35, 0, 0);
          bottomLeftLayout.setPadding(40, 72, 0, 0);
          bottomRightLayout.setPadding(40, 100, 0, 0);

          // Changing the width on the existing LayoutParams has no effect until requestLayout
          // triggers a new layout pass.
          mTopRightLineView.getLayoutParams().width = 123;
          mTopRightLineView.requestLayout();
        }
      }
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Must come before SetLayoutForDevices, which may replace `view` with a different layout that
    // the lookups below then read from.
    view = inflater.inflate(R.layout.tm_tutorial_item, container, false);

    // Runs before any view lookups, so here only its choice of layout matters; the image and
    // padding changes take effect on the later call from setUserVisibleHint.
    SetLayoutForDevices(inflater, container);

    this.inflater = inflater;
    this.container = container;
    mainImage = view.findViewById(R.id.main_image);
    zoomedImage = view.findViewById(R.id.zoomed_image);
    topLeftLayout = view.findViewById(R.id.top_left_layout);
    bottomLeftLayout = view.findViewById(R.id.bottom_left_layout);
    topRightLayout = view.findViewById(R.id.top_right_layout);
    bottomRightLayout = view.findViewById(R.id.bottom_right_layout);

    mainImageContainer = view.findViewById(R.id.main_mug_container);
    mLoadingPulse = view.findViewById(R.id.loading_pulse);
    mButtonEffect = view.findViewById(R.id.button_effect_view);
    mTutorialTextView = view.findViewById(R.id.tutorial_text);
    mTutorialHeaderText = view.findViewById(R.id.tutorial_header_text);

    mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text2));
    mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text2));

    mTopLeftTV = view.findViewById(R.id.text_View);
    mTopLeftLineView = view.findViewById(R.id.line_view);
    mTopLeftDotView = view.findViewById(R.id.circle_View);

    mBottomLeftTV = view.findViewById(R.id.text_View_1);
    mBottomLeftLineView = view.findViewById(R.id.line_view_1);
    mBottomLeftDotView = view.findViewById(R.id.circle_View_1);

    mTopRightTV = view.findViewById(R.id.text_View_2);
    mTopRightLineView = view.findViewById(R.id.line_view_2);
    mTopRightDotView = view.findViewById(R.id.circle_View_2);

    mBottomRightTV = view.findViewById(R.id.text_View_3);
    mBottomRightLineView = view.findViewById(R.id.line_view_3);
    mBottomRightDotView = view.findViewById(R.id.circle_View_3);

    mainImage.setImageResource(images[1]);
    zoomedImage.setVisibility(View.GONE);
    mButtonEffect.setVisibility(View.GONE);
    // The callouts start hidden; setUserVisibleHint reveals and animates them when the page is
    // shown.
    topLeftLayout.setVisibility(View.GONE);
    bottomLeftLayout.setVisibility(View.GONE);
    topRightLayout.setVisibility(View.GONE);
    bottomRightLayout.setVisibility(View.GONE);

    // Moves the top-left callout to the end of its parent's drawing order, so it draws above
    // overlapping siblings.
    topLeftLayout.bringToFront();

    return view;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (isVisibleToUser && topLeftLayout != null && bottomLeftLayout != null
        && topRightLayout != null && bottomRightLayout != null) {

      topLeftLayout.setVisibility(View.VISIBLE);
      bottomLeftLayout.setVisibility(View.VISIBLE);
      topRightLayout.setVisibility(View.VISIBLE);
      bottomRightLayout.setVisibility(View.VISIBLE);

      // Reapplied on each reveal, now with the fields bound, so the model-specific image and
      // padding take effect. For unmatched devices it also inflates a fresh tm_tutorial_anim_item
      // into `view` each time.
      SetLayoutForDevices(inflater, container);

      // The left callouts enter from the left and the right ones from the right; all four start
      // together and last 800 ms.
      topLeftLayout.startAnimation(inFromLeftAnimation());
      bottomLeftLayout.startAnimation(inFromLeftAnimation());
      topRightLayout.startAnimation(inFromRightAnimation());
      bottomRightLayout.startAnimation(inFromRightAnimation());
    } else if (topLeftLayout != null && bottomLeftLayout != null && topRightLayout != null
        && bottomRightLayout != null) {

      topLeftLayout.setVisibility(View.GONE);
      bottomLeftLayout.setVisibility(View.GONE);
      topRightLayout.setVisibility(View.GONE);
      bottomRightLayout.setVisibility(View.GONE);
    }
  }
}
