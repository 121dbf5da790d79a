/*
 * Runs the main mug screen as a fragment: it shows drink temperature, liquid level, battery and
 * mug identity read through mMugService, and writes a new target temperature when the user stops
 * the TemperatureScroller or taps a preset. Otto bus events from the mug layer drive the update
 * methods, while mScrollRequestedByMug and mIsManualScrollEnabled keep mug-driven and user-driven
 * scrolls apart so a value read from the mug is not written back to it. A sliding panel holds the
 * preset grid, whose adapter position 0 is a fixed heater-off item, and a tea timer grid. The
 * CountDownTimer publishes local broadcasts that mTimerReceiver, registered in onCreate and
 * unregistered in onDestroy, turns into the on-screen countdown and a completion dialog. The
 * selected preset and the timers are kept as Gson JSON in the default SharedPreferences.
 */
package com.dorrodor.ui.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.ble.event.CountdownTimerReceived;
import com.dorrodor.core.ble.event.OnBatteryStatusEvent;
import com.dorrodor.core.ble.event.OnBatteryVoltageReadEvent;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.core.ble.event.OnCorrectUdskEvent;
import com.dorrodor.core.ble.event.OnDrinkTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnLEDStatusEvent;
import com.dorrodor.core.ble.event.OnLiquidLevelReadEvent;
import com.dorrodor.core.ble.event.OnLiquidStateChanged;
import com.dorrodor.core.ble.event.OnMaxChargerReadEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.ble.event.OnTargetTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnTargetTemperatureWriteEvent;
import com.dorrodor.core.ble.event.OnTemperatureUnitReadEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.model.mug.MugRequest;
import com.dorrodor.core.model.preset.Preset;
import com.dorrodor.core.mug.MugAnimations;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsService;
import com.dorrodor.core.store.LoginStatusStore;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempLockSettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.core.update.event.OnUpdatesEvent;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.InstagramDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.main.scroller.TemperatureScroller;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleDummyEdgePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScalePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleSnowflakePosition;
import com.dorrodor.ui.misc.WaveView;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.recipe.RecipeDetailAdapter;
import com.dorrodor.ui.settings.PersonalizeFragment;
import com.dorrodor.ui.timer.AddUpdateTeaTimerDialogFragment;
import com.dorrodor.ui.timer.TeaTimer;
import com.dorrodor.ui.timer.TimerAdapter;
import com.dorrodor.ui.utils.LocaleLink;
import com.dorrodor.ui.utils.MugReviewHelper;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.ui.view.text.AvenirNextRegularTextView;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.MugUtils;
import com.dorrodor.utils.ResultSubscriber;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import f.a.Logger;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Takes both listener roles itself: View.OnClickListener routes the timer buttons through one
 * onClick switch, while onNavigationItemSelected only returns false; the drawer rows get their own
 * click listeners in onCreateView.
 */
