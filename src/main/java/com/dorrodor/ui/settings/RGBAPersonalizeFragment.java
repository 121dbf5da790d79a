/*
 * Lets the user edit an LED colour as four 0–255 channels (alpha, red, green, blue), each shown
 * both as a text field and a seek bar, and sends the result to the mug through MugService.
 * onViewCreated seeds the fields and bars from the stored colour, then links each field to its bar
 * in both directions and repaints a preview swatch on every change. Submitting checks the four
 * fields, pushes the colour to the mug as bytes, and records it in default shared preferences
 * under "color", in EmberApp and in SettingsFragment. Separately, a local broadcast receiver,
 * registered in onCreate and removed in onDestroy, applies colour-picker and centre-touch colours
 * to the mug straight away.
 */
package com.dorrodor.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.view.ColorPicker;
import com.google.android.material.textfield.TextInputEditText;

import javax.inject.Inject;

/**
 * onColorChanged from ColorPicker.OnColorChangedListener has no body; picker colours reach this
 * fragment through mMessageReceiver instead.
 */
public class RGBAPersonalizeFragment extends BaseMugFragment implements ColorPicker.OnColorChangedListener {

    @Bind(R.id.fragment_change_mug_name_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.view_toolbar_icon)
    ImageView mToolbarIcon;
    @Bind(R.id.personalize_header_text)
    TextView mPersonalizeHeaderText;
    @Bind(R.id.r_color)
    TextInputEditText mRColorText;
    @Bind(R.id.fragment_rgba_r_seek_bar)
    AppCompatSeekBar mRColorSeekBar;
    @Bind(R.id.g_color)
    TextInputEditText mGColorText;
    @Bind(R.id.fragment_rgba_g_seek_bar)
    AppCompatSeekBar mGColorSeekBar;
    @Bind(R.id.b_color)
    TextInputEditText mBColorText;
    @Bind(R.id.fragment_rgba_b_seek_bar)
    AppCompatSeekBar mBColorSeekBar;
    @Bind(R.id.a_color)
    TextInputEditText mAColorText;
    @Bind(R.id.fragment_rgba_a_seek_bar)
    AppCompatSeekBar mAColorSeekBar;
    @Bind(R.id.fragment_RGBA_done_button_view)
    TextView mRGBAButton;
    @Bind(R.id.fragment_RGBA_original_button_view)
    TextView mRGBAOriginalColorButton;
    @Bind(R.id.submit)
    TextView mSubmitButton;

    /**
     * These two are filled by the inject adapter's injectMembers, not by view binding.
     */
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    MugService mMugService;

    /**
     * Shared-preferences key for the saved ARGB colour int; onCreateView, initColor and the submit
     * handler all use it.
     */
    private static final String COLOR = "color";
    /**
     * Assigned only when the host is a RegisterActivity, otherwise it stays null.
     */
    private OnLEDColorSavedListener mOnLEDColorSavedListener;

    /**
     * Written by the colour-picker branch of the receiver in red, green, blue, alpha order, which
     * differs from the alpha-first order of Color.argb.
     */
    private int[] colors = new int[4];
    /**
     * Set to true by every broadcast the receiver handles, whatever its action.
     */
    private boolean isInstantColor = false;
    /**
     * instantColor keeps the last instant or centre-touch colour, and initColor caches the value
     * returned by initColor().
     */
    private int instantColor, initColor, savedColor; // the last one to hold
    // the color that was saved in the sharedpreference

    public static byte[] colorToByte(int color, MugService mugService){
        // The colour's own alpha is replaced by SettingsFragment's brightness, so the fourth byte
        // carries brightness rather than the user's alpha; ColorUtils.setAlphaComponent throws if
        // that brightness lies outside 0 to 255. Example: 0x80FF0000 with brightness 100 gives
        // bytes {-1, 0, 0, 100}, since the cast keeps the bit pattern and 255 reads back as -1.
        int actualColor = ColorUtils.setAlphaComponent(color, SettingsFragment.getActualBrightness());
        return new byte[] {(byte) Color.red(actualColor), (byte) Color.green(actualColor), (byte) Color.blue(actualColor), (byte) Color.alpha(actualColor)};
    }

    public static RGBAPersonalizeFragment create() {
        return new RGBAPersonalizeFragment();
    }

