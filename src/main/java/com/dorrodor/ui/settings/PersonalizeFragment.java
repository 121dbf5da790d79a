/*
 * Shows a screen for picking a mug's LED color and keeps its two done buttons tinted with the
 * current color. Color events arrive as local broadcasts, registered in onCreate and removed in
 * onDestroy. Picker and center-touch events send the color to MugService, the app-wide LED color
 * and the settings device list right away. A done button tap sends the latest broadcast color, or
 * the stored one, and saves it under the color preference key. Inside RegisterActivity a cancel
 * button appears, the back icon is hidden and cancel notifies the activity.
 */
package com.dorrodor.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.ui.view.ColorPicker;

import javax.inject.Inject;

public class PersonalizeFragment extends BaseMugFragment implements ColorPicker.OnColorChangedListener {

  @Bind(R.id.fragment_change_mug_name_toolbar)
  Toolbar mToolbar;
  @Bind(R.id.view_toolbar_icon_container)
  FrameLayout mToolbarIconContainer;
  @Bind(R.id.view_toolbar_title)
  TextView mToolbarTitle;
  @Bind(R.id.personalize_header_text)
  TextView mPersonalizeHeaderText;
  @Inject
  MugService mMugService;

  /**
   * initColor mirrors the stored color or the white default, instantColor holds the last broadcast
   * color, and savedColor holds the preference read when the view was built.
   */
  private int initColor, instantColor, savedColor;
  @Inject
  MainFlowSupervisor mMainFlowSupervisor;
  @Bind(R.id.view_toolbar_icon)
  ImageView mToolbarIcon;
  private LinearLayout mTopLayout;
  private TextView mPersonalizeDone;
  private View mPersonalizeButton, mCustomPersonalizeButtonForPixel;
  private TextView mCustomPersonalizeButton;
  private LinearLayout mPersonalizeTextContainer;
  private RelativeLayout mCustomContainer1, mCustomContainer2;
  private TrackingHelper mTrackingHelper;
  private ColorPicker mColorPickerView;

  @Override
  public void onColorChanged(int color) {

  }

  /**
   * A hosting RegisterActivity must implement this: onAttach casts the context to it, and the
   * cancel button calls it.
   */
  public interface OnLedColorSavedListener {
    void onLedColorSaved();
  }

  private OnLedColorSavedListener mOnLEDColorSavedListener;
  private static final String COLOR = "color";

  /**
   * Holds red, green, blue and alpha of the last picker color, in that order.
   */
  private int[] colors = new int[4];
  private int dynaColor = 0;

  /**
   * Any received broadcast sets this to true and nothing resets it, so after the first color event
   * the done buttons save instantColor instead of savedColor.
   */
  private boolean isInstantColor = false;