public class MainFragment extends BaseMugFragment implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Column count shared by the preset grid built in initPresets and the timer grid built in
     * setAdapter.
     */
    private static final int PRESET_SPAN_COUNT = 3;
    /**
     * Share of the presets container height that the main views travel at full expansion:
     * translation = -height * 0.4 * slideOffset, so a 500 px container at offset 1 shifts the
     * views by -200 px and at offset 0.5 by -100 px.
     */
    private static final float PANEL_HEIGHT_TRANSLATION_FRACTION = 0.4f;
    /**
     * The two panel offsets also serve as alpha and translation values in updateViews, where 0
     * hides a view and 1 shows it fully.
     */
    private static final float PANEL_COLLAPSED = 0f;
    private static final float PANEL_EXPANDED = 1f;

    /**
     * Request codes passed to the preset, timer and confirmation dialogs and matched in
     * onActivityResult; REQUEST_CANCEL_TIMER_DIALOG reaches only an empty case there.
     */
    private static final int REQUEST_ADD_PRESET = 1;
    private static final int REQUEST_CHANGE_PRESET = 2;
    private static final int REQUEST_DELETE_PRESET = 3;
    private static final int REQUEST_CHANGE_TIMER_PRESET = 4;
    private static final int REQUEST_CANCEL_TIMER_DIALOG = 5;
    /**
     * Key under which deletePreset puts the list index into the confirmation dialog bundle, and
     * under which onActivityResult reads an index back from the result intent, defaulting to -1.
     */
    private static final String EXTRA_INDEX = "index";
    /**
     * Delays for the first-launch demo: the panel opens 500 ms after presets sync and closes at
     * 1500 ms, so it stays open for about one second.
     */
    private static final int FIRST_LAUNCH_OPEN_PANEL_DELAY = 500;
    private static final int FIRST_LAUNCH_CLOSE_PANEL_DELAY = 1500;

    /**
     * Exclusive upper bounds for isColdDrink in the current display unit: a drink at 37.9 C or 99
     * F counts as cold, one at 38 C or 100 F does not.
     */
    private static final float COLD_DRINK_HIGHEST_TEMP_C = 38.0f;
    private static final float COLD_DRINK_HIGHEST_TEMP_F = 100.0f;
    /**
     * Liquid level is a percentage, so updateLiquidLevel divides by this to get a fraction of the
     * container height.
     */
    private static final float HUNDRED = 100;

    /**
     * Target values that mean heater off: setPreset writes the one for the current unit at adapter
     * position 0, and onTargetTemperatureReadEvent scrolls to the snowflake when the mug reports
     * exactly that value.
     */
    public static final float TEMP_COLD_C = 0.0f;
    public static final float TEMP_COLD_F = 32.0f;

    /**
     * Battery percentages at or below which, with no charger connected, the temperature controller
     * is hidden and the low-battery text shown: 10 for TM mugs, 5 for CM mugs where isNRF52 is
     * false and 3 for CM mugs where it is true.
     */
    public static final int TM_MINIMUM_BATTERY_LEVEL = 10;
    public static final int CM_MINIMUM_BATTERY_LEVEL = 5;
    public static final int CM21_MINIMUM_BATTERY_LEVEL = 3;

    public static String KEY_INSTAGRAM_WEBSITE = "https://www.instagram.com/example_brand/?hl=en";

    /**
     * Pairs of stored and displayed Fahrenheit values for the built-in drinks. setPreset and
     * updateSelectedPreset compare a temperature with the unrounded value by exact float equality
     * and, in Fahrenheit mode, swap in the whole-degree value, so Coffee stored as 134.95999 is
     * taken as 134 before any MugUtils rounding.
     */
    private static final float LATTE_TEMP_F_WITH_ROUNDING = 125f;
    private static final float LATTE_TEMP_F_WITHOUT_ROUNDING = 125.6f;

    private static final float CAPPUCCINO_TEMP_F_WITH_ROUNDING = 132f;
    private static final float CAPPUCCINO_TEMP_F_WITHOUT_ROUNDING = 132.98f;

    private static final float COFFEE_TEMP_F_WITH_ROUNDING = 134f;
    private static final float COFFEE_TEMP_F_WITHOUT_ROUNDING = 134.95999f;

    private static final float BLACK_TEA_TEMP_F_WITH_ROUNDING = 136f;
    private static final float BLACK_TEA_TEMP_F_WITHOUT_ROUNDING = 136.94f;

    private static final float GREEN_TEA_TEMP_F_WITH_ROUNDING = 137f;
    private static final float GREEN_TEA_TEMP_F_WITHOUT_ROUNDING = 137.84f;

    private static final float TEA_TEMP_F_WITH_ROUNDING = 131f;
    private static final float TEA_TEMP_F_WITHOUT_ROUNDING = 131.9f;

    @Inject
    LoginStatusStore mLoginStatusStore;
    @Bind(R.id.view_toolbar_basic)
    Toolbar mToolbar;
    @Bind(R.id.fragment_main_sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @Bind(R.id.fragment_main_preset_list)
    RecyclerView mList;
    @Bind(R.id.fragment_main_temperature_controller_scroll)
    TemperatureScroller mTemperatureScroll;
    @Bind(R.id.fragment_main_temperature_controller_value)
    TextView mTemperatureControllerValue;
    @Bind(R.id.fragment_main_temperature_controller_preset)
    TextView mTemperatureControllerPreset;
    @Bind(R.id.fragment_main_mug_temperature_value)
    TextView mTemperatureValue;
    @Bind(R.id.fragment_main_mug_empty_text)
    TextView mEmptyText;
    @Bind(R.id.fragment_main_battery)
    ImageView mBattery;
    @Bind(R.id.fragment_main_battery_charging)
    ImageView mBatteryCharging;
    /**
     * Opens the other screens: account settings, support and legal pages, my devices, recipes,
     * settings and the introduction screen are reached through it.
     */
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Bind(R.id.fragment_main_preset_add_new_preset)
    TextView mNewPreset;
    @Bind(R.id.fragment_main_preset_edit)
    TextView mEdit;
    @Inject
    UiOptionsStore mUiOptionsStore;
    @Bind(R.id.fragment_main_tea_timer_list)
    FrameLayout mTimerList;
    @Bind(R.id.fragment_main_mug_updates_badge)
    TextView mUpdatesBadge;
    @Inject
    UpdatesStore mUpdatesStore;
    @Inject
    AppStatisticsService mAppStatisticsService;
    @Inject
    AppUtils mAppUtils;
    @Inject
    ApplicationStateProvider mApplicationStateProvider;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    MugAnimations mMugAnimations;
    @Inject
    PresetService mPresetService;
    @Inject
    PrivacyPolicyStore mPrivacyPolicyStore;
    @Inject
    ProfileService mProfileService;
    @Inject
    SettingsStore mSettingsStore;
    @Inject
    TempLockSettingsStore mTempLockSettingsStore;
    @Inject
    TempUnitStore mTempUnitStore;
    @Bind(R.id.fragment_main_container)
    RelativeLayout mContainer;
    @Bind(R.id.fragment_main_low_battery_container)
    RelativeLayout mLowBatteryContainer;
    @Bind(R.id.fragment_main_presets_container)
    RelativeLayout mPresetsContainer;
    @Bind(R.id.fragment_main_temperature_controller_container)
    RelativeLayout mTemperatureControllerContainer;
    /**
     * Liquid wave drawn behind the readings; updateLiquidLevel moves it by the liquid level and
     * updateViewsPositions by the panel offset, and its visibility depends on the type in the
     * connected mug's record.
     */
    @Bind(R.id.fragment_main_liquid_wave)
    WaveView mWave;

    private String model = Build.MODEL;
    /**
     * Adapter for the preset grid; its position 0 is the heater-off item, so preset list index i
     * sits at adapter position i + 1.
     */
    private PresetsAdapter mAdapter;
    /**
     * Preset last chosen by tap in this fragment instance; updateSelectedPreset keeps its name on
     * the label while the scroller rests on its temperature.
     */
    private Preset selectedPreset;
    /**
     * True from onManualScrollStarted until onScrollStopped. While set,
     * onTargetTemperatureReadEvent leaves the scroller alone and updateSelectedPreset does not
     * overwrite the label.
     */
    private boolean mIsManualScrollEnabled;
    private MaterialDialog mEnableBleDialog;
    private MugConnectionService mMugConnectionService;
    private ProgressBar mProgressBar;
    /**
     * Main-thread handler for the first-launch open and close runnables; onStop removes both so
     * the panel is not moved after the fragment stops.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private Runnable mOpenPanelRunnable = new Runnable() {
        @Override
        public void run() {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            mTrackingHelper.setScreenName("PresetsScreen");
        }
    };
    private Runnable mClosePanelRunnable = new Runnable() {
        @Override
        public void run() {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    };
    private TrackingHelper mTrackingHelper;
    /**
     * Set just before a scroll started by a target-temperature read, so onScrollStopped skips
     * writing that value back to the mug; a manual drag start and every scroll stop clear it.
     */
    private boolean mScrollRequestedByMug;
    private PresetsAdapter.PresetListener mPresetInteractionListener = new PresetsAdapter.PresetListener() {
        // Asks before deleting: the adapter position is turned into a list index and sent with the
        // confirmation dialog, and the preset is removed only when onActivityResult sees RESULT_OK
        // for REQUEST_DELETE_PRESET and calls onPresetDeleted. Example: delete on adapter position
        // 3 carries index 2.
        @Override
        public void deletePreset(int position) {
            List<Preset> presetsList = mPresetService.getPresets();
            final int index = position - 1;
            // An index past the end of the current preset list is ignored and no dialog opens.
            if (index < presetsList.size()) {
                Preset preset = presetsList.get(index);
                Logger.log("Remove preset: " + preset);
                final String title = getString(R.string.delete_preset_title, preset.getBeverage());
                final String text = getString(R.string.delete_preset, preset.getBeverage());
                final String deleteButton = getString(R.string.delete);
                final Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_INDEX, index);
                bundle.putBoolean("KEY_CANCELABLE", true);
                ConfirmationDialogFragment.showDialog(MainFragment.this, REQUEST_DELETE_PRESET, mFragmentManager, title, text, deleteButton, bundle);
            }
        }

        @Override
        public void editPreset(int position) {
            //Adapter position 0 is the heater-off item, so presets are offset by one
            Logger.log("Edit preset: " + position);
            // The edit dialog gets the list index; its result returns as REQUEST_CHANGE_PRESET,
            // and onPresetChanged then refreshes adapter position index + 1.
            AddUpdatePresetDialogFragment.showDialog(MainFragment.this, REQUEST_CHANGE_PRESET, mFragmentManager, position - 1);
        }

        @Override
        public void setPreset(int position) {
            //Adapter position 0 is the heater-off item, so presets are offset by one
            Logger.log("Set preset: " + position);
            // Heater-off path: the scroller moves to the cold value for the current unit, the
            // preset label is hidden, and the cold value is written as a Celsius-based target, so
            // in Fahrenheit mode 32 F goes through fahrenheitToCelsius first.
            if (position < 1) {
                Preset preset = new Preset();
                preset.setBeverage("Heater off");
                preset.setTemperature(".0");
                boolean showTemperatureInCelsius = mMugService.isCelsius();
                float temp = showTemperatureInCelsius ? TEMP_COLD_C : TEMP_COLD_F;
                mTemperatureScroll.scrollTo(temp, mMugService.isCelsius(), true);
                mTemperatureControllerPreset.setVisibility(View.GONE);
                mTemperatureControllerValue.setText(getString(R.string.heater_off));
                float temperatureToWriteUnrounded = showTemperatureInCelsius ?
                        temp : MugUtils.fahrenheitToCelsius(temp);

                // convertWriteTemperatureValue turns the Celsius float into the integer that
                // setTargetTemperature sends.
                int temperatureValueToWrite = MugUtils.convertWriteTemperatureValue(temperatureToWriteUnrounded);
                mMugService.setTargetTemperature(temperatureValueToWrite);

                // After the panel closes, startAnimationIfNeeded returns early while the target
                // write just queued is still pending; onTargetTemperatureWriteEvent calls it again
                // later.
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                startAnimationIfNeeded();

            } else {
                //find specific one on list, and set only if it's existing
                List<Preset> presetsList = mPresetService.getPresets();
                final int index = position - 1;
                if (index < presetsList.size()) {
                    Preset preset = presetsList.get(index);
                    // The choice is kept twice: in selectedPreset for this instance and as JSON
                    // under selectedPreset in the default preferences, which onCreateView reads
                    // back into savedPreset for updateSelectedPreset. commit writes synchronously
                    // before the scroll starts.
                    setSelectedPreset(preset);
                    String json = gson.toJson(preset);
                    SharedPreferences sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sharedPreferences.edit().putString("selectedPreset", json).commit();
                    boolean showTemperatureInCelsius = mMugService.isCelsius();
                    float temp = preset.getTemperatureInF();
                    // The label shows the beverage text as stored; updateSelectedPreset may
                    // replace it with a localized name once the scroll position changes.
                    mTemperatureControllerValue.setText(preset.getBeverage());

                    // Only exact float matches with the six unrounded drink values take the
                    // whole-degree Fahrenheit value; in Celsius mode every branch, the last one
                    // included, uses the preset's Celsius temperature. Example: a Latte stored as
                    // 125.6 F becomes 125 in Fahrenheit mode.
                    if (temp == TEA_TEMP_F_WITHOUT_ROUNDING)
                        temp = showTemperatureInCelsius ?
                                preset.getTemperatureInC() : TEA_TEMP_F_WITH_ROUNDING;
                    else if (temp == LATTE_TEMP_F_WITHOUT_ROUNDING)
                        temp = showTemperatureInCelsius ? preset.getTemperatureInC() : LATTE_TEMP_F_WITH_ROUNDING;
                    else if (temp == CAPPUCCINO_TEMP_F_WITHOUT_ROUNDING)
                        temp = showTemperatureInCelsius ?
                                preset.getTemperatureInC() : CAPPUCCINO_TEMP_F_WITH_ROUNDING;
                    else if (temp == COFFEE_TEMP_F_WITHOUT_ROUNDING)
                        temp = showTemperatureInCelsius ?
                                preset.getTemperatureInC() : COFFEE_TEMP_F_WITH_ROUNDING;
                    else if (temp == GREEN_TEA_TEMP_F_WITHOUT_ROUNDING)
                        temp = showTemperatureInCelsius ? preset.getTemperatureInC() : GREEN_TEA_TEMP_F_WITH_ROUNDING;
                    else if (temp == BLACK_TEA_TEMP_F_WITHOUT_ROUNDING)
                        temp = showTemperatureInCelsius ? preset.getTemperatureInC() : BLACK_TEA_TEMP_F_WITH_ROUNDING;
                    else
                        temp = showTemperatureInCelsius ? preset.getTemperatureInC() : preset.getTemperatureInF();

                    // The value is then rounded and normalized for the display unit by MugUtils
                    // before it is both scrolled to and written, so the scroller and the mug get
                    // the same value.
                    temp = MugUtils.round(temp, showTemperatureInCelsius);

                    temp = MugUtils.normalizeTemp(temp, showTemperatureInCelsius);
                    mTemperatureScroll.scrollTo(temp, mMugService.isCelsius(), true);

                    // Writes are Celsius-based: in Fahrenheit mode the normalized value passes
                    // through fahrenheitToCelsius first.
                    float temperatureToWriteUnrounded = showTemperatureInCelsius ?
                            temp : MugUtils.fahrenheitToCelsius(temp);

                    int temperatureValueToWrite = MugUtils.convertWriteTemperatureValue(temperatureToWriteUnrounded);
                    mMugService.setTargetTemperature(temperatureValueToWrite);

                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    startAnimationIfNeeded();
                }
            }
        }

        // Swaps the edit button icon; leaving edit mode also calls pushPresets, so the order saved
        // by movePreset during editing is handed on once, when the user taps the checkmark.
        @Override
        public void onEditModeStateChange(boolean isEnabled) {
            if (isEnabled) {
                mEdit.setBackground(getResources().getDrawable(R.drawable.checkmark_icon));
            } else {
                mEdit.setBackground(getResources().getDrawable(R.drawable.edit_icon));
                mPresetService.pushPresets();
            }
        }
    };
    /**
     * Reacts to the temperature scroller: onScrollChange updates background, label and click sound
     * for each position passed, and onScrollStopped decides whether the final position is written
     * to the mug.
     */
    private TemperatureScroller.OnScrollStopListener mScrollInteractionListener = new TemperatureScroller.OnScrollStopListener() {
        @Override
        public void onManualScrollStarted() {
            // A user drag clears mScrollRequestedByMug, so grabbing the scroller during a
            // mug-driven scroll makes the following stop write the user's value.
            mIsManualScrollEnabled = true;
            mScrollRequestedByMug = false;
        }

        @Override
        public void onScrollChange(TemperatureScalePosition scrollPosition) {
            // Returns without changes when either the scroller or the position is null.
            if (mTemperatureScroll == null || scrollPosition == null) {
                return;
            }

            // Any heating or cooling tag animation stops while the position moves; onScrollStopped
            // starts it again for the new target.
            mTemperatureScroll.cancelAnimation();

            updateBackground(scrollPosition);

            boolean showTemperatureInCelsius = mMugService.isCelsius();
            // The label first shows the position text; at the snowflake the heater-off text
            // replaces it, and elsewhere updateSelectedPreset may put a preset name over it.
            boolean isDummyPosition = TemperatureScaleDummyEdgePosition.isDummy(scrollPosition);
            mTemperatureControllerValue.setText(scrollPosition.toString(showTemperatureInCelsius));

            if (TemperatureScaleSnowflakePosition.isSnowflake(scrollPosition)) {
                mTemperatureControllerPreset.setVisibility(View.GONE);
                mTemperatureControllerValue.setText(getString(R.string.heater_off));
            } else {
                // The click sound plays only for real scale positions during a user drag or a
                // mug-driven scroll; programmatic scrolls started with both flags false stay
                // silent.
                if (!isDummyPosition && (mIsManualScrollEnabled || mScrollRequestedByMug)) {
                    mMugAnimations.playClick();
                }
                updateSelectedPreset(scrollPosition);
            }

            // A tracking action with the position text is sent for every position passed, not only
            // the final one.
            mTrackingHelper.sendAction("TargetTempAction", scrollPosition.toString(showTemperatureInCelsius));
        }

        @Override
        public void onScrollStopped(TemperatureScalePosition position) {
            // Cleared first so that later target-temperature reads may move the scroller again
            // even if the method returns early below.
            mIsManualScrollEnabled = false;
            Logger.log("onScrollStop, position: " + position);
            if (mTemperatureScroll == null) {
                Logger.warn("Scroller is null, aborting update after stop");
                return;
            }

            // A null stop position falls back to where the scroller currently rests.
            if (position == null) {
                position = mTemperatureScroll.getCurrentPosition();
            }

            Logger.log("Update position: " + position);

            updateBackground(position);

            Logger.log("Is scroll requested by mug? " + mScrollRequestedByMug);

            // Taken in the display unit; it is converted to Celsius for the write but passed
            // unchanged to the animation below.
            float temperatureToWriteUnrounded = mMugService.isCelsius() ?
                    position.getCelsiusTemperature() : position.getFahrenheitTemperature();

            // Only a user-driven stop writes. Example: the mug reports a new target,
            // onTargetTemperatureReadEvent sets mScrollRequestedByMug and scrolls, and this stop
            // then skips the write instead of sending the mug its own value.
            if (!mScrollRequestedByMug) {
                Logger.log("Write target temp: " + temperatureToWriteUnrounded);

                int temperatureValueToWrite = MugUtils.convertWriteTemperatureValue(
                        mMugService.isCelsius() ? temperatureToWriteUnrounded :
                                MugUtils.fahrenheitToCelsius(temperatureToWriteUnrounded));

                Logger.log("Write converted value: " + temperatureValueToWrite);
                mMugService.setTargetTemperature(temperatureValueToWrite);
            }

            // Reset on every stop, so the next stop writes unless a new mug read sets the flag
            // again.
            mScrollRequestedByMug = false;

            mTemperatureScroll.cancelAnimation();

            // Uses the two-argument variant, which has no pending-write check, so the animation
            // starts even while the write just queued is pending.
            startAnimationIfNeeded(mMugService.getDrinkTemperature(), temperatureToWriteUnrounded);
        }
    };
    private TextView textViewTime;
    private EditText editTextMinute;
    private ImageView imageViewReset;
    private Button imageViewStartStop;
    private RelativeLayout mImageViewStartStopLayout;
    private Button imageViewCancel;
    private TimerAdapter mTimerAdapter;
    private CountDownTimer countDownTimer;
    /**
     * Length of the next or running countdown in milliseconds; set from the selected or quick
     * timer and zeroed by onFinish and cancelTimer, after which startCountDownTimer does nothing
     * until a new length is set.
     */
    private long timeCountInMilliSeconds = 0;

    /**
     * Turns temperatures into the screen gradient that updateBackground applies.
     */
    private GradientDrawableHelper mGradientDrawableUtil = new GradientDrawableHelper();

    private TextView mMaxCharge;
    private TextView mBatteryLevel;
    private TextView mMugId;
    private TextView batteryVoltage;
    private TextView rssiValue;
    private TextView firmwareVersion;
    private TextView macAddress;
    private TextView mLiquidState;
    private ProgressBar progressBarCircle;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private AvenirNextRegularTextView mHome;
    private AvenirNextRegularTextView mAccount;
    private AvenirNextRegularTextView mCustomerSupport;
    private AvenirNextRegularTextView mTermsOfService;
    private AvenirNextRegularTextView mPrivatePolicy;
    private AvenirNextRegularTextView mMyDevices;
    private AvenirNextRegularTextView mFollowUsOnInstagram;
    private AvenirNextRegularTextView mAppVersion;
    private TextView mMugName;
    private TextView mLiquidLevel;
    private int gradientColor = 0;
    private ImageView mEmberLogo;
    private SharedPreferences.Editor editor;
    private View mMugColor;
    private TextView mLowBetteryText;
    private Handler handler = new Handler();
    private Gson gson;
    private static float angle;
    private Animation in;
    private Animation out;
    /**
     * Counts finished low-battery fade-outs; mFadeOut compares it with 2.
     */
    private final int[] fadeCount = new int[1];
    private final Handler finalHandler = handler;
    private int tempColor = 0;
    /**
     * Static, so the LED color is shared by every instance of this fragment; onCreateView seeds it
     * from EmberApp.getLedColor, and setMugColor writes it when no mug record list exists.
     */
    private static int color;
    private SharedPreferences sharedPrefs;
    private String timeInMinutes;
    private TextView mTimeTextView;
    /**
     * STOPPED while idle; startStop moves it to STARTED and the countdown's onFinish moves it
     * back, so a start request during a countdown only re-enables the start controls.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    /**
     * Chooses the duration source: quickTimer when true, timeInMinutes from a timer preset when
     * false.
     */
    private boolean isQuickTimer = false;
    /**
     * Set when the countdown ends by cancel, so the stop broadcast that follows raises no dialog
     * or sound; mTimerReceiver also sets it after showing the dialog and clears it in the other
     * cases.
     */
    private boolean isCancelTimer = false;
    private String quickTimer;
    private long timeIsUntilFinished;
    private RecyclerView recyclerView;
    private TextView mQuickTimerTV;
    private TextView mTimerEdit;
    private TextView mChevronUpImageView;
    private ImageView mRecipeIV;
    private RelativeLayout mRecipeContainer;
    private long initTimeInMilli = 0;
    private LinearLayout mDebugWindow;
    /**
     * True while ticks arrive; showLowBatteryTextAnimation then shows the low-battery text
     * steadily instead of fading it.
     */
    private boolean isTimerRunning = false;
    private ImageView mImageViewTimerReset;
    private LinearLayout mHomeLayout;
    private LinearLayout mAccountLayout;
    private LinearLayout mErrorLayout;
    private LinearLayout mMyDevicesLayout;
    private LinearLayout mUsingEmber;
    /**
     * True after actions that open a dialog from the panel, such as adding a preset or opening the
     * quick timer; updateUiOnActivityDisplayed then leaves the panel where it is instead of
     * collapsing it. Drawer and settings actions set it back to false.
     */
    private boolean isTimerDFClicked = false;
    private LinearLayout mSupportLayout;
    private LinearLayout mTestingLayout;
    private View mTestingView;
    private WebView mWebView;

    /**
     * The timer receiver is registered here rather than with the view, so it lives from onCreate
     * to onDestroy and keeps handling countdown broadcasts across view recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("time_change_action");
        filter.addAction("time_stop_action");
        filter.addAction("add_quick_Timer");
        filter.addAction("start_quick_Timer");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mTimerReceiver, filter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, looks up the views that ButterKnife does not bind, wires the drawer
        // rows, recipe banner and mug identity controls, and then sets up the timer views and the
        // first reads.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPrefs.edit();
        gson = new Gson();
        // Restores the preset JSON written by setPreset into savedPreset, which
        // updateSelectedPreset uses when no preset was tapped in this instance.
        String preset = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("selectedPreset", "");
        savedPreset = gson.fromJson(preset, Preset.class);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.nvView);

        mHome = view.findViewById(R.id.home);
        mAccount = view.findViewById(R.id.account);
        mCustomerSupport = view.findViewById(R.id.support);
        mTermsOfService = view.findViewById(R.id.terms);
        mPrivatePolicy = view.findViewById(R.id.p_policy);
        mMyDevices = view.findViewById(R.id.my_devices_text);
        mUsingEmber = view.findViewById(R.id.menu_ember_layout);
        mFollowUsOnInstagram = view.findViewById(R.id.follow_us_on_insta_text);
        mAppVersion = view.findViewById(R.id.version);
        mEmberLogo = view.findViewById(R.id.ember_logo);
        mMugColor = view.findViewById(R.id.mug_color);
        mMugName = view.findViewById(R.id.mug_name);
        mLowBetteryText = view.findViewById(R.id.fragment_main_low_battery_text);
        mTimeTextView = view.findViewById(R.id.fragment_main_mug_time_text);
        mImageViewTimerReset = view.findViewById(R.id.fragment_main_imageViewStartStop);
        mQuickTimerTV = view.findViewById(R.id.fragment_main_quick_timer_icon);
        mChevronUpImageView = view.findViewById(R.id.fragment_main_chevron_up_icon);
        mLiquidLevel = (TextView) view.findViewById(R.id.liquid_level);
        mLiquidState = (TextView) view.findViewById(R.id.liquid_state);
        mBatteryLevel = (TextView) view.findViewById(R.id.battery_level);
        mMaxCharge = (TextView) view.findViewById(R.id.max_charge);
        mMugId = (TextView) view.findViewById(R.id.mug_id);
        batteryVoltage = (TextView) view.findViewById(R.id.battery_voltage);
        firmwareVersion = (TextView) view.findViewById(R.id.fw_version);
        macAddress = (TextView) view.findViewById(R.id.mac_address);
        rssiValue = (TextView) view.findViewById(R.id.rssi_value);
        mDebugWindow = (LinearLayout) view.findViewById(R.id.debug_window);
        mRecipeIV = (ImageView) view.findViewById(R.id.recipe_Image_view);
        mRecipeContainer = (RelativeLayout) view.findViewById(R.id.recipe_container);
        mHomeLayout = (LinearLayout) view.findViewById(R.id.menu_home_layout);
        mAccountLayout = (LinearLayout) view.findViewById(R.id.menu_account_layout);
        mMyDevicesLayout = (LinearLayout) view.findViewById(R.id.menu_my_devices_layout);
        mSupportLayout = (LinearLayout) view.findViewById(R.id.menu_support_layout);
        mTestingLayout = (LinearLayout) view.findViewById(R.id.testing_layout);
        mTestingView = (View) view.findViewById(R.id.testing_view);

        // The host activity must implement OnNavigationItemSelectedListener, or this cast throws
        // ClassCastException; onViewCreated sets the same listener again.
        navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) getActivity());

        mTrackingHelper = new TrackingHelper(getActivity());

        // Remembers the connected mug's address under connectMugAddress; the remove and the put
        // are separate apply calls, and the stored value ends as the current address.
        if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("connectMugAddress").apply();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("connectMugAddress", EmberApp.getConnectedDevices().getDeviceAddress()).apply();
        }
        // Support opens in an external browser through ACTION_VIEW, with the address built by
        // LocaleLink from its four flags and the activity.
        mSupportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocaleLink localeLink = new LocaleLink(false, false, false, true, getActivity());
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(localeLink.getLocaleLink()));
                startActivity(browser);
                isTimerDFClicked = false;
            }
        });
        mHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                isTimerDFClicked = false;
            }
        });

        mAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainFlowSupervisor.showAccountSettings();
                isTimerDFClicked = false;
            }
        });

        // Terms and privacy pages open inside the app through showSupportFragment, unlike support,
        // which goes to a browser.
        mTermsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String localeLink = new LocaleLink(true, false, false, false, getActivity()).getLocaleLink();
                mMainFlowSupervisor.showSupportFragment(MainFragment.this.getString(R.string.terms_of_service), localeLink, false);
                mTrackingHelper.sendAction("CustomerSupportAction", getActivity().getResources().getString(R.string.clicked));
                isTimerDFClicked = false;
            }
        });

        mPrivatePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String localeLink = new LocaleLink(false, true, false, false, getActivity()).getLocaleLink();
                mMainFlowSupervisor.showSupportFragment(MainFragment.this.getString(R.string.privacy_policy), localeLink, true);
                isTimerDFClicked = false;
            }
        });

        mMyDevicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainFlowSupervisor.showMyDevices();
                isTimerDFClicked = false;
                // Closing is skipped for one manufacturer name; elsewhere closeDrawers animates
                // the drawer shut and closeDrawer with false closes the left drawer at once,
                // without animation.
                if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                    drawerLayout.closeDrawers();
                    drawerLayout.closeDrawer(Gravity.LEFT, false);
                }
            }
        });

        mUsingEmber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainFlowSupervisor.showKnowEmberFragment(false);
            }
        });

        // Only tracks a drawer that is already open at creation; the screen name is overwritten
        // with DeviceScreen right after.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            mTrackingHelper.setScreenName("AppMenuScreen");
            isTimerDFClicked = false;
        }

        mTrackingHelper.setScreenName("DeviceScreen");
        mMugName.setText(readMugName());
        mMugColor.setVisibility(View.GONE);
        // EmberApp keeps the last LED color; 0 is treated as unset and replaced by white before
        // the swatch gradient is drawn.
        color = EmberApp.getLedColor();
        if (color == 0) {
            color = getActivity().getResources().getColor(R.color.white);
            setLEDGradient(mMugColor, color);
        } else {
            setLEDGradient(mMugColor, color);
        }

        // Mugs whose unique id equals either MugInfo main-service UUID show their name text; any
        // other id, null included, shows the LED color swatch. onResume repeats this choice.
        if (EmberApp.getUniqueMugId() != null && (EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) || EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()))) {
            mMugName.setVisibility(View.VISIBLE);
            mMugColor.setVisibility(View.GONE);
            mMugName.setText(readMugName());// for TM device
        } else {
            mMugName.setVisibility(View.GONE);
            mMugColor.setVisibility(View.VISIBLE);
        }

        mFollowUsOnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainFlowSupervisor.showSupportFragment(getActivity().getResources().getString(R.string.instagram), KEY_INSTAGRAM_WEBSITE, false);
            }
        });


        if (mLowBetteryText != null) {
            mLowBetteryText.setVisibility(View.GONE);
        }

        // Tapping the swatch clears the mug service's pending requests and then writes the color
        // again through setMugColor.
        mMugColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMugService.clearPendingRequests(false);
                setMugColor();
            }
        });

        // Tapping the name writes the name chosen by readMugName back to the mug.
        mMugName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMugService.clearPendingRequests(false);
                mMugService.setMugName(readMugName());
            }
        });

        // The logo writes the color only for the CM main-service UUID; for other mugs it has no
        // click listener.
        if (mEmberLogo != null && EmberApp.getUniqueMugId() != null && (EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()))) {
            mEmberLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMugColor();
                }
            });
        }

        // The dialog can appear only on the day showInstagramDialog matches; show_once is written
        // after the check, so the first visit that day shows it and each later visit skips it.
        if (showInstagramDialog()) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            //The dialog is shown at most once
            if (!prefs.getBoolean("show_once", false)) {
                InstagramDialogFragment.showDialog(mFragmentManager);
            }

            SharedPreferences.Editor sharedPrefsEditor = prefs.edit();
            sharedPrefsEditor.putBoolean("show_once", true);
            sharedPrefsEditor.commit();
        }

        if (mTimeTextView != null) {
            mTimeTextView.setVisibility(View.GONE);
        }

        // The chevron animates without end and expands the presets panel when tapped, the same
        // result as dragging it.
        final Animation myRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.hyperspace_jump);
        myRotation.setRepeatCount(Animation.INFINITE);
        mChevronUpImageView.startAnimation(myRotation);
        mChevronUpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlidingLayout != null) {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    mTrackingHelper.setScreenName("PresetsScreen");
                }
            }
        });

        mDebugWindow.setVisibility(View.GONE);

        // Two model strings get fixed pixel heights for the recipe banner and its container; other
        // devices keep the layout values.
        if (Build.MODEL.contains("SM-G965U1") || Build.MODEL.contains("SM-G935A")) {
            mRecipeContainer.getLayoutParams().height = 750;
            mRecipeIV.getLayoutParams().height = 730;
            mRecipeIV.requestLayout();
        }

        setRecipeBannerBitmap();
        mRecipeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDismissed is true while the quick-timer dialog flow is open, which blocks the
                // banner from opening recipes until onActivityResult clears it.
                if (!isDismissed) {
                    mMainFlowSupervisor.showRecipeFragment(false);
                    mTrackingHelper.sendAction("RecipeBannerImageAction", getActivity().getResources().getString(R.string.clicked));
                }
            }
        });

        // A mug service without a UDSK shows the reconnecting fragment right away.
        if (mMugService != null && mMugService.getUdsk() == null) {
            DeviceReconnectingFragment.show(mFragmentManager, this);
        }
        Logger.log("Max charge    " + mMugService.getMaxCharge());
        showMugId();
        showFWVersion();
        macAddress.setText(getFlavorName());
        // initViews runs before initListeners because the listeners attach to views that initViews
        // looks up; setIsUpdating(false) also fetches the connection service from the activity on
        // first use.
        initViews(view);
        initListeners();
        setIsUpdating(false);
        readRSSI();
        showWifiDisconnectMessage();
        showAmazonReviewDialog();
        setEnvironment();
        return view;
    }

    /**
     * Fixed text shown in the macAddress view of the hidden debug window.
     */
    private String getFlavorName() {
        return "Production" + "\n" + "release";
    }

    /**
     * Runs after onCreateView, so every view it touches exists: it installs the scroll and panel
     * listeners, builds the preset grid, shows the update badge and ties a drawer toggle to the
     * toolbar.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initScrollListeners();
        initSlidingView();
        initPresets();
        updateBadge();

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
                mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );

        drawerLayout.setDrawerListener(mDrawerToggle);

        // syncState makes the toolbar icon match whether the drawer is open.
        mDrawerToggle.syncState();

        mToolbar.setContentInsetStartWithNavigation(0);

        mToolbar.setContentInsetsRelative(0, 0);

        navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) getActivity());
        // With a 0.65 anchor the panel can rest between collapsed and expanded;
        // updateViewsPositions() ignores that anchored state.
        mSlidingLayout.setAnchorPoint(0.65f);
    }

    /**
     * Finds the timer views and builds the timer grid; setAdapter must run first, since
     * getTimeInMinutes is called on the adapter it creates, and timeInMinutes still ends as "0"
     * because setTimeInMinutes runs last.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews(View view) {

        progressBarCircle = (ProgressBar) view.findViewById(R.id.progressBarCircle);
        editTextMinute = (EditText) view.findViewById(R.id.editTextMinute);
        textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        imageViewReset = (ImageView) view.findViewById(R.id.imageViewReset);
        imageViewCancel = (Button) view.findViewById(R.id.imageViewpause);
        imageViewStartStop = (Button) view.findViewById(R.id.imageViewStartStop);
        mImageViewStartStopLayout = (RelativeLayout) view.findViewById(R.id.imageViewStartStopLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mTimerEdit = (TextView) view.findViewById(R.id.update_imageView);

        setAdapter();
        timeInMinutes = mTimerAdapter.getTimeInMinutes(getTimerList());

        //Toggles timer edit mode, only while timers can be clicked
        mTimerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimerAdapter != null && mTimerAdapter.isClickEnabled()) {
                    mTimerAdapter.enableEditMode(!mTimerAdapter.isEditModeEnabled());
                }
                isTimerDFClicked = true;
            }
        });

        // With timeCountInMilliSeconds still 0, the progress ring starts with both max and
        // progress at 0.
        setProgressBarValues();
        setTimeInMinutes("0");
    }

    /**
     * Each timer control goes to the single onClick switch, which tells them apart by view id;
     * mImageViewTimerReset is the view with id fragment_main_imageViewStartStop.
     */
    private void initListeners() {
        imageViewReset.setOnClickListener(this);
        imageViewStartStop.setOnClickListener(this);
        mImageViewStartStopLayout.setOnClickListener(this);
        imageViewCancel.setOnClickListener(this);
        mImageViewTimerReset.setOnClickListener(this);
        mQuickTimerTV.setOnClickListener(this);
    }

    /**
     * Chooses the banner source. With no cached flag and a network, the flag is set before the
     * download so repeated calls start no second one; without a banner URL the bundled image is
     * shown and the flag cleared. Otherwise the cached bitmap or the bundled image is shown, and
     * being offline clears the flag so the next call with a network downloads again.
     */
    public void setRecipeBannerBitmap() {
        SendHttpImageRequestTask requestTask = new SendHttpImageRequestTask();
        if (!EmberApp.isBannerImageCached() && mDeviceUtils.isNetworkAvailable()) {
            EmberApp.setIsBannerImageCached(true);
            if (EmberApp.getRecipes() != null && EmberApp.getRecipes().size() > 0 && EmberApp.getRecipes().get(0).getBannerImage() != null) {
                // The download runs in the background, and onPostExecute shows its result.
                requestTask.execute(EmberApp.getRecipes().get(0).getBannerImage());
            } else {
                mRecipeIV.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.recipe_banner));
                EmberApp.setRecipeBannerImage((BitmapFactory.decodeResource(getResources(),
                        R.drawable.recipe_banner)));
                EmberApp.setIsBannerImageCached(false);
            }
        } else {
            if (EmberApp.getRecipeBannerImage() != null) {
                mRecipeIV.setImageBitmap(EmberApp.getRecipeBannerImage());
            } else {
                mRecipeIV.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.recipe_banner));
            }

            if (!mDeviceUtils.isNetworkAvailable()) {
                EmberApp.setIsBannerImageCached(false);
            }
        }
    }


    /**
     * Builds the timer grid from the timers stored in preferences, with clicks enabled and the
     * same three-column layout as the presets.
     */
    public void setAdapter() {
        mTimerAdapter = new TimerAdapter(getActivity());
        mTimerAdapter.setTimerData(getTimerList());
        mTimerAdapter.setListener(mTimerPresetInteractionListener);
        mTimerAdapter.setClickEnabled(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), PRESET_SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mTimerAdapter);
        // Drags in all four directions are allowed and no swipe directions; a drag starts on long
        // press only in timer edit mode.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                0) {

            @Override
            public boolean isLongPressDragEnabled() {
                return mTimerAdapter.isEditModeEnabled();//This condition will allow moving items only if it is in edit mode
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                source.getAdapterPosition();
                target.getAdapterPosition();
                return true;
            }

            private void movePreset(int fromPosition, int toPosition) {
                List<TeaTimer> timerList = new ArrayList<TeaTimer>(getTimerList());

                timerList.add(toPosition, timerList.remove(fromPosition));

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.remove("timers");
                editor.commit();
                Gson gson = new Gson();
                String json = gson.toJson(timerList);
                editor.putString("timers", json);
                editor.commit();

                mTimerAdapter.setTimerData(timerList);
                mTimerAdapter.notifyItemMoved(fromPosition, toPosition);
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;// enabling this will allow removing items by swiping left or right
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    private void initScrollListeners() {
        mTemperatureScroll.setOnScrollStopListener(mScrollInteractionListener);
    }

    /**
     * Builds the preset grid; the add button is enabled below 9 presets here, while
     * onAddNewPresetClick opens its dialog only below 5.
     */
    private void initPresets() {
        List<Preset> presetsList = mPresetService.getPresets();
        mAdapter = new PresetsAdapter(getActivity());
        mAdapter.setData(mPresetService.getPresets());
        mAdapter.setListener(mPresetInteractionListener);
        mNewPreset.setEnabled(presetsList.size() < 9);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), PRESET_SPAN_COUNT);
        mList.setLayoutManager(gridLayoutManager);
        mList.setAdapter(mAdapter);
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                0) {

            @Override
            public boolean isLongPressDragEnabled() {
                return mAdapter.isEditModeEnabled();//This condition will allow moving items only if it is in edit mode
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                movePreset(fromPosition, toPosition);
                return true;
            }

            // Reorders presets from adapter positions: both shift down by one because of the
            // heater-off item. Example: dragging from position 2 to 4 removes list item 1 and
            // inserts it at index 3. The new order is saved before the adapter is told about the
            // move.
            private void movePreset(int fromPosition, int toPosition) {
                List<Preset> presetList = new ArrayList<Preset>(mPresetService.getPresets());

                int fixedIndex = 0;//position 0 is the fixed heater-off item

                // The heater-off item at position 0 can neither move nor serve as a drop target,
                // so such moves are ignored.
                if (fromPosition == fixedIndex || toPosition == fixedIndex) {
                    return;
                }

                presetList.add(toPosition - 1, presetList.remove(fromPosition - 1));

                mPresetService.savePresets(presetList);
                mAdapter.setData(presetList);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;// enabling this will allow removing items by swiping left or right
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(mList);
    }

    /**
     * The presets container is the drag handle. Each slide step moves the main views by its
     * offset, and reaching full expansion ends the first-launch state and hides the low-battery
     * text.
     */
    private void initSlidingView() {
        mSlidingLayout.setDragView(mPresetsContainer);
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                updateViewsPositions(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState
                    newState) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mUiOptionsStore.setFirstLaunch(false);
                    mLowBetteryText.setVisibility(View.GONE);
                }
            }
        });

        // A layout change in the container, such as after presets are added, repositions the views
        // with the discrete collapsed or expanded offset, since the translation depends on the
        // container height.
        mPresetsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateViewsPositions();
            }
        });
    }

    /**
     * Installs a listener that reports every drawer item as handled without acting on it.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                return true;
            }
        });
    }

    /**
     * The connection service is fetched lazily from the host activity, which must implement
     * MugConnectionServiceProvider; while getActivity is null nothing happens.
     */
    private void setIsUpdating(boolean isUpdating) {
        if (mMugConnectionService == null && getActivity() != null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
        }
        if (mMugConnectionService != null) {
            mMugConnectionService.setIsUpdating(isUpdating);
        }
    }

    /**
     * True when at least one activity can handle the intent as a default-category match.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Looks for a running service whose class name equals the given class; on newer platform
     * versions getRunningServices lists only the caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the resting panel state to an offset; anchored, dragging and hidden states change
     * nothing.
     */
    private void updateViewsPositions() {
        SlidingUpPanelLayout.PanelState state = mSlidingLayout.getPanelState();
        switch (state) {
            case COLLAPSED:
                updateViewsPositions(PANEL_COLLAPSED);
                break;
            case EXPANDED:
                updateViewsPositions(PANEL_EXPANDED);
                break;
            default:
                break;
        }
    }

    /**
     * Positions the main views for a slide offset and decides whether the low-battery text
     * replaces the temperature controller. When the battery level is 0 or more, the branch follows
     * the mug's unique id and the thresholds, and the low branches do not move the wave. The
     * second pass below can override the controller visibility set here.
     */
    private void updateViewsPositions(float slideOffset) {
        if (mPresetsContainer == null || mWave == null || mTemperatureValue == null ||
                mEmptyText == null || mTemperatureControllerContainer == null || mLowBetteryText == null) {
            return;
        }

        if (mMugService.getBatteryLevel() >= 0) {
            if (EmberApp.getUniqueMugId() != null && mLowBetteryText != null && ((EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString())) || EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString())) && mMugService.getBatteryLevel() <= TM_MINIMUM_BATTERY_LEVEL && !mMugService.isChargerConnected()) {
                // Example: a 600 px presets container at offset 0.5 gives fraction 0.2 and a
                // translation of -120 px.
                float translationFraction = PANEL_HEIGHT_TRANSLATION_FRACTION * slideOffset;
                float translationValue = -mPresetsContainer.getHeight() * translationFraction;
                showLowBatteryTextAnimation();
                updateViews(translationValue, slideOffset);
                mTemperatureControllerContainer.setVisibility(View.GONE);
                mLowBetteryText.setVisibility(View.VISIBLE);
            } else if (EmberApp.getUniqueMugId() != null && mLowBetteryText != null && ((EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()))) && !mMugService.isChargerConnected()) {
                //CM mugs: the low battery threshold depends on whether the mug runs on nRF52
                if ((mMugService.getBatteryLevel() <= CM_MINIMUM_BATTERY_LEVEL) && !mMugService.isNRF52()) {
                    float translationFraction = PANEL_HEIGHT_TRANSLATION_FRACTION * slideOffset;
                    float translationValue = -mPresetsContainer.getHeight() * translationFraction;
                    updateViews(translationValue, slideOffset);
                    showLowBatteryTextAnimation();
                    mTemperatureControllerContainer.setVisibility(View.GONE);
                    mLowBetteryText.setVisibility(View.VISIBLE);
                } else if ((mMugService.getBatteryLevel() <= CM21_MINIMUM_BATTERY_LEVEL) && mMugService.isNRF52()) {
                    float translationFraction = PANEL_HEIGHT_TRANSLATION_FRACTION * slideOffset;
                    float translationValue = -mPresetsContainer.getHeight() * translationFraction;
                    updateViews(translationValue, slideOffset);
                    showLowBatteryTextAnimation();
                    mTemperatureControllerContainer.setVisibility(View.GONE);
                    mLowBetteryText.setVisibility(View.VISIBLE);
                } else {
                    float translationFraction = PANEL_HEIGHT_TRANSLATION_FRACTION * slideOffset;
                    float translationValue = -mPresetsContainer.getHeight() * translationFraction;
                    mWave.setTranslationAbsoluteY(translationValue);
                    updateViews(translationValue, slideOffset);
                    mTemperatureControllerContainer.setVisibility(View.VISIBLE);
                    mLowBetteryText.setVisibility(View.GONE);
                }
            } else {
                float translationFraction = PANEL_HEIGHT_TRANSLATION_FRACTION * slideOffset;
                float translationValue = -mPresetsContainer.getHeight() * translationFraction;
                mWave.setTranslationAbsoluteY(translationValue);
                updateViews(translationValue, slideOffset);
                mTemperatureControllerContainer.setVisibility(View.VISIBLE);
                mLowBetteryText.setVisibility(View.GONE);
            }
        }
        // The CM thresholds apply to every mug but a TM one, whenever the panel is past 0.3 or the
        // text view exists and no charger is connected (&& binds tighter than ||). A TM mug
        // always takes the TM threshold below.
        boolean isTMMug = EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId());
        if (!isTMMug && (slideOffset > 0.3 || mLowBetteryText != null && !mMugService.isChargerConnected())) {
            if ((mMugService.getBatteryLevel() <= CM_MINIMUM_BATTERY_LEVEL) && !mMugService.isNRF52()) {
                mTemperatureControllerContainer.setVisibility(View.GONE);
            } else if ((mMugService.getBatteryLevel() <= CM21_MINIMUM_BATTERY_LEVEL) && mMugService.isNRF52()) {
                mTemperatureControllerContainer.setVisibility(View.GONE);
            } else {
                mTemperatureControllerContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLowBetteryText != null && (mMugService.getBatteryLevel() <= TM_MINIMUM_BATTERY_LEVEL) && !mMugService.isChargerConnected()) {
                mTemperatureControllerContainer.setVisibility(View.GONE);
            } else {
                mTemperatureControllerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Above the toolbar threshold the toolbar follows the panel and fades as 1 - offset; at or
     * below it, the toolbar gets translation 1 and full opacity.
     */
    private void updateViews(float translationValue, float slideOffset) {
        //The toolbar fade threshold depends on the handset model
        double percentage;
        // Example: at offset 0.5 the toolbar fades to 0.5 on most handsets but stays opaque on the
        // two model families whose threshold is 0.7.
        if (Build.MODEL.contains("SM-G955") || Build.MODEL.contains("SM-G965")) {
            percentage = 0.7;
        } else {
            percentage = 0.4;
        }

        if (slideOffset > percentage) {
            mToolbar.setTranslationY(translationValue);
            mToolbar.setAlpha(PANEL_EXPANDED - slideOffset);
        } else {
            mToolbar.setTranslationY(PANEL_EXPANDED);
            mToolbar.setAlpha(PANEL_EXPANDED);
        }

        // Past 0.55 the readings, controller, timer text, debug window and low-battery text are
        // hidden at alpha 0; the temperature value keeps moving while the others reset to no
        // translation. Below it they all move with the panel and fade, for example to alpha 0.7 at
        // offset 0.3.
        if (slideOffset > 0.55) {
            mTemperatureValue.setTranslationY(translationValue);
            mEmptyText.setTranslationY(PANEL_COLLAPSED);
            mEmptyText.setAlpha(PANEL_COLLAPSED);
            mTemperatureValue.setAlpha(PANEL_COLLAPSED);
            mTemperatureControllerContainer.setTranslationY(PANEL_COLLAPSED);
            mTemperatureControllerContainer.setAlpha(PANEL_COLLAPSED);
            mTimeTextView.setTranslationY(PANEL_COLLAPSED);
            mTimeTextView.setAlpha(PANEL_COLLAPSED);
            mDebugWindow.setTranslationY(PANEL_COLLAPSED);
            mDebugWindow.setAlpha(PANEL_COLLAPSED);
            mLowBetteryText.setTranslationY(PANEL_COLLAPSED);
            mLowBetteryText.setAlpha(PANEL_COLLAPSED);
        } else {
            mTemperatureValue.setTranslationY(translationValue);
            mEmptyText.setTranslationY(translationValue);
            mEmptyText.setAlpha(PANEL_EXPANDED - slideOffset);
            mTemperatureValue.setAlpha(PANEL_EXPANDED - slideOffset);
            mTemperatureControllerContainer.setTranslationY(translationValue);
            mTemperatureControllerContainer.setAlpha(PANEL_EXPANDED - slideOffset);
            mTimeTextView.setTranslationY(translationValue);
            mTimeTextView.setAlpha(PANEL_EXPANDED - slideOffset);
            mDebugWindow.setTranslationY(translationValue);
            mDebugWindow.setAlpha(PANEL_EXPANDED - slideOffset);
            mLowBetteryText.setTranslationY(translationValue);
            mLowBetteryText.setAlpha(PANEL_EXPANDED - slideOffset);
        }
    }

    /**
     * Picks the screen gradient. Liquid state 7 always uses the measured drink temperature.
     * Otherwise the cold gradient is used at the snowflake, at the dummy edge position whose
     * Celsius value is 50, or in cold mode; failing those, the gradient follows the position's
     * temperature in the display unit, or the drink temperature when the position is null.
     */
    private void updateBackground(TemperatureScalePosition scrollPosition) {
        if (mContainer == null) {
            return;
        }

        boolean coldDrink = isColdDrink();
        boolean isColdMode = coldDrink || mMugService.getLiquidState() == 1;
        boolean isDrinkTemperature = mMugService.getLiquidState() == 7;
        boolean isSnowflakePosition = TemperatureScaleSnowflakePosition.isSnowflake(scrollPosition);
        boolean isOffscreenPosition = scrollPosition != null && TemperatureScaleDummyEdgePosition.isDummy(scrollPosition) && scrollPosition.getCelsiusTemperature() == 50;

        GradientDrawable drawable;

        if (isDrinkTemperature) {
            boolean showInCelsius = mMugService.isCelsius();
            float inTemperature = mMugService.getDrinkTemperature();
            drawable = mGradientDrawableUtil.getGradientForTemperature(inTemperature, showInCelsius);
        } else {
            if (isOffscreenPosition || isSnowflakePosition || isColdMode) {
                drawable = mGradientDrawableUtil.getColdModeGradient();
            } else {
                boolean isShowCelsius = mMugService.isCelsius();
                float drinkTemperature;
                if (scrollPosition != null) {
                    drinkTemperature = (isShowCelsius ? scrollPosition.getCelsiusTemperature() : scrollPosition.getFahrenheitTemperature());
                } else {
                    drinkTemperature = mMugService.getDrinkTemperature();
                }
                drawable = mGradientDrawableUtil.getGradientForTemperature(drinkTemperature, isShowCelsius);
            }
        }
        mContainer.setBackground(drawable);
    }

    /**
     * True when the drink is below the unit's cold bound and the liquid state is not 1, which is
     * what the local flag tests. Example: 30 C with state 4 gives true, while the same reading
     * with state 1 gives false.
     */
    private boolean isColdDrink() {
        boolean isColdMode = mMugService.getLiquidState() != 1;
        float coldThreshold = mMugService.isCelsius() ? COLD_DRINK_HIGHEST_TEMP_C : COLD_DRINK_HIGHEST_TEMP_F;
        return mMugService.getDrinkTemperature() < coldThreshold && isColdMode;
    }

    /**
     * Each drink reading refreshes value, background and animation; a cold drink also stops the
     * tag animation and refreshes the liquid level. The display unit is reapplied from
     * TempUnitStore on every reading.
     */
    @Subscribe
    public void onDrinkTemperatureReadEvent(OnDrinkTemperatureReadEvent event) {
        if (!mMugAnimations.shouldHeat()) {
            mTemperatureScroll.cancelAnimation();
        }

        if (isColdDrink()) {
            mTemperatureScroll.cancelAnimation();
            updateLiquidLevel();
        }

        updateTemperatureValue();
        updateBackground(mTemperatureScroll.getCurrentPosition());
        startAnimationIfNeeded();
        readRSSI();
        showMugId();
        showFWVersion();
        updateMugName();
        if (mTempUnitStore.isCelsiusEnabled()) {
            mMugService.setCelsius(true);
        } else {
            mMugService.setCelsius(false);
        }
    }

    /**
     * A lost connection hides the low-battery text and shows the reconnecting fragment.
     */
    @Subscribe
    public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        if (mLowBetteryText != null) {
            mLowBetteryText.setVisibility(View.GONE);
        }
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }

    /**
     * Only the Bluetooth-off case reacts; for two model-name substrings the reconnecting fragment
     * is requested a second time.
     */
    @Subscribe
    public void onBluetoothStateChange(OnBluetoothStateChange change) {
        if (!mBleUtils.isBleEnabled()) {
            DeviceReconnectingFragment.show(mFragmentManager, this);
            if (Build.MODEL.contains("Pixel") || Build.MODEL.contains("Nexus")) {
                DeviceReconnectingFragment.show(mFragmentManager, this);
            }
        }
    }

    /**
     * Rebuilds the swatch color from the mug's RGBA value: Color.rgb keeps the red, green and blue
     * parts with full alpha, and the result is stored in EmberApp for the next onCreateView.
     */
    @Subscribe
    public void OnLEDStatusEvent(OnLEDStatusEvent event) {
        mMugColor.setBackgroundColor(mMugService.getRGBAColorValue());
        new Color();
        Color.red(mMugService.getRGBAColorValue());
        Color.green(mMugService.getRGBAColorValue());
        Color.blue(mMugService.getRGBAColorValue());
        int selectedColor = Color.rgb(Color.red(mMugService.getRGBAColorValue()), Color.green(mMugService.getRGBAColorValue()),
                Color.blue(mMugService.getRGBAColorValue()));
        setLEDGradient(mMugColor, selectedColor);
        EmberApp.setLedColor(selectedColor);
        readRSSI();
        showMugId();
        showFWVersion();
    }

    /**
     * Preset tiles switch to the unit the mug service now reports.
     */
    @Subscribe
    public void onTemperatureUnitReadEvent(OnTemperatureUnitReadEvent event) {
        mAdapter.setShowTemperatureInCelsius(mMugService.isCelsius());
        readRSSI();
        showMugId();
        showFWVersion();
        readBatteryVoltage();
        readMaxChargeTime();

    }

    @Subscribe
    public void onBatteryStatusEvent(OnBatteryStatusEvent event) {
        updateBatteryLevel();
        readRSSI();
        showMugId();
        showFWVersion();
        readBatteryVoltage();
        readMaxChargeTime();
    }

    @Subscribe
    public void onMaxChargerReadEvent(OnMaxChargerReadEvent event) {

    }

    @Subscribe
    public void onBatteryVoltageReadEvent(OnBatteryVoltageReadEvent event) {

    }

    /**
     * Liquid level readings reposition the wave and update the level text.
     */
    @Subscribe
    public void onLiquidLevelReadEvent(OnLiquidLevelReadEvent event) {
        updateLiquidLevel();
        readRSSI();
        showMugId();
        showFWVersion();
        readBatteryVoltage();
        readMaxChargeTime();

    }

    /**
     * A target read dismisses the reconnecting fragment and, unless the user is dragging, moves
     * the scroller to the mug's value with mScrollRequestedByMug set so the stop does not write it
     * back.
     */
    @Subscribe
    public void onTargetTemperatureReadEvent(OnTargetTemperatureReadEvent event) {
        DeviceReconnectingFragment.dismiss(mFragmentManager);

        if (!mIsManualScrollEnabled) {
            float targetTemperature = mMugService.getTargetTemperature();
            float scrollPosition = mTemperatureScroll.getCurrentPositionTemperature(mMugService.isCelsius());
            // Equal values need no scroll; the comparison is exact float equality in the display
            // unit, and the early return also skips the read and show calls at the end.
            if (scrollPosition == targetTemperature) {
                Logger.log("Read same temp as currently set");
                return;
            }

            mScrollRequestedByMug = true;
            // Example: in Fahrenheit mode a target of exactly 32 goes to the snowflake, while 131
            // scrolls to 131.
            float minTemp = mMugService.isCelsius() ? TEMP_COLD_C : TEMP_COLD_F;//0 or 32
            if (targetTemperature == minTemp) {
                mTemperatureScroll.scrollToSnowflake(true);
            } else {
                mTemperatureScroll.scrollTo(targetTemperature, mMugService.isCelsius(), true);
            }
        }
        readRSSI();
        showMugId();
        showFWVersion();
        readBatteryVoltage();
        readMaxChargeTime();
    }

    /**
     * Gives the tag animation another chance once the write is reported, since
     * startAnimationIfNeeded skips it while the target write is pending.
     */
    @Subscribe
    public void onTargetTemperatureWriteEvent(OnTargetTemperatureWriteEvent event) {
        Logger.log("Target temperature write event received");
        startAnimationIfNeeded();
        readRSSI();
        showMugId();
        showFWVersion();
        readBatteryVoltage();
        readMaxChargeTime();
    }

    /**
     * Shows the raw state number, then reacts by value: 3 stops the animation and moves to the
     * snowflake, 4 and 5 start the animation if needed, and 7 refreshes the background; a cold
     * drink afterwards also stops the animation and refreshes background and level.
     */
    @Subscribe
    public void onLiquidStateChanged(OnLiquidStateChanged event) {
        mLiquidState.setText(Integer.toString(mMugService.getLiquidState()));
        Logger.log("On liquid state change: " + mMugService.getLiquidState());
        switch (mMugService.getLiquidState()) {
            case 3:
                mTemperatureScroll.cancelAnimation();

                mTemperatureScroll.scrollToSnowflake(true);
                break;
            case 4:
            case 5:
                startAnimationIfNeeded();
                break;
            case 7:
                mTemperatureScroll.cancelAnimation();
                updateBackground(mTemperatureScroll.getCurrentPosition());
                break;
            default:
                break;
        }
        if (isColdDrink()) {
            mTemperatureScroll.cancelAnimation();
            updateBackground(mTemperatureScroll.getCurrentPosition());
            updateLiquidLevel();
        }
        updateTemperatureValue();
    }

    /**
     * Once the UDSK is accepted, the target temperature is requested from the mug, the background
     * refreshed and the display unit reapplied from TempUnitStore.
     */
    @Subscribe
    public void onCorrectUdskEvent(OnCorrectUdskEvent event) {

        mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE);
        updateBackground(mTemperatureScroll.getCurrentPosition());
        readRSSI();
        showMugId();
        showFWVersion();
        readBatteryVoltage();
        readMaxChargeTime();

        if (mTempUnitStore.isCelsiusEnabled()) {
            mMugService.setCelsius(true);
        } else {
            mMugService.setCelsius(false);
        }
    }

    /**
     * Changes in update availability refresh the badge.
     */
    @Subscribe
    public void onUpdatesEvent(OnUpdatesEvent event) {
        updateBadge();
    }

    /**
     * Three outcomes: a warm drink with a state other than 1 shows the value and hides the empty
     * text while keeping its space; a cold drink shows the value and removes the empty text; the
     * rest, state 1 included since isColdDrink is false there, shows the empty text.
     */
    private void updateTemperatureValue() {
        if (mTemperatureValue == null || mEmptyText == null) {
            return;
        }
        if (!isColdDrink() && mMugService.getLiquidState() != 1) {
            mEmptyText.setVisibility(View.INVISIBLE);
            mTemperatureValue.setVisibility(View.VISIBLE);
            mTemperatureValue.setText(mMugAnimations.getDrinkTemperatureValue());
        } else if (isColdDrink()) {
            mTemperatureValue.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
            mTemperatureValue.setText(mMugAnimations.getDrinkTemperatureValue());
        } else {
            mTemperatureValue.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(R.string.empty);
        }
    }

    /**
     * Updates the level text, then offsets the wave from the top by the empty share of the
     * container. Example: level 70 in a 1000 px container gives 30 / 100 * 1000 = 300 px. The
     * wave's visibility then comes from the mug record whose address matches the connected device.
     */
    private void updateLiquidLevel() {
        mLiquidLevel.setText(Integer.toString(mMugService.getLiquidLevel()));

        if (mContainer == null || mWave == null) {
            return;
        }

        int containerHeight = mContainer.getHeight();
        // Before layout the height is 0; a one-shot global layout listener removes itself and
        // calls this method again once sizes are known.
        if (containerHeight == 0) {
            Logger.log("Wave is not ready for update yet");
            mWave.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mWave != null) {
                        mWave.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        updateLiquidLevel();
                    }

                }
            });
            return;
        }

        boolean isWaveVisible = mWave.getVisibility() == View.VISIBLE;
        int liquidLevel = mMugService.getLiquidLevel();
        float invertedLevel = HUNDRED - liquidLevel;
        float levelFraction = invertedLevel / HUNDRED;
        float absLevel = levelFraction * containerHeight;
        mWave.setTranslationLiquidLevel(absLevel, isWaveVisible);
        // For the matching record, TM_19 hides the wave, TM and TM_UNDEFINED show it only with
        // liquid above 0 and a drink that is not cold, otherwise keeping its space, and other
        // types hide it. With no connected device or no records the wave is hidden.
        if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
            for (int index = 0; index < EmberApp.getUpdatedMugObjects().size(); index++) {
                if (EmberApp.getUpdatedMugObjects().get(index) != null && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null
                        && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())
                        && EmberApp.getUpdatedMugObjects().get(index).getDeviceType() != null) {
                    if (EmberApp.getUpdatedMugObjects().get(index).getDeviceType().equalsIgnoreCase(MugData.TM_19)) {
                        mWave.setVisibility(View.GONE);
                    } else if (EmberApp.getUpdatedMugObjects().get(index).getDeviceType().equalsIgnoreCase(MugData.TM) || EmberApp.getUpdatedMugObjects().get(index).getDeviceType().equalsIgnoreCase(MugData.TM_UNDEFINED)) {
                        mWave.setVisibility(liquidLevel > 0 && !isColdDrink() ? View.VISIBLE : View.INVISIBLE);

                    } else {
                        mWave.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            mWave.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes the battery icon and charging mark when the level is 0 or more, then applies the
     * same thresholds as updateViewsPositions. A CM mug above its threshold leaves both views as
     * they were; updateViewsPositions shows the controller again in that case.
     */
    private void updateBatteryLevel() {
        if (mMugService.getBatteryLevel() >= 0) {
            mBattery.setImageDrawable(mMugAnimations.getBatteryLevelDrawable());
            mBatteryCharging.setVisibility(mMugService.isChargerConnected() ? View.VISIBLE : View.GONE);
            // TM is decided here by EmberApp.isTMDevice and isTM2Device, while
            // updateViewsPositions compares the id with the MugInfo UUIDs.
            if (EmberApp.getUniqueMugId() != null && mLowBetteryText != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId())) && mMugService.getBatteryLevel() <= TM_MINIMUM_BATTERY_LEVEL && !mMugService.isChargerConnected()) {
                mTemperatureControllerContainer.setVisibility(View.GONE);
                mLowBetteryText.setVisibility(View.VISIBLE);
                showLowBatteryTextAnimation();
            } else if (EmberApp.getUniqueMugId() != null && mLowBetteryText != null && ((EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) && !mMugService.isChargerConnected())) {
                //CM mugs: the low battery threshold depends on whether the mug runs on nRF52
                if ((mMugService.getBatteryLevel() <= CM_MINIMUM_BATTERY_LEVEL) && !mMugService.isNRF52()) {
                    mTemperatureControllerContainer.setVisibility(View.GONE);
                    mLowBetteryText.setVisibility(View.VISIBLE);
                    showLowBatteryTextAnimation();
                } else if ((mMugService.getBatteryLevel() <= CM21_MINIMUM_BATTERY_LEVEL) && mMugService.isNRF52()) {
                    mTemperatureControllerContainer.setVisibility(View.GONE);
                    mLowBetteryText.setVisibility(View.VISIBLE);
                    showLowBatteryTextAnimation();
                }
            } else {
                mTemperatureControllerContainer.setVisibility(View.VISIBLE);
                mLowBetteryText.setVisibility(View.GONE);
            }
        }
    }

    private void updateAppVersion() {
        mAppVersion.setText(getString(R.string.app_version_without_firmware, mAppUtils.getVersionName()));
    }

    /**
     * Opens the add dialog only while fewer than 5 presets exist, otherwise shows the limit toast;
     * isTimerDFClicked keeps the panel open when the dialog returns.
     */
    @OnClick(R.id.fragment_main_preset_add_new_preset)
    public void onAddNewPresetClick() {
        List<Preset> presetsList = mPresetService.getPresets();
        if (presetsList.size() < 5) {
            AddUpdatePresetDialogFragment.showDialog(this, REQUEST_ADD_PRESET, mFragmentManager);
            mTrackingHelper.sendAction("PresetSavedAction", getActivity().getResources().getString(R.string.clicked));
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.preset_limit_message), Toast.LENGTH_LONG).show();
        }
        isTimerDFClicked = true;
    }

    /**
     * Toggles preset edit mode, which also allows long-press dragging in the preset grid, and
     * keeps the panel open afterwards.
     */
    @OnClick(R.id.fragment_main_preset_edit)
    public void onEditClick() {
        mAdapter.enableEditMode(!mAdapter.isEditModeEnabled());
        isTimerDFClicked = true;
    }

    /**
     * Opens settings and lets the panel collapse when the screen returns.
     */
    @OnClick(2131296568)
    void onSettingsClicked() {
        mMainFlowSupervisor.showSettings();
        isTimerDFClicked = false;
    }

    /**
     * Stops the tag animation before the reconnecting dialog is shown on top.
     */
    @Override
    protected void showReconnectionUi() {
        super.showReconnectionUi();
        mTemperatureScroll.cancelAnimation();
        DeviceReconnectingFragment.showDialog(mFragmentManager);
    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }

    /**
     * The toolbar is the view to be placed below the status bar.
     */
    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    /**
     * Appends the new preset at the end: with 4 presets after the add, the new one is list index 3
     * and adapter position 4, which equals the list size.
     */
    private void onPresetAdded() {
        List<Preset> presetsList = mPresetService.getPresets();
        mAdapter.setData(presetsList);
        mAdapter.notifyItemInserted(presetsList.size());
        mNewPreset.setEnabled(presetsList.size() < 9);
        updateViewsPositions();
        updateSelectedPreset(mTemperatureScroll.getCurrentPosition());
    }

    /**
     * Removes by list index, saves, and notifies adapter position index + 1 because of the
     * heater-off item; the label is checked again since the removed preset may have been on it.
     */
    private void onPresetDeleted(int index) {
        List<Preset> presetList = new ArrayList<>(mPresetService.getPresets());
        if (index < presetList.size()) {
            presetList.remove(index);
            mPresetService.savePresets(presetList);
            mAdapter.setData(presetList);
            mAdapter.notifyItemRemoved(index + 1);
            mNewPreset.setEnabled(presetList.size() < 9);
            updateViewsPositions();
            updateSelectedPreset(mTemperatureScroll.getCurrentPosition());
        }
    }

    /**
     * Timer positions need no offset, unlike presets.
     */
    private void onTimerChanged(int index) {
        List<TeaTimer> timerList = getTimerList();
        if (index < timerList.size()) {
            mTimerAdapter.setTimerData(timerList);
            mTimerAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Reloads presets, refreshes the changed tile at index + 1 and checks the label again.
     */
    private void onPresetChanged(int index) {
        List<Preset> presetList = mPresetService.getPresets();
        if (index < presetList.size()) {
            mAdapter.setData(presetList);
            mAdapter.notifyItemChanged(index + 1);
            updateSelectedPreset(mTemperatureScroll.getCurrentPosition());
        }
    }

    /**
     * Brings the screen in line with the mug after start or a dialog result: the scroller snaps to
     * the mug's target with both flags false, then background, battery, value, level, animation
     * and name are refreshed. The panel collapses unless the last action came from a panel dialog.
     */
    private void updateUiOnActivityDisplayed() {
        if (mTemperatureScroll != null) {
            mTemperatureScroll.scrollTo(mMugService.getTargetTemperature(), mMugService.isCelsius(), false, false);
            updateBackground(mTemperatureScroll.getCurrentPosition());
            updateBatteryLevel();
            updateTemperatureValue();
            updateLiquidLevel();
            mTemperatureScroll.cancelAnimation();
            startAnimationIfNeeded();
            updateMugName();
            if(!isTimerDFClicked) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
    }

    /**
     * Decides what the controller label shows for a scroll position. The Fahrenheit swaps below
     * mirror setPreset; in Celsius mode they never change the value, because a match is replaced
     * by the same Celsius temperature.
     */
    private void updateSelectedPreset(TemperatureScalePosition scrollPosition) {
        if (scrollPosition == null) {
            return;
        }

        boolean showTemperatureInCelsius = mMugService.isCelsius();
        boolean isDummyPosition = TemperatureScaleDummyEdgePosition.isDummy(scrollPosition);
        float scrollPositionTemperature = showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : scrollPosition.getFahrenheitTemperature();

        scrollPositionTemperature = scrollPositionTemperature == TEA_TEMP_F_WITHOUT_ROUNDING ? showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : TEA_TEMP_F_WITH_ROUNDING : scrollPositionTemperature;

        scrollPositionTemperature = scrollPositionTemperature == LATTE_TEMP_F_WITHOUT_ROUNDING ? showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : LATTE_TEMP_F_WITH_ROUNDING : scrollPositionTemperature;

        scrollPositionTemperature = scrollPositionTemperature == CAPPUCCINO_TEMP_F_WITHOUT_ROUNDING ? showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : CAPPUCCINO_TEMP_F_WITH_ROUNDING : scrollPositionTemperature;

        scrollPositionTemperature = scrollPositionTemperature == COFFEE_TEMP_F_WITHOUT_ROUNDING ? showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : COFFEE_TEMP_F_WITH_ROUNDING : scrollPositionTemperature;

        scrollPositionTemperature = scrollPositionTemperature == GREEN_TEA_TEMP_F_WITHOUT_ROUNDING ? showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : GREEN_TEA_TEMP_F_WITH_ROUNDING : scrollPositionTemperature;

        scrollPositionTemperature = scrollPositionTemperature == BLACK_TEA_TEMP_F_WITHOUT_ROUNDING ? showTemperatureInCelsius ?
                scrollPosition.getCelsiusTemperature() : BLACK_TEA_TEMP_F_WITH_ROUNDING : scrollPositionTemperature;

        Preset presetForTemperature = null;
        // The selected preset, or failing that the saved one, stays on the label while its
        // temperature and the position round to the same Fahrenheit degree. Example: a Latte at
        // 125.6 F gives 126 on both sides at its own position. Otherwise a preset is looked up by
        // temperature, and none is looked up at a dummy edge position.
        if (getSelectedPreset() != null) {
            float roundedTemp = Math.round(getSelectedPreset().getTemperatureInF());
            float roundedFahrenheit = Math.round(scrollPosition.getFahrenheitTemperature());
            if (roundedTemp == roundedFahrenheit) {
                presetForTemperature = getSelectedPreset();
            } else {
                presetForTemperature = isDummyPosition ?// show auto preset only if not at the edge
                        null : mPresetService.findPresetForTemperature(scrollPositionTemperature, showTemperatureInCelsius);
            }
        } else if (savedPreset != null) {
            float roundedTemp = Math.round(savedPreset.getTemperatureInF());
            float roundedFahrenheit = Math.round(scrollPosition.getFahrenheitTemperature());
            if (roundedTemp == roundedFahrenheit) {
                presetForTemperature = savedPreset;
            } else {
                presetForTemperature = isDummyPosition ?// show auto preset only if not at the edge
                        null : mPresetService.findPresetForTemperature(scrollPositionTemperature, showTemperatureInCelsius);
            }
        } else {
            presetForTemperature = isDummyPosition ?// show auto preset only if not at the edge
                    null : mPresetService.findPresetForTemperature(scrollPositionTemperature, showTemperatureInCelsius);
        }

        // A preset found while the user is not dragging sets the label, with localized text for
        // six built-in names matched case-insensitively; with no preset the secondary text is
        // cleared but keeps its height.
        if (presetForTemperature != null) {
            if (!mIsManualScrollEnabled) {
                if (presetForTemperature.getBeverage() != null)
                    if (presetForTemperature.getBeverage().equalsIgnoreCase("Latte")) {
                        mTemperatureControllerValue.setText(getActivity().getResources().getString(R.string.latte));
                    } else if (presetForTemperature.getBeverage().equalsIgnoreCase("Cappuccino")) {
                        mTemperatureControllerValue.setText(getActivity().getResources().getString(R.string.cappuccino));
                    } else if (presetForTemperature.getBeverage().equalsIgnoreCase("Coffee")) {
                        mTemperatureControllerValue.setText(getActivity().getResources().getString(R.string.coffee));
                    } else if (presetForTemperature.getBeverage().equalsIgnoreCase("Black Tea")) {
                        mTemperatureControllerValue.setText(getActivity().getResources().getString(R.string.black_tea));
                    } else if (presetForTemperature.getBeverage().equalsIgnoreCase("Green Tea")) {
                        mTemperatureControllerValue.setText(getActivity().getResources().getString(R.string.green_tea));
                    } else if (presetForTemperature.getBeverage().equalsIgnoreCase("Herbal Tea")) {
                        mTemperatureControllerValue.setText(getActivity().getResources().getString(R.string.herbal_tea));
                    } else {
                        mTemperatureControllerValue.setText(presetForTemperature.getBeverage());
                    }

                mTemperatureControllerPreset.setVisibility(View.GONE);
            }
        } else {
            mTemperatureControllerPreset.setText("");
            mTemperatureControllerPreset.setVisibility(View.INVISIBLE);// visibility invisible to preserve the text view height
        }
    }

    /**
     * Animates the tags from drink to target temperature only when mMugAnimations.shouldHeat() is
     * true and the scroller exists.
     */
    private void startAnimationIfNeeded(float drinkingTemperature, float targetTemperature) {
        Logger.log("Animate tags, drinking temp: " + drinkingTemperature + ", target temp: " + targetTemperature);
        boolean shouldHeat = mMugAnimations.shouldHeat();
        Logger.log("Animate tags, should show heating/cooling animation? " + mMugAnimations.shouldHeat());
        if (shouldHeat && mTemperatureScroll != null) {
            mTemperatureScroll.animateTags(drinkingTemperature, targetTemperature, mMugService.isCelsius());
        }
    }

    /**
     * Skips while a WRITE16 request for the target temperature is pending; otherwise uses the
     * mug's current drink and target values.
     */
    private void startAnimationIfNeeded() {
        if (mMugService.isPending(MugRequest.Type.WRITE16, MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE)) {
            Logger.log("Temperature is being changed, ignore starting animation");
            return;
        }
        startAnimationIfNeeded(mMugService.getDrinkTemperature(), mMugService.getTargetTemperature());
    }

    /**
     * After a preset sync the whole grid is reloaded and, on first launch, the panel demo runs.
     */
    @Subscribe
    public void onPresetsSynced(PresetService.OnPresetsSyncedEvent event) {
        List<Preset> presetsList = mPresetService.getPresets();
        mAdapter.setData(presetsList);
        mAdapter.notifyDataSetChanged();
        mNewPreset.setEnabled(presetsList.size() < 9);
        updateViewsPositions();
        animatePresetsUpAndDownForFirstLaunch();
    }

    /**
     * Runs once: the first-launch flag is cleared before posting, and only a visible fragment
     * starts the demo.
     */
    private void animatePresetsUpAndDownForFirstLaunch() {
        if (mUiOptionsStore.isFirstLaunch() && isVisible()) {
            mUiOptionsStore.setFirstLaunch(false);
            mUiHandler.postDelayed(mOpenPanelRunnable, FIRST_LAUNCH_OPEN_PANEL_DELAY);
            mUiHandler.postDelayed(mClosePanelRunnable, FIRST_LAUNCH_CLOSE_PANEL_DELAY);
        }
    }

    /**
     * Every result, canceled ones too, first refreshes the screen from the mug; the request code
     * then picks the follow-up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        updateUiOnActivityDisplayed();

        switch (requestCode) {
            case REQUEST_CANCEL_TIMER_DIALOG:
                break;
            case REQUEST_ADD_PRESET:
                if (resultCode == Activity.RESULT_OK) {
                    onPresetAdded();
                }
                break;

            case REQUEST_CHANGE_PRESET:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing index reads as -1 and is ignored.
                    int index = data.getIntExtra(EXTRA_INDEX, -1);
                    if (index >= 0) {
                        onPresetChanged(index);
                    }
                }
                break;

            case REQUEST_CHANGE_TIMER_PRESET:
                // Cleared for any result, so the recipe banner works again after the timer dialog.
                isDismissed = false;
                if (resultCode == Activity.RESULT_OK) {
                    int index = data.getIntExtra(EXTRA_INDEX, -1);
                    if (index >= 0) {
                        onTimerChanged(index);
                    }
                }
                break;
            case REQUEST_DELETE_PRESET:
                if (resultCode == Activity.RESULT_OK) {
                    int index = data.getIntExtra(EXTRA_INDEX, -1);
                    if (index >= 0) {
                        onPresetDeleted(index);
                    }
                }
                break;
        }
    }

    /**
     * Starts the connection service if it is not running, then refreshes from the mug. Local
     * preset changes are pushed if any, otherwise presets are fetched, and the user status is sent
     * once each time the login flag is enabled.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isMyServiceRunning(MugConnectionService.class)) {
            MugConnectionService.start(getActivity());
            Logger.log("Started MugConnectionService");
        }
        updateUiOnActivityDisplayed();
        if (mPresetService.hasDataToPush()) {
            mPresetService.pushPresets();
        } else {
            mPresetService.fetchPresets();
        }
        if (mLoginStatusStore.isLoginStatusEnabled()) {
            updateUserStatus();
            mLoginStatusStore.enableLoginStatus(false);
        }

        mAdapter.setShowTemperatureInCelsius(mMugService.isCelsius());
        setCountryCode();
        if (mTempUnitStore.isCelsiusEnabled()) {
            mMugService.setCelsius(true);
        } else {
            mMugService.setCelsius(false);
        }
    }

    /**
     * Leaving the screen ends the first-launch state and cancels the panel runnables so a pending
     * open or close cannot fire later; presets are pushed on every stop.
     */
    @Override
    public void onStop() {
        mUiOptionsStore.setFirstLaunch(false);
        mUiHandler.removeCallbacks(mOpenPanelRunnable);
        mUiHandler.removeCallbacks(mClosePanelRunnable);
        super.onStop();
        mTemperatureScroll.cancelAnimation();
        mPresetService.pushPresets();
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        mMugAnimations.releaseResources();
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mTimerReceiver);
    }

    /**
     * Each resume reads the mug characteristics again, refreshes version and badge and picks name
     * or swatch by unique id. A connected device without an address shows the reconnecting
     * fragment, and the temp lock store follows the mug.
     */
    @Override
    public void onResume() {
        super.onResume();
        readCharacteristics();
        updateAppVersion();
        updateBadge();
        if (EmberApp.getUniqueMugId() != null && (EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) || EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()))) {
            mMugName.setVisibility(View.VISIBLE);
            mMugColor.setVisibility(View.GONE);
        } else {
            mMugName.setVisibility(View.GONE);
            mMugColor.setVisibility(View.VISIBLE);
        }
        if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() == null) {
            DeviceReconnectingFragment.show(mFragmentManager, this);
        }
        mTempLockSettingsStore.enableTempLock(mMugService.isTempLockOn());
        mMugService.readMaxChargeCount();
    }

    /**
     * Queues reads only while connected and attached: name for TM mugs or LED for others, then
     * liquid state, level, unit, target, drink temperature, battery and OTA.
     */
    private void readCharacteristics() {
        if (mMugService.isConnected() && getActivity() != null) {
            String mugType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("mugType", "");
            if (isTMMug()) {
                mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_NAME);
            } else {
                mMugService.readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LED);
            }
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_LIQUID_STATE);
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_LIQUID_LEVEL);
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_TEMPERATURE_UNIT);
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE);
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_DRINK_TEMPERATURE);
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_BATTERY);
            mMugService.readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_OTA);
            // For a stored mug type of nrf52, the control register read is posted 700 ms later on
            // a handler for the calling thread.
            if (mugType.equalsIgnoreCase("nrf52")) {
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA);
                    }
                };
                handler.postDelayed(r, 700);
            }
        }
    }

    public synchronized void onOtaReadEvent(OnOtaReadEvent event) {
        showFWVersion();
    }

    /**
     * After the reconnect dialog closes, the characteristics are read again and the stored RSSI is
     * shown.
     */
    @Override
    public void onReconnectDialogDismissed() {
        readCharacteristics();
        rssiValue.setText(Integer.toString(EmberApp.getRssi()));
    }

    /**
     * Returning false leaves menu items unselected; the drawer rows use their own listeners.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Sends a profile update and ignores its result; errors go to ResultSubscriber's own handling.
     */
    public void updateUserStatus() {
        mProfileService.update(true, false).subscribe(new ResultSubscriber<String>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    /**
     * Dispatches timer controls by id. The reset-style ids re-enable timer clicks and call reset;
     * the quick timer opens its dialog only while clicks are enabled; the pause button cancels the
     * countdown and re-enables start.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_main_imageViewStartStop:
                mTimerAdapter.setClickEnabled(true);
                reset();
                mTrackingHelper.sendAction("ResetTeaTimerAction", getActivity().getResources().getString(R.string.clicked));
                break;
            case R.id.fragment_main_quick_timer_icon:
                if (mTimerAdapter.isClickEnabled()) {
                    isQuickTimer = true;
                    isCancelTimer = false;
                    isTimerDFClicked = true;
                    isDismissed = true;
                    // Before the dialog opens, quick mode is set so a later start_quick_Timer
                    // broadcast uses quickTimer, the recipe banner is blocked and the panel stays
                    // open on return.
                    AddUpdateTeaTimerDialogFragment.showDialog(MainFragment.this, REQUEST_CHANGE_TIMER_PRESET, getActivity().getSupportFragmentManager(), 1, true);
                    mTrackingHelper.sendAction("QuickTimerAction", getActivity().getResources().getString(R.string.clicked));
                }
                break;
            case R.id.imageViewReset:
                reset();
                mTrackingHelper.sendAction("ResetTeaTimerAction", getActivity().getResources().getString(R.string.clicked));
                break;
            case R.id.imageViewStartStop:
                mTimerAdapter.setClickEnabled(true);
                reset();
                mTrackingHelper.sendAction("ResetTeaTimerAction", getActivity().getResources().getString(R.string.clicked));
                break;
            case R.id.imageViewpause: {
                cancelTimer();
                imageViewStartStop.setEnabled(true);
                mImageViewStartStopLayout.setEnabled(true);
                mTimerAdapter.setClickEnabled(true);
                mTrackingHelper.sendAction("CancelTeaTimerAction", getActivity().getResources().getString(R.string.clicked));
                break;
            }
            case R.id.imageViewStartStopLayout:
                mTimerAdapter.setClickEnabled(true);
                reset();
                mTrackingHelper.sendAction("ResetTeaTimerAction", getActivity().getResources().getString(R.string.clicked));
                break;
            default:
                break;
        }

    }

    private boolean isDismissed = false;

    /**
     * Stops the countdown and shows 00:00, then starts again: if timeCountInMilliSeconds still
     * holds the last length the timer restarts from its full length, and at 0 after finish or
     * cancel nothing starts.
     */
    private void reset() {
        stopCountDownTimer();
        textViewTime.setText(hmsTimeFormatter(0));
        startCountDownTimer();
        isCancelTimer = false;
    }

    /**
     * isCancelTimer is set first so the stop broadcast sent by onFinish stays silent; onFinish is
     * called directly because CountDownTimer.cancel does not call it, and it performs the UI reset
     * and the stop broadcast.
     */
    private void cancelTimer() {
        isCancelTimer = true;
        stopCountDownTimer();
        timeCountInMilliSeconds = 0;
        textViewTime.setText(hmsTimeFormatter(timeCountInMilliSeconds));
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    /**
     * Formats minutes and seconds within the hour: 90,500 ms gives 01:30, and 3,723,000 ms (1 h 2
     * min 3 s) gives 02:03 since hours are dropped.
     */
    private String hmsTimeFormatter(long milliSeconds) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }

    /**
     * Starts only from STOPPED: it loads the length, resets the ring, locks start and the minute
     * field, marks STARTED and starts the countdown. In STARTED it only re-enables the start
     * controls.
     */
    private void startStop() {
        if (timerStatus == TimerStatus.STOPPED) {
            setTimerValues();
            setProgressBarValues();
            imageViewReset.setVisibility(View.GONE);
            imageViewStartStop.setEnabled(false);
            mImageViewStartStopLayout.setEnabled(false);
            editTextMinute.setEnabled(false);
            timerStatus = TimerStatus.STARTED;
            startCountDownTimer();
        } else {
            imageViewStartStop.setEnabled(true);
            mImageViewStartStopLayout.setEnabled(true);
        }
    }

    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The countdown length comes from quickTimer or timeInMinutes, not from the minute field; an
     * empty field only shows a toast.
     */
    private void setTimerValues() {
        if (!editTextMinute.getText().toString().isEmpty()) {
            Integer.parseInt(editTextMinute.getText().toString().trim());
        } else {
            Toast.makeText(getActivity(), getString(R.string.message_minutes), Toast.LENGTH_LONG).show();// toast message to fill edit text
        }
        if (isQuickTimer) {
            timeCountInMilliSeconds = getTimeInMilliSeconds(getQuickTimer());
        } else {
            timeCountInMilliSeconds = getTimeInMilliSeconds(timeInMinutes);
        }
    }

    /**
     * Parses "m" or "m:s" text. Without any listed punctuation the whole text is minutes, so "5"
     * gives 300000. With punctuation it splits on ':' and takes the first part as minutes and the
     * last as seconds: "3:30" gives 210000 and "1:2:3" gives 63000. null gives 0. Text with
     * punctuation but no colon, such as "5.5", leaves both parts empty and Integer.parseInt throws
     * NumberFormatException.
     */
    public long getTimeInMilliSeconds(String timeInMinutes) {
        String timeInMinute = "";
        String timeInSecond = "";
        long userTimeInMilliSeconds;
        Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
        if (timeInMinutes != null) {
            if (!pattern.matcher(timeInMinutes).find()) {
                timeInMinute = timeInMinutes;
                timeInSecond = "0";
            } else {
                String[] time = timeInMinutes.split("\\:");
                if (time.length > 1) {
                    timeInMinute = time[0];
                    timeInSecond = time[time.length - 1];
                }
            }
        }

        userTimeInMilliSeconds = timeInMinutes != null ? Integer.parseInt(timeInMinute) * 60 * 1000 + (Integer.parseInt(timeInSecond)) * 1000 : 0;
        return userTimeInMilliSeconds;
    }

    /**
     * The ring max counts 50 ms ticks to match the l / 50 progress set in onTick. Example: 60000
     * ms gives max 1200 and a starting progress of 60.
     */
    private void setProgressBarValues() {
        progressBarCircle.setMax((int) timeCountInMilliSeconds / 50);
        progressBarCircle.setProgress((int) timeCountInMilliSeconds / 1000);
    }

    private enum TimerStatus {
        STARTED,
        STOPPED
    }


    /**
     * Does nothing for a zero length; otherwise a CountDownTimer ticks every 50 ms until
     * timeCountInMilliSeconds runs out.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCountDownTimer() {
        if (timeCountInMilliSeconds > 0) {
            progressBarCircle.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.drawable_circle_white));
            countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 50) {
                @Override
                public void onTick(long l) {
                    initTimeInMilli = l;
                    // One second is added before formatting so the label rounds up: 59,950 ms left
                    // shows 01:00 and 950 ms left shows 00:01 rather than 00:00.
                    textViewTime.setText(hmsTimeFormatter((l + 1000)));
                    progressBarCircle.setProgress((int) (l / 50));
                    setTimeIsUntilFinished(l);

                    // time_change_action feeds the main-screen countdown in mTimerReceiver, while
                    // longTime is not handled by this class's receiver; timer tiles stay locked
                    // while ticks arrive.
                    Intent timeIntent = new Intent("time_change_action");
                    timeIntent.putExtra("timer", l);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(timeIntent);

                    Intent timeIntent2 = new Intent("longTime");
                    timeIntent2.putExtra("lt", l);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(timeIntent2);
                    mTimerAdapter.setClickEnabled(false);
                    isTimerRunning = true;
                }

                // Resets the timer UI and state, broadcasts time_stop_action with timer_done, and
                // posts CountdownTimerReceived on the bus only while the app is in the background.
                @Override
                public void onFinish() {
                    isTimerRunning = false;
                    imageViewStartStop.setEnabled(true);
                    mImageViewStartStopLayout.setEnabled(true);
                    mTimerAdapter.setClickEnabled(true);
                    timeCountInMilliSeconds = 0;
                    textViewTime.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                    setProgressBarValues();
                    progressBarCircle.setMax(0);
                    imageViewReset.setVisibility(View.GONE);
                    editTextMinute.setEnabled(true);
                    timerStatus = TimerStatus.STOPPED;

                    Intent timeIntent = new Intent("time_stop_action");
                    timeIntent.putExtra("timer_done", true);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(timeIntent);

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    if (mApplicationStateProvider.isAppInBackground()) {
                        mBus.post(new CountdownTimerReceived());
                    }
                }
            }.start();
            countDownTimer.start();
        }
    }

    /**
     * Handles the four timer actions registered in onCreate; LocalBroadcastManager delivers them
     * on the main thread.
     */
    private BroadcastReceiver mTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("time_change_action")) {
                if (mTimeTextView != null) {
                    intent.getLongExtra("timer", 0);
                    mTimeTextView.setVisibility(View.VISIBLE);
                    mTimeTextView.setText(hmsTimeFormatter(intent.getLongExtra("timer", 0)));
                }
            } else if (action.equals("time_stop_action")) {
                // The end of a countdown hides the main-screen time and re-enables tiles. Only an
                // end that was not cancelled, with the app in front, shows the dialog and plays
                // the sound, then sets isCancelTimer; any other end clears it so the next finish
                // alerts.
                if (mTimeTextView != null) {
                    mTimeTextView.setVisibility(View.GONE);
                    mTimerAdapter.setClickEnabled(true);
                    if (!isCancelTimer && !mApplicationStateProvider.isAppInBackground()) {
                        ConfirmationDialogFragment.showDialog(mFragmentManager, getString(R.string.tea_timer_notification), getString(R.string.ok));
                        playSound();
                        isCancelTimer = true;
                    } else {
                        isCancelTimer = false;
                    }
                }
            } else if (action.equals("start_quick_Timer")) {
                // Loads the stored quick length when in quick mode, then startStop begins the
                // countdown if none is running.
                if (getQuickTimer() != null && isQuickTimer) {
                    long milliSeconds = getTimeInMilliSeconds(getQuickTimer());
                    timeCountInMilliSeconds = milliSeconds;
                    textViewTime.setText(hmsTimeFormatter(milliSeconds));
                }
                startStop();
                mTimerAdapter.setClickEnabled(false);
            } else if (action.equals("add_quick_Timer")) {
                // Stores the quick length from the dialog and previews it on the timer when quick
                // mode is active.
                String quickTimerInMinutes = intent.getStringExtra("quick_timer");
                setQuickTimer(quickTimerInMinutes);
                if (quickTimerInMinutes != null && isQuickTimer) {
                    long milliSeconds = getTimeInMilliSeconds(quickTimerInMinutes);
                    timeCountInMilliSeconds = milliSeconds;
                    textViewTime.setText(hmsTimeFormatter(milliSeconds));
                }
            }

        }
    };

    /**
     * Pops the fragment back stack if a manager is available.
     */
    public void onBackPressed() {
        if (mFragmentManager != null) {
            mFragmentManager.popBackStack();
        }
    }

    public void setQuickTimer(String quickTimer) {
        this.quickTimer = quickTimer;
    }

    public String getQuickTimer() {
        return quickTimer;
    }

    public void setSelectedPreset(Preset selectedPreset) {
        this.selectedPreset = selectedPreset;
    }

    public Preset getSelectedPreset() {
        return selectedPreset;
    }

    public void setTimeInMinutes(String timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public String getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeIsUntilFinished(long timeIsUntilFinished) {
        this.timeIsUntilFinished = timeIsUntilFinished;
    }

    public long getTimeIsUntilFinished() {
        return timeIsUntilFinished;
    }

    /**
     * Preset restored from preferences in onCreateView; updateSelectedPreset falls back to it when
     * selectedPreset is null.
     */
    private Preset savedPreset;
    private TimerAdapter.OnTimerPresetListener mTimerPresetInteractionListener = new TimerAdapter.OnTimerPresetListener() {
        // Starts the tapped timer: its time becomes timeInMinutes, quick mode is turned off and
        // startStop starts the countdown when idle, after which the tiles are locked. Positions
        // outside the list are ignored.
        @Override
        public void setTimerPreset(int position) {
            List<TeaTimer> timerList = getTimerList();
            if (position >= 0 && position < timerList.size()) {
                TeaTimer selectedTimer = timerList.get(position);
                timeInMinutes = selectedTimer.getTime();
                setTimeInMinutes(timeInMinutes);
                // The preview label changes only while tiles are clickable, that is, when no
                // countdown holds them locked.
                if (mTimerAdapter.isClickEnabled()) {
                    textViewTime.setText(hmsTimeFormatter(getTimeInMilliSeconds(timeInMinutes)));
                }
                isQuickTimer = false;
                isCancelTimer = false;
                startStop();
                mTimerAdapter.setClickEnabled(false);
                mTrackingHelper.sendAction("TeaTimerPresetAction", getActivity().getResources().getString(R.string.clicked));
            }
        }

        // Opens the timer edit dialog for the position outside quick mode; the result returns as
        // REQUEST_CHANGE_TIMER_PRESET.
        @Override
        public void editTimerPreset(int position) {
            isQuickTimer = false;
            AddUpdateTeaTimerDialogFragment.showDialog(MainFragment.this, REQUEST_CHANGE_TIMER_PRESET, getActivity().getSupportFragmentManager(), position, false);
        }

        @Override
        public void deleteTimerPreset(int position) {

        }

        // Swaps the timer edit button between the checkmark and edit drawables.
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTimerEditModeStateChange(boolean isEnabled) {
            getTimerList();

            if (isEnabled) {
                mTimerEdit.setBackground(getResources().getDrawable(R.drawable.checkmark_icon));
            } else {
                mTimerEdit.setBackground(getResources().getDrawable(R.drawable.edit_icon));
            }
        }
    };

    /**
     * Reads the timers JSON from default preferences, with the TypeToken keeping the TeaTimer
     * element type for Gson; a missing key gives a null string, for which Gson returns null.
     */
    public ArrayList<TeaTimer> getTimerList() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String timerList = sharedPrefs.getString("timers", null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<TeaTimer>>() {
        }.getType();
        return gson.fromJson(timerList, type);
    }

    /**
     * Plays the alert sound from raw resources with a new MediaPlayer on each call.
     */
    public void playSound() {
        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sms_alert_keys);
        mediaPlayer.start();
    }

    /**
     * In both network states the badge follows mUpdatesStore.isAvailable().
     */
    private void updateBadge() {
        if (mDeviceUtils.isNetworkAvailable()) {
            boolean updatesAvailable = mUpdatesStore.isAvailable();
            if (mUpdatesBadge != null) {
                mUpdatesBadge.setVisibility(updatesAvailable ? View.VISIBLE : View.GONE);
            }
        } else {
            boolean updatesAvailable = mUpdatesStore.isAvailable();
            if (mUpdatesBadge != null) {
                mUpdatesBadge.setVisibility(updatesAvailable ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Writes a color to the mug. When a mug record list and a connected device exist, each record
     * with the connected address and a nonzero LED color is written, and with no such record
     * nothing is sent; without the list, the static color is written.
     */
    public void setMugColor() {
        if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
            for (int index = 0; index < EmberApp.getUpdatedMugObjects().size(); index++) {
                if (EmberApp.getUpdatedMugObjects().get(index) != null && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null
                        && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress()) && EmberApp.getUpdatedMugObjects().get(index).getLedRGBAColors() != 0) {
                    mMugService.setColor(PersonalizeFragment.colorToByte(EmberApp.getUpdatedMugObjects().get(index).getLedRGBAColors(), mMugService));
                }
            }
        } else {
            mMugService.setColor(PersonalizeFragment.colorToByte(color, mMugService));
        }

    }

    public void showWifiDisconnectMessage() {
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows the service's name, then refines it from the record matching the connected address: TM
     * types show the record name or, if that is null, the service name; other types with a nonzero
     * LED color show the swatch instead.
     */
    public void updateMugName() {
        mMugName.setText(mMugService.getMugName());
        if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
            for (int index = 0; index < EmberApp.getUpdatedMugObjects().size(); index++) {
                if (EmberApp.getUpdatedMugObjects().get(index) != null && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null
                        && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                    if (EmberApp.getUpdatedMugObjects().get(index).getDeviceType().contains(MugData.TM)) {
                        if (EmberApp.getUpdatedMugObjects().get(index).getName() != null) {
                            mMugName.setVisibility(View.VISIBLE);
                            mMugColor.setVisibility(View.GONE);
                            mMugName.setText(EmberApp.getUpdatedMugObjects().get(index).getName());// for TM device
                        } else {
                            mMugName.setVisibility(View.VISIBLE);
                            mMugColor.setVisibility(View.GONE);
                            mMugName.setText(mMugService.getMugName());// for TM device
                        }

                    } else {
                        if (EmberApp.getUpdatedMugObjects().get(index).getLedRGBAColors() != 0) {
                            updateLedViewColor();
                            mMugName.setVisibility(View.GONE);// for CM device
                            mMugColor.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Colors the swatch from the mug's RGBA value without alpha. One fixed color value, or an app
     * LED color of -1, draws the gradient with -1; otherwise the matching record's LED color is
     * used, or the app LED color when no records exist.
     */
    public void updateLedViewColor() {
        mMugColor.setBackgroundColor(mMugService.getRGBAColorValue());
        new Color();
        Color.red(mMugService.getRGBAColorValue());
        Color.green(mMugService.getRGBAColorValue());
        Color.blue(mMugService.getRGBAColorValue());
        int selectedRGBColor = Color.rgb(Color.red(mMugService.getRGBAColorValue()), Color.green(mMugService.getRGBAColorValue()),
                Color.blue(mMugService.getRGBAColorValue()));
        if (selectedRGBColor == -16711935 || EmberApp.getLedColor() == -1) {
            tempColor = -1;
            setLEDGradient(mMugColor, -1);
        } else {
            if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
                for (int index = 0; index < EmberApp.getUpdatedMugObjects().size(); index++) {
                    if (EmberApp.getUpdatedMugObjects().get(index) != null && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null
                            && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress()) && EmberApp.getUpdatedMugObjects().get(index).getLedRGBAColors() != 0) {
                        setLEDGradient(mMugColor, EmberApp.getUpdatedMugObjects().get(index).getLedRGBAColors());
                    }
                }
            } else {
                tempColor = EmberApp.getLedColor();
                setLEDGradient(mMugColor, EmberApp.getLedColor());

            }
        }
    }

    public void readRSSI() {

    }

    public void showMugId() {

    }

    public void showFWVersion() {

    }

    public void readBatteryVoltage() {

    }

    public void readMaxChargeTime() {

    }

    /**
     * Starts a 2 s fade-in and fade-out loop for the low-battery text: the end listener on the
     * fade-out fades the text back in and schedules another fade-out 2 s later, so it keeps
     * pulsing. During a countdown the text is shown steadily instead. Each call builds new
     * animations.
     */
    public void showLowBatteryTextAnimation() {
        in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(2000);

        out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(2000);

        if (isTimerRunning) {
            mLowBetteryText.setVisibility(View.VISIBLE);
            mLowBetteryText.setText(getActivity().getResources().getString(R.string.mug_low_battery_message));
        } else {
            if (mLowBetteryText != null) {
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fadeCount[0]++;
                        if (mLowBetteryText != null) {
                            if (fadeCount[0] == 1) {
                                mLowBetteryText.setText(getActivity().getResources().getString(R.string.mug_low_battery_message));
                            } else {
                                mLowBetteryText.setText(getActivity().getResources().getString(R.string.mug_low_battery_message));
                            }
                            mLowBetteryText.startAnimation(in);
                            finalHandler.postDelayed(mFadeOut, 2000);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                mLowBetteryText.setText(getActivity().getResources().getString(R.string.mug_low_battery_message));
                mLowBetteryText.startAnimation(in);
                handler.postDelayed(mFadeOut, 2000);
            }
        }
    }

    /**
     * Fades the low-battery text out; the end listener set in showLowBatteryTextAnimation starts
     * the next cycle.
     */
    private Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            if (fadeCount[0] == 2) {
                out.setDuration(2000);
            }
            if (mLowBetteryText != null) {
                mLowBetteryText.startAnimation(out);
            }
        }
    };

    /**
     * True only on the day stored as end_date. The first call stores today plus 3 days, and
     * reparsing the formatted date drops the time of day so the arithmetic starts at midnight.
     * Example: a first call on day D stores D + 3; calls on D + 3 return true and calls on any
     * other day false.
     */
    public boolean showInstagramDialog() {

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());
        Logger.log("formattedDate: " + formattedDate);
        try {
            c.setTime(df.parse(formattedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, 3);  //number of days to add
        df = new SimpleDateFormat("MM/dd/yyyy");
        String streakDate = df.format(new Date(c.getTimeInMillis()));
        // The end date is written once, on the first call, and later calls compare today with it.
        if (!PreferenceManager.getDefaultSharedPreferences(getContext()).contains("end_date")) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("end_date", streakDate).apply();
        }
        System.out.println("String streakDate:" + streakDate);

        Logger.log("dateInString: " + streakDate);

        String actualDate = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("end_date", " ");
        boolean isEndDate = false;
        try {
            // Dates are compared as parsed MM/dd/yyyy values; a parse failure leaves the result
            // false.
            isEndDate = df.parse(formattedDate).equals(df.parse(actualDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isEndDate;
    }

    /**
     * Downloads the first recipe's banner off the main thread and shows it in onPostExecute. Any
     * exception is logged and yields null, and the stream and connection are closed after
     * decoding.
     */
    private class SendHttpImageRequestTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {

            try {
                URL url = new URL(EmberApp.getRecipes().get(0).getBannerImage());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream inputStream = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.d(RecipeDetailAdapter.class.getName(), e.getMessage());
                return null;
            }
        }

        /**
         * Shows and caches the result, null included.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            mRecipeIV.setImageBitmap(result);
            EmberApp.setRecipeBannerImage(result);
        }
    }

    /**
     * Draws the bitmap through a clamped BitmapShader into a rounded rectangle with 20 px corners
     * on a new bitmap of the same size and config, and shows that copy; pixels outside the rounded
     * corners are left unpainted.
     */
    public void setRoundCornerBitmap(ImageView imageView, Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float roundPx = 20;

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        imageView.setImageBitmap(output);
    }

    /**
     * True when the connected device's type contains TM or Travel, or its id is a TM or TM2
     * device; every other case, CM ids and no device included, gives false.
     */
    public boolean isTMMug() {
        if ((EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceType() != null &&
                (EmberApp.getConnectedDevices().getDeviceType().contains("TM") || EmberApp.getConnectedDevices().getDeviceType().contains("Travel")))
                || (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && (EmberApp.isTMDevice(EmberApp.getConnectedDevices().getDeviceId()) || EmberApp.isTM2Device(EmberApp.getConnectedDevices().getDeviceId())))) {
            return true;
        } else if ((EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && EmberApp.isCMDevice(EmberApp.getConnectedDevices().getDeviceId())) || (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && EmberApp.isCM2Device(EmberApp.getConnectedDevices().getDeviceId()))) {
            return false;
        }

        return false;
    }

    /**
     * Sends the locale's country code to the profile only when EmberApp.isCountyAlpha() is false;
     * the result is ignored.
     */
    public void setCountryCode() {
        if (!EmberApp.isCountyAlpha()) {
            mProfileService.update(getCountryAlpha()).subscribe(new ResultSubscriber<String>() {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }

                @Override
                public void onNext(String s) {

                }
            });
        }
    }

    /**
     * Takes the country from the configuration's primary locale.
     */
    public String getCountryAlpha() {
        Locale locale = getResources().getConfiguration().locale;
        String alpha = locale.getCountry();

        if (alpha == null) {
            return " ";
        } else {
            return alpha;
        }
    }

    /**
     * Sends the mug service's current target again after converting it for writing.
     */
    public void writeTemperature() {
        int temperatureValueToWrite = MugUtils.convertWriteTemperatureValue(mMugService.getTargetTemperature());
        Logger.log("Write converted value: " + temperatureValueToWrite);
        mMugService.setTargetTemperature(temperatureValueToWrite);
    }

    /**
     * Returns the name for the connected mug: a stored record name wins and is also pushed to the
     * mug service; otherwise it is the service's current name.
     */
    public String readMugName() {
        String mugName;
        mugName = mMugService.getMugName();
        if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
            for (int index = 0; index < EmberApp.getUpdatedMugObjects().size(); index++) {
                if (EmberApp.getUpdatedMugObjects().get(index) != null && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null
                        && EmberApp.getUpdatedMugObjects().get(index).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                    if (EmberApp.getUpdatedMugObjects().get(index).getName() != null) {
                        mMugService.setMugName(EmberApp.getUpdatedMugObjects().get(index).getName());
                        mugName = EmberApp.getUpdatedMugObjects().get(index).getName();
                    } else {
                        mugName = mMugService.getMugName();
                    }
                }
            }
        } else {
            mugName = mMugService.getMugName();
        }
        return mugName;
    }

    /**
     * Applies a target stored as an int under temp in preferences when it is positive, not 18000,
     * the mug is connected and it differs from the current target. After the write the key is
     * reset to 0, so the same request is not applied twice.
     */
    public void readTemperatureFromGoogleAssistant() {
        int temp = sharedPrefs.getInt("temp", 0);
        if (temp != 18000 && temp > 0 && mMugService.isConnected()) {
            float temperatureToWriteUnrounded = temp;
            if (temperatureToWriteUnrounded != mMugService.getTargetTemperature()) {
                // Values from 48 to 62 go through celsiusToFahrenheit and back in Fahrenheit mode
                // and stay unchanged in Celsius mode; other values pass through
                // convertWriteTemperatureValue before the final conversion.
                if ((temp >= 48 && temp < 63)) {
                    float fahrenheit = MugUtils.celsiusToFahrenheit(temperatureToWriteUnrounded);
                    if (!mMugService.isCelsius()) {
                        temperatureToWriteUnrounded = MugUtils.fahrenheitToCelsius(fahrenheit);
                    }
                } else {
                    temperatureToWriteUnrounded = MugUtils.convertWriteTemperatureValue(temperatureToWriteUnrounded);
                }
                int temperatureValueToWrite = MugUtils.convertWriteTemperatureValue(temperatureToWriteUnrounded);
                Logger.log("Write converted value: " + temperatureValueToWrite);
                mMugService.setTargetTemperature(temperatureValueToWrite);
                sharedPrefs.edit().remove("temp").commit();
                sharedPrefs.edit().putInt("temp", 0).commit();
            }
        }
    }

    /**
     * After a 1 s delay, MugReviewHelper decides whether to show its review dialog.
     */
    public void showAmazonReviewDialog() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new MugReviewHelper(getActivity(), mFragmentManager).showDialogIfNeeded();
            }
        }, 1000);
    }

    /**
     * Shows the two-button review dialog after turning off EmberApp's one-button dialog flag.
     */
    public void showMugReviewDialog() {
        EmberApp.setShowOneButtonDialog(false);
        TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager, true, "", getString(R.string.amazon_review_text), getString(R.string.het_help_text), getString(R.string.het_help_text),
                getString(R.string.write_a_review_text), MainFragment.class.getName());
    }

    /**
     * Hides the testing layout and its view.
     */
    public void setEnvironment() {
        mTestingLayout.setVisibility(View.GONE);
        mTestingView.setVisibility(View.GONE);
    }
}