    /**
     * Uses the stored colour only when SettingsFragment reports a non-zero colour and otherwise
     * falls back to the white resource; a missing preference key still yields 0, which is
     * transparent black. Each call rereads preferences and overwrites the initColor field, and
     * onViewCreated calls it many times.
     */
    private int initColor(){
        if(SettingsFragment.getColor()!=0)
            initColor = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(COLOR, 0);
        else
            initColor = getResources().getColor(R.color.white);

        return initColor;
    }

    /**
     * Paints view with a flat fill of the colour with 3 px rounded corners; a colour exactly equal
     * to the white resource int, alpha included, gets the bordered drawable instead.
     */
    public void SetButtonBackground(View view, int color){

        if(color!= getResources().getColor(R.color.white)){
            Color.argb(50, Color.red(color), Color.green(color), Color.blue(color));
            color = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            // Four identical stops give a uniform fill, so the gradient orientation has no visible
            // effect.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color, color, color});
            gradientDrawable.setCornerRadius(3.0f);
            view.setBackground(gradientDrawable);
        }else{
            view.setBackground(getResources().getDrawable(R.drawable.background_active_personalize_rounded_with_border));
        }
    }


    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the activity to implement OnLEDColorSavedListener; if it does not,
        // attaching throws ClassCastException.
        if (getActivity() instanceof RegisterActivity) {
            mOnLEDColorSavedListener = (OnLEDColorSavedListener) context;
        }
    }

    /**
     * Inside RegisterActivity a back tap only hides the toolbar icon and does not navigate;
     * anywhere else it shows the icon and hands off to the activity's back handling.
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
     * Pops the back stack of the inherited mFragmentManager; nothing happens while that manager is
     * null.
     */
    public void onBackPressed() {
        if (mFragmentManager != null)
            mFragmentManager.popBackStack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action strings must match the senders' exactly. Registering here and unregistering
        // in onDestroy keeps the receiver active while the fragment sits on the back stack without
        // a view, so broadcasts still reach the mug then.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("color_change_action");
        intentFilter.addAction("instant_color_change_action");
        intentFilter.addAction("center_touch_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rgba_personalize, container, false);
        // getInt returns 0 when no colour has been saved yet.
        savedColor = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(COLOR, 0);
        return view;
    }

    @OnClick(R.id.submit)
    void onCustomPersonalizeButtonClicked() {
        // Color.argb takes alpha first. Each field must hold an integer from 0 to 255: an empty,
        // decimal or out-of-range entry ends the submit here, before anything is sent or stored.
        if (!isChannel(mAColorText) || !isChannel(mRColorText) || !isChannel(mGColorText) || !isChannel(mBColorText)) {
            return;
        }
        // Color.argb packs the four channels into one int; for example A=255, R=0, G=128, B=0
        // packs to 0xFF008000.
        int color = Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(mBColorText.getText().toString()));
        // colorToByte swaps the entered alpha for the brightness setting, so the mug receives red,
        // green, blue and brightness rather than the alpha typed here.
        mMugService.setColor(colorToByte(Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(mBColorText.getText().toString())), mMugService));
        // apply writes asynchronously under the same key that initColor and onCreateView read
        // back.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(COLOR, color).apply();
        EmberApp.setLedColor(color);
        SettingsFragment.setColor(color);
        SettingsFragment.updateUIDeviceList(mMugService, getActivity(), color,"");
        // The packed ARGB int itself becomes the stored angle: 0xFF008000 gives -16744448.0.
        float angle = color;
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putFloat("angle", angle).apply();
        SettingsFragment.setAngle(angle);
        Toast.makeText(getActivity(), "Data has written to the mug", Toast.LENGTH_LONG).show();


        // Only the original-colour swatch is repainted here, because the field listeners already
        // keep the done swatch showing the edited colour.
        SetButtonBackground(mRGBAOriginalColorButton, color);

    }

    /**
     * Integer.parseInt rejects empty text, decimals such as "12.5" and text with spaces, so each
     * of these returns false; "+7" parses and counts as valid.
     */
    private boolean isChannel(TextInputEditText field) {
        try {
            int value = Integer.parseInt(field.getText().toString());
            return value >= 0 && value <= 255;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same receiver instance that onCreate registered, so broadcasts stop reaching
        // this fragment once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Dispatches on the action; any action other than the instant and centre-touch ones,
     * color_change_action included, falls into the final colour-picker branch.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the three registered actions, so every intent that arrives
            // here carries a non-null action.
            String action = intent.getAction();
            isInstantColor = true;
            if (action.equals("instant_color_change_action")) {
                // An instant change only records the colour; nothing is sent to the mug, the app
                // state or the UI.
                instantColor = intent.getIntExtra("instant_color", 0);
            }else if(action.equals("center_touch_action")){
                // Centre touch resets the colour to opaque white and sends it to the mug and app
                // state in the same way as a picker colour, but does not write it to preferences.
                instantColor = Color.WHITE;
                mMugService.setRGBAColorValue(instantColor);
                byte[] colors = colorToByte(instantColor,mMugService);
                mMugService.setColor(colors);
                EmberApp.setLedColor(instantColor);
                SettingsFragment.updateUIDeviceList(mMugService, getActivity(), instantColor,"");
            }else {
                int cp_argb_color = intent.getIntExtra("cp_argb_color", 0);
                int cp_Alpha = intent.getIntExtra("cp_alpha", 0);
                int cp_red = intent.getIntExtra("cp_red", 0);
                int cp_green = intent.getIntExtra("cp_green", 0);
                int cp_blue = intent.getIntExtra("cp_blue", 0);
                // Every channel is taken from the packed colour; a missing cp_argb_color extra
                // defaults to 0, which is transparent black.
                colors[0] = Color.red(cp_argb_color);
                colors[1] = Color.green(cp_argb_color);
                colors[2] = Color.blue(cp_argb_color);
                colors[3] = Color.alpha(cp_argb_color);
                // Each picker change goes straight to the mug, EmberApp and the device list
                // without touching the text fields or preferences.
                mMugService.setRGBAColorValue(cp_argb_color);
                mMugService.setColor(colorToByte(cp_argb_color,mMugService));
                EmberApp.setLedColor(cp_argb_color);
                SettingsFragment.updateUIDeviceList(mMugService, getActivity(), cp_argb_color,"");
            }
        }

    };

    public void onProgressChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            mRColorText.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbarTitle.setText(" ");
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        if (getActivity() instanceof RegisterActivity && mToolbarIcon != null) {
            mToolbarIcon.setVisibility(View.GONE);
        } else {
            mToolbarIcon.setVisibility(View.VISIBLE);
        }
        // Every initColor() call below rereads preferences, so all the seeded values come from the
        // same stored colour unless preferences change in between.
        SetButtonBackground(mRGBAButton, initColor());
        SetButtonBackground(mRGBAOriginalColorButton, initColor());
        // The texts and bar positions are set before the listeners are attached below, so seeding
        // them triggers neither a swatch repaint nor a sync between field and bar.
        mRColorText.setText(String.valueOf(Color.red(initColor())));
        mGColorText.setText(String.valueOf(Color.green(initColor())));
        mBColorText.setText(String.valueOf(Color.blue(initColor())));
        mAColorText.setText(String.valueOf(Color.alpha(initColor())));

        mRColorSeekBar.setProgress(Color.red(initColor()));
        mGColorSeekBar.setProgress(Color.green(initColor()));
        mBColorSeekBar.setProgress(Color.blue(initColor()));
        mAColorSeekBar.setProgress(Color.alpha(initColor()));
        // From here on, an edit to a field moves its bar and a move of a bar rewrites its field.
        // The loop ends because setProgress with an unchanged value raises no callback: typing
        // "100" sets the bar to 100, which rewrites "100", whose watcher sets 100 again and stops
        // there.
        setSeekBar(mAColorText, mAColorSeekBar, 1);
        setSeekBar(mRColorText, mRColorSeekBar, 2);
        setSeekBar(mGColorText, mGColorSeekBar, 3);
        setSeekBar(mBColorText, mBColorSeekBar, 4);
        setTextFromSeekBar(mAColorText, mAColorSeekBar, 1);
        setTextFromSeekBar(mRColorText, mRColorSeekBar, 2);
        setTextFromSeekBar(mGColorText, mGColorSeekBar, 3);
        setTextFromSeekBar(mBColorText, mBColorSeekBar, 4);
        SetButtonBackground(mRGBAButton, initColor());
    }

    // color selects the channel edited by the field: 1 = alpha, 2 = red, 3 = green, 4 = blue
    public void setSeekBar(TextInputEditText textInputEditText, AppCompatSeekBar appCompatSeekBar, int color){

        // Three listener methods act on each change: the first two keep the cursor at the end, and
        // afterTextChanged moves the bar and repaints the done swatch.
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeping the cursor after the last digit means text that the bar listener
                // rewrites does not leave the caret at the start of the field.
                textInputEditText.setSelection(textInputEditText.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textInputEditText.setSelection(textInputEditText.getText().length());

            }

            @Override
            public void afterTextChanged(Editable s) {

                // If this field does not parse, both the bar and the swatch stay as they were; if
                // another field is empty or non-numeric, the bar still moves but the swatch
                // repaint throws and is skipped.
                try {
                    // Float parsing accepts decimals, so "12.6" moves the bar to 13, while the
                    // Integer.parseInt calls below throw on the same text and the swatch keeps its
                    // old colour.
                    int value = Math.round(Float.parseFloat(s.toString()));
                    // The bar clamps values outside 0 to its maximum, so typing a number above the
                    // maximum moves the bar only as far as the maximum.
                    appCompatSeekBar.setProgress(value);
                    textInputEditText.setSelection(textInputEditText.getText().length());

                    if (color==1){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(s.toString()), Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(mBColorText.getText().toString())));
                    }else if (color==2){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(s.toString()), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(mBColorText.getText().toString())));
                    }else if (color==3){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(s.toString()), Integer.parseInt(mBColorText.getText().toString())));
                    }else if (color==4){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(s.toString())));
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    public void setTextFromSeekBar(TextInputEditText textInputEditText, AppCompatSeekBar appCompatSeekBar, int color){

        // A SeekBar keeps a single change listener, so this one replaces any listener set earlier.
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // If another channel field is empty or non-numeric, parseInt throws and only the
                // swatch repaint is skipped; the text has already been written by then.
                try {
                    // Writing the text fires this field's watcher, which sets the same progress
                    // back and so ends the exchange; the swatch ends up repainted by both
                    // listeners.
                    textInputEditText.setText(Integer.toString(progress));


                    if (color==1){
                        SetButtonBackground(mRGBAButton, Color.argb(progress, Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(mBColorText.getText().toString())));
                    }else if (color==2){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(mAColorText.getText().toString()), (progress), Integer.parseInt(mGColorText.getText().toString()), Integer.parseInt(mBColorText.getText().toString())));
                    }else if (color==3){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(mRColorText.getText().toString()), progress, Integer.parseInt(mBColorText.getText().toString())));
                    }else if (color==4){
                        SetButtonBackground(mRGBAButton, Color.argb(Integer.parseInt(mAColorText.getText().toString()), Integer.parseInt(mRColorText.getText().toString()), Integer.parseInt(mGColorText.getText().toString()), progress));
                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onColorChanged(int i) {

    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }

    @Override
    protected boolean isMyDevices() { return  false;    }

    @OnClick(R.id.fragment_rgba_r_seek_bar)
    void onRSeekBarClicked(){

    }

    /**
     * Implemented by the hosting registration activity.
     */
    public interface OnLEDColorSavedListener {
    }

    /**
     * Builds "#AARRGGBB" from the four fields in lowercase hex, for example A=255, R=0, G=128, B=0
     * gives "#ff008000"; a field that does not parse makes this throw NumberFormatException to the
     * caller.
     */
    protected String toHex(){
        // Hex digits are zero-padded to two places, so a channel of 5 yields "05".
        String rhex = String.format("%02x", Integer.parseInt(mRColorText.getText().toString()));
        String ghex = String.format("%02x", Integer.parseInt(mGColorText.getText().toString()));
        String bhex = String.format("%02x", Integer.parseInt(mBColorText.getText().toString()));
        String ahex = String.format("%02x", Integer.parseInt(mAColorText.getText().toString()));
        String str = "#"+ahex+rhex+ghex+bhex;
        // With every channel padded to two digits the string is never 8 characters long, so this
        // branch is not taken.
        if(str.length()==8 && str!=null && !str.isEmpty()){
            return "#"+ahex+rhex+ghex+bhex+str.charAt(str.length()-1);
        }
        return str;
    }
}