  /**
   * LocalBroadcastManager delivers each matching broadcast on the main thread. Any action other
   * than the two named ones, such as color_change_action, takes the last branch.
   */
  private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      isInstantColor = true;
      // An instant change only recolors the buttons; nothing reaches MugService until a done
      // button is tapped.
      if (action.equals("instant_color_change_action")) {
        instantColor = intent.getIntExtra("instant_color", 0);
        SetButtonBackground(mPersonalizeButton, instantColor);
        SetButtonBackground(mCustomPersonalizeButton, instantColor);
      } else if (action.equals("center_touch_action")) {
        // -1 is 0xFFFFFFFF, opaque white, and unlike an instant change it is sent to MugService
        // and the app state at once.
        instantColor = -1;
        SetButtonBackground(mPersonalizeButton, instantColor);
        SetButtonBackground(mCustomPersonalizeButton, instantColor);

        mMugService.setRGBAColorValue(instantColor);
        // colorToByte replaces the alpha with the current brightness before the color is sent.
        mMugService.setColor(colorToByte(instantColor, mMugService));
        EmberApp.setLedColor(instantColor);
        SettingsFragment.updateUIDeviceList(mMugService, getActivity(), instantColor, "");

      } else {
        // Picker colors go straight to MugService, the app LED color and the device list, but this
        // branch does not recolor the buttons.
        int mColor = intent.getIntExtra("cp_argb_color", 0);
        instantColor = mColor;
        int alphavalue = intent.getIntExtra("cp_alpha", 0);
        int red = intent.getIntExtra("cp_red", 0);
        int green = intent.getIntExtra("cp_green", 0);
        int blue = intent.getIntExtra("cp_blue", 0);

        colors[0] = Color.red(mColor);
        colors[1] = Color.green(mColor);
        colors[2] = Color.blue(mColor);
        colors[3] = Color.alpha(mColor);

        mMugService.setRGBAColorValue(mColor);
        mMugService.setColor(colorToByte(mColor, mMugService));
        EmberApp.setLedColor(mColor);
        SettingsFragment.updateUIDeviceList(mMugService, getActivity(), mColor, "");
      }
    }
  };

  /**
   * Uses the stored color preference only when SettingsFragment reports a nonzero color, and the
   * white resource otherwise. The result is also stored in the field, which updateInitColor reads.
   */
  private int initColor() {
    if (SettingsFragment.getColor() != 0) {
      SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      initColor = defaultSharedPreferences.getInt(COLOR, 0);
    } else {
      initColor = getResources().getColor(R.color.white);
    }
    return initColor;
  }

  /**
   * Inside RegisterActivity a tap only hides the back icon; elsewhere it shows the icon and hands
   * back navigation to the activity.
   */
  @OnClick(R.id.view_toolbar_icon_container)
  void onBackClicked() {
    if (getActivity() instanceof RegisterActivity) {
      if (mToolbarIcon != null) {
        mToolbarIcon.setVisibility(View.GONE);
      }
    } else {
      mToolbarIcon.setVisibility(View.VISIBLE);
      getActivity().onBackPressed();
    }
  }

  /**
   * Pops the back stack directly and does nothing while mFragmentManager is null.
   */
  public void onBackPressed() {
    if (mFragmentManager != null) {
      mFragmentManager.popBackStack();
    }
  }

  /**
   * Cancel button, shown only in RegisterActivity. Outside that activity it asks the supervisor to
   * show the RGBA personalize screen.
   */
  @OnClick(R.id.fragment_personalize_cancel)
  void onButtonClicked() {
    if (getActivity() instanceof RegisterActivity) {
      mOnLEDColorSavedListener.onLedColorSaved();
    } else {
      mMainFlowSupervisor.showRGBAPersonalizeFragment();
    }

  }

  @Override
  public View getViewBelowStatusBar() {
    return mToolbar;
  }

  /**
   * Sends instantColor once any broadcast has arrived, or savedColor before that, with brightness
   * applied as alpha. It stores the unmodified color under the same key as COLOR, and apply writes
   * it asynchronously.
   */
  @OnClick(R.id.fragment_personalize_done_button)
  void onPersonalizeButtonClicked() {
    if (isInstantColor) {
      mMugService.setColor(colorToByte(instantColor, mMugService));
      PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("color", instantColor).apply();
    } else {
      mMugService.setColor(colorToByte(savedColor, mMugService));
      PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("color", savedColor).apply();
    }
  }

  /**
   * Uses the same save path as onPersonalizeButtonClicked, for the second done button.
   */
  @OnClick(R.id.fragment_personalize_done_button_view)
  void onCustomPersonalizeButtonClicked() {
    if (isInstantColor) {
      mMugService.setColor(colorToByte(instantColor, mMugService));
      PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("color", instantColor).apply();
    } else {
      mMugService.setColor(colorToByte(savedColor, mMugService));
      PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("color", savedColor).apply();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() instanceof RegisterActivity) {
      // Throws ClassCastException if a RegisterActivity host does not implement
      // OnLedColorSavedListener.
      mOnLEDColorSavedListener = (OnLedColorSavedListener) context;
    }
  }

  /**
   * The flag goes into the arguments bundle, so it survives when the fragment is recreated.
   */
  public static PersonalizeFragment create(boolean show) {
    PersonalizeFragment fragment = new PersonalizeFragment();
    Bundle b = new Bundle();
    b.putBoolean("show", show);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("color_change_action");
    intentFilter.addAction("instant_color_change_action");
    intentFilter.addAction("center_touch_action");
    // Registered in onCreate rather than onStart, so color events keep arriving while the fragment
    // is stopped, until onDestroy.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, intentFilter);
    mTrackingHelper = new TrackingHelper(getActivity());
    mTrackingHelper.setScreenName("PersonalizeDeviceScreen");
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_personalize, container, false);
    // Read on each view creation with 0 as the fallback; the done buttons save this value when no
    // broadcast has arrived.
    savedColor = PreferenceManager.getDefaultSharedPreferences(getActivity())
        .getInt(COLOR, 0);
    mPersonalizeButton = view.findViewById(R.id.fragment_personalize_done_button);
    mCustomPersonalizeButton = (TextView) view.findViewById(R.id.fragment_personalize_done_button_view);
    mPersonalizeDone = (TextView) view.findViewById(R.id.fragment_personalize_cancel);
    mPersonalizeTextContainer = (LinearLayout) view.findViewById(R.id.personalize_text_container);
    mColorPickerView = (ColorPicker) view.findViewById(R.id.color_wheel_color);
    Bundle extras = getActivity().getIntent().getExtras();
    if (getActivity() instanceof RegisterActivity) {
      mPersonalizeDone.setVisibility(View.VISIBLE);
    } else {
      mPersonalizeDone.setVisibility(View.GONE);
    }
    // The initial tint comes from the stored color; updateInitColor below may replace it with the
    // device color or the app color.
    if (mPersonalizeButton != null)
      SetButtonBackground(mPersonalizeButton, initColor());
    if (mCustomPersonalizeButton != null)
      SetButtonBackground(mCustomPersonalizeButton, initColor());

    updateInitColor();

    return view;
  }

  /**
   * Packs a color as {red, green, blue, alpha} bytes after overwriting alpha with
   * SettingsFragment's brightness, which ColorUtils requires to be in 0..255. Example: 0xFF102030
   * with brightness 128 gives {0x10, 0x20, 0x30, -128}, because casting 128 to byte wraps.
   */
  static public byte[] colorToByte(int color, MugService mMugService) {
    byte[] retValue = new byte[4];
    color = ColorUtils.setAlphaComponent(color, SettingsFragment.getActualBrightness());
    retValue[0] = (byte) Color.red(color);
    retValue[1] = (byte) Color.green(color);
    retValue[2] = (byte) Color.blue(color);
    retValue[3] = (byte) Color.alpha(color);
    return retValue;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Re-tints the buttons each time the fragment becomes visible, so color changes made elsewhere
    // are picked up.
    updateInitColor();
  }

  /**
   * Tints with -1 when the stored RGB, with alpha ignored, equals a fixed value, or when the app
   * LED color is -1. Otherwise it uses the LED color of the saved mug entry whose address matches
   * the connected device. With no connected device or no mug list, it falls back to the app LED
   * color.
   */
  public void updateInitColor() {
    initColor();
    Color mColor = new Color();
    int red = Color.red(initColor);
    int green = Color.green(initColor);
    int blue = Color.blue(initColor);

    if (Color.rgb(Color.red(initColor), Color.green(initColor), Color.blue(initColor)) == -16711935
        || EmberApp.getLedColor() == -1) {
      SetButtonBackground(mPersonalizeButton, -1);
      SetButtonBackground(mCustomPersonalizeButton, -1);
    } else {
      if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null) {
        // When several entries match, the last one wins. When none match, or all have color 0, the
        // buttons keep their earlier tint.
        for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
          if (EmberApp.getUpdatedMugObjects().get(i) != null
              && ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getDeviceAddress() != null
              && EmberApp.getConnectedDevices().getDeviceAddress() != null
              && ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())
              && ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getLedRGBAColors() != 0) {
            SetButtonBackground(mPersonalizeButton, ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getLedRGBAColors());
            SetButtonBackground(mCustomPersonalizeButton, ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getLedRGBAColors());
          }
        }
      } else {
        SetButtonBackground(mPersonalizeButton, EmberApp.getLedColor());
        SetButtonBackground(mCustomPersonalizeButton, EmberApp.getLedColor());
      }
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A single space leaves the title blank. The icon container stays visible, and in
    // RegisterActivity only the icon inside it is hidden.
    mToolbarTitle.setText(" ");
    mToolbarIconContainer.setVisibility(View.VISIBLE);
    if (getActivity() instanceof RegisterActivity) {
      if (mToolbarIcon != null) {
        mToolbarIcon.setVisibility(View.GONE);
        return;
      }
    }
    mToolbarIcon.setVisibility(View.VISIBLE);
  }

  @Override
  protected boolean isMyDevices() {
    return false;
  }

  @Override
  protected void showManualReconnection() {
    // Shows the reconnecting dialog through this fragment's manager, passing this fragment along.
    DeviceReconnectingFragment.show(mFragmentManager, this);
  }

  /**
   * Any color other than the white resource becomes a solid rounded fill that keeps the color's
   * own alpha. All four gradient stops are equal, so 0x80FF0000 gives an even half-transparent
   * red. White uses the bordered drawable instead.
   */
  public void SetButtonBackground(View mButton, int colorCode) {

    if (colorCode != getResources().getColor(R.color.white)) {
      int topcolor = Color.argb(50, Color.red(colorCode), Color.green(colorCode), Color.blue(colorCode));
      int bottomColor = Color.argb(Color.alpha(colorCode), Color.red(colorCode), Color.green(colorCode), Color.blue(colorCode));

      int newcolor[] = new int[]{bottomColor, bottomColor, bottomColor, bottomColor};
      GradientDrawable mGradientDrawable = new GradientDrawable(
          GradientDrawable.Orientation.LEFT_RIGHT,
          newcolor);

      mGradientDrawable.setCornerRadius(80.0f);
      mButton.setBackground(mGradientDrawable);
    } else {
      mButton.setBackground(getResources().getDrawable(R.drawable.background_active_personalize_rounded_with_border));
    }
  }
}
