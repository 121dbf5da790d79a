/*
 * Shows a dialog that either edits one named tea timer or picks a quick-timer duration, depending
 * on the arguments set by showDialog. Stored timers are a Gson JSON list of TeaTimer kept under
 * "timers" in the default SharedPreferences. onCreateView inflates the layout, wires the listeners
 * and switches the views for the chosen mode. onViewCreated then loads the preset at the given
 * index into the name field and the time picker. Picker changes update the shared newTime and
 * broadcast it on "add_quick_Timer". Start broadcasts "start_quick_Timer", Save rewrites the whole
 * stored list, and each path reports back to the target fragment and dismisses.
 */
package com.dorrodor.ui.timer;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrodor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddUpdateTeaTimerDialogFragment extends DialogFragment {
    /**
     * Key under which save() puts the edited preset's index in the RESULT_OK intent; it is absent
     * when a new preset was appended.
     */
    public static final String EXTRA_INDEX = "index";
    private static final String DEGREE_CHARACTER = "\u00B0";

    private static final String KEY_PRESET_INDEX = "KEY_PRESET_INDEX";
    private static final String IS_QUICK_TIMER = "IS_QUICK_TIMER";
    private static final String TAG_DIALOG_ADD_PRESET = "TAG_DIALOG_ADD_PRESET";

    private LinearLayout mRoot;
    private TextView mStart;
    private TextView mSave;
    private EditText mName;
    SharedPreferences.Editor editor;

    private TextView mTitleTV;
    private TextView mTeaNameTV;
    private TextView mTimerTV;

    private ImageView mCancel;

    private boolean mIsInCelsius;
    /**
     * -1 means a new preset is appended on save; otherwise it is the position in the stored list
     * that gets replaced.
     */
    private int mPresetIndex = -1;
    private boolean isQuickTimerView = false;

    private TimePicker mTimePicker;
    /**
     * Picked duration as zero-padded "HH:MM". It stays null until the picker changes or
     * quick-timer mode sets it to "00:00"; save() fills it from the picker if still null.
     */
    private String newTime;

    private int hour;
    private int minute;
    static final int TIME_DIALOG_ID = 999;

    /**
     * Formats the picked time as hours alone when minutes are zero (9:00 gives "9"), otherwise as
     * "HH:MM" (9:05 gives "09:05"), and mirrors it onto mTimePicker.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker picker, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            StringBuilder builder;
            if (minute == 0) {
                builder = new StringBuilder();
                builder.append(hour);
            } else {
                builder = new StringBuilder();
                builder.append(pad(hour));
                builder.append(":");
                builder.append(pad(minute));
            }
            newTime = builder.toString();
            mTimePicker.setCurrentHour(hour);
            mTimePicker.setCurrentMinute(minute);
        }
    };

    /**
     * Finds the dialog by the tag that showDialog uses and dismisses it allowing state loss; it
     * does nothing if no such fragment is shown.
     */
    public static void dismiss(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG_DIALOG_ADD_PRESET);
        if (fragment instanceof AddUpdateTeaTimerDialogFragment) {
            ((AddUpdateTeaTimerDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private int getNormalizedTemperature() {
        return mTimePicker.getMinute();
    }

    private void hideKeyboard() {
        // Each link in the chain can be null while the dialog is being built or torn down, so the
        // keyboard is only hidden when a focused view exists.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Zero-pads to two digits, e.g. 5 gives "05" and 12 gives "12", so times compare as text
     * against "00:00".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Index and mode go into the fragment arguments rather than fields, so they are still there
     * when the framework recreates the fragment.
     */
    public static void showDialog(Fragment targetFragment, int requestCode, FragmentManager fm, int presetIndex, boolean isQuickTimer) {
        AddUpdateTeaTimerDialogFragment dialogFragment = new AddUpdateTeaTimerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PRESET_INDEX, presetIndex);
        args.putBoolean(IS_QUICK_TIMER, isQuickTimer);
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(targetFragment, requestCode);
        dialogFragment.show(fm, TAG_DIALOG_ADD_PRESET);
    }

    /**
     * Rechecks the Save and Start states once the time picker loses focus.
     */
    private View.OnFocusChangeListener mTemperatureFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                updateUi();
            }
        }
    };

    /**
     * Save needs a non-empty name. Start needs a nonzero quick-timer time.
     */
    private void updateUi() {
        final boolean isValidName = mName.getText() != null && mName.getText().length() > 0;
        mSave.setEnabled(isValidName);
        // Start is only enabled in quick-timer mode, and only once a nonzero time has been picked.
        mStart.setEnabled(isQuickTimerView && newTime != null && !newTime.equals("00:00"));

    }

    public ArrayList<TeaTimer> getTimerList() {
        ArrayList<TeaTimer> list;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Gson returns null for a null string, so the result is null when no list has been stored
        // yet.
        String jsonData = preferences.getString("timers", null);
        Gson gson = new Gson();

        list = gson.fromJson(jsonData, new TypeToken<ArrayList<TeaTimer>>() {
        }.getType());

        return list;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which the
        // framework does after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_add_edit_timer_preset, container, false);

        mRoot = (LinearLayout) view.findViewById(R.id.fragment_dialog_add_edit_preset_root);
        mTimePicker = (TimePicker) view.findViewById(R.id.fragment_dialog_add_edit_preset_temperature);
        mName = (EditText) view.findViewById(R.id.fragment_dialog_add_edit_preset_name);
        mSave = (TextView) view.findViewById(R.id.fragment_dialog_add_edit_preset_save);
        mStart = (TextView) view.findViewById(R.id.fragment_dialog_add_edit_preset_start);
        mCancel = (ImageView) view.findViewById(R.id.fragment_dialog_add_edit_preset_cancel);
        mTitleTV = (TextView) view.findViewById(R.id.fragment_dialog_add_update_timer_preset_title_tv);
        mTeaNameTV = (TextView) view.findViewById(R.id.fragment_dialog_add_update_timer_preset_tea_name_tv);
        mTimerTV = (TextView) view.findViewById(R.id.fragment_dialog_add_update_timer_preset_time_tv);

            // These labels are set in both modes; the title is overwritten again below once the
            // mode argument is read.
            mTitleTV.setText(getActivity().getResources().getString(R.string.edit_tea_timer_title_text));
            mTeaNameTV.setText(getActivity().getResources().getString(R.string.edit_tea_timer_name_text));
            mTimerTV.setText(getActivity().getResources().getString(R.string.edit_tea_timer_time_text));

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target fragment gets RESULT_CANCELED before the dialog closes.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                dismissAllowingStateLoss();

                // Sends "00:00" on the same action the picker uses, so receivers see a zero quick
                // time after a cancel.
                Intent intent = new Intent("add_quick_Timer");
                intent.putExtra("quick_timer", "00:00");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                save();
            }
        });

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateUi();
            }
        });
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hour = selectedHour;
                minute = selectedMinute;
                // This local string shadows the hour field, which is why the field is reached
                // through the outer this here and below.
                String hour = pad(AddUpdateTeaTimerDialogFragment.this.hour);
                String min = pad(minute);
                newTime = hour + ":" + min;

                // A zero time disables both buttons and broadcasts nothing. Any other time, e.g.
                // 1:05, gives "01:05", enables Save and Start, and broadcasts the new time.
                if (newTime.equals("00:00")) {
                    mSave.setEnabled(false);
                    mStart.setEnabled(false);
                } else {
                    mSave.setEnabled(true);
                    if (AddUpdateTeaTimerDialogFragment.this.hour <= 0 && minute <= 0) {
                        mStart.setEnabled(false);
                        Intent intent = new Intent("add_quick_Timer");
                        intent.putExtra("quick_timer", newTime);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("add_quick_Timer");
                        intent.putExtra("quick_timer", newTime);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                        mTimePicker.setCurrentHour(AddUpdateTeaTimerDialogFragment.this.hour);
                        mTimePicker.setCurrentMinute(minute);
                        mStart.setEnabled(true);
                    }
                }
            }
        });

        // Without this argument, as with the three-argument showDialog, neither branch runs and
        // the layout's own visibility stays in place.
        final Bundle args = getArguments();
        if (args != null && args.containsKey(IS_QUICK_TIMER)) {
            isQuickTimerView = args.getBoolean(IS_QUICK_TIMER);
            if (isQuickTimerView) {
                // The time starts at "00:00", so Start stays disabled until a nonzero time is
                // picked.
                newTime = "00:00";
                mTitleTV.setText(getActivity().getResources().getString(R.string.tea_timer));

                mTeaNameTV.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);

                mStart.setVisibility(View.VISIBLE);
                mStart.setEnabled(false);
                mSave.setVisibility(View.GONE);
                mTimerTV.setVisibility(View.GONE);

            } else {
                mTitleTV.setText(getActivity().getResources().getString(R.string.edit_tea_timer_title_text));

                mTeaNameTV.setVisibility(View.VISIBLE);
                mName.setVisibility(View.VISIBLE);

                mStart.setVisibility(View.GONE);
                mSave.setVisibility(View.VISIBLE);
                mTimerTV.setVisibility(View.VISIBLE);
            }
        }

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("start_quick_Timer");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                // Start also reports RESULT_CANCELED, because nothing is written to the stored
                // list in this mode.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The width is set here, not in onCreateDialog, because the window layout is applied
            // when the dialog is shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keyboard is kept hidden on open, and the window pans instead of resizing when
            // the name field takes focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        ArrayList<TeaTimer> timerList = new ArrayList<>();
        if (args != null && args.containsKey(KEY_PRESET_INDEX)) {
            mPresetIndex = args.getInt(KEY_PRESET_INDEX);
            // The whole list is read again from preferences; save() reads it once more before
            // writing.
            timerList = getTimerList();

            TeaTimer presetModel = null;
            String time = null;
            // An index outside the stored list closes the dialog instead of editing.
            if (mPresetIndex >= 0 && mPresetIndex < timerList.size()) {
                presetModel = timerList.get(mPresetIndex);
                if (presetModel.getBeverage() != null) {
                    // Known beverage names stored in English are shown through their string
                    // resources, and any other name is shown as stored. Save later stores whatever
                    // text the field holds.
                    if (presetModel.getBeverage().equalsIgnoreCase("Black Tea")){
                        mName.setText(getActivity().getResources().getString(R.string.black_tea));
                    } else if (presetModel.getBeverage().equalsIgnoreCase("Green Tea")){
                        mName.setText(getActivity().getResources().getString(R.string.green_tea));
                    }else if (presetModel.getBeverage().equalsIgnoreCase("Herbal Tea")){
                        mName.setText(getActivity().getResources().getString(R.string.herbal_tea));
                    }else {
                        mName.setText(presetModel.getBeverage());
                    }
                }
                time = presetModel.getTime();
            } else {
                dismissAllowingStateLoss();
            }
            // A separator means "hours:minutes"; otherwise the value is whole hours only
            Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
            if (time != null) {
                if (pattern.matcher(time).find()) {
                    String[] times = time.split("\\:");
                    if (times.length > 1) {
                        mTimePicker.setCurrentHour(Integer.parseInt(times[0]));
                        mTimePicker.setCurrentMinute(Integer.parseInt(times[times.length - 1]));
                    }
                } else {
                    String[] times = time.split("\\:");
                    mTimePicker.setCurrentHour(Integer.parseInt(times[0]));
                    mTimePicker.setCurrentMinute(0);
                }
            }

        }
        // Quick-timer mode resets the picker to 0:00 after any preset time was loaded above.
        if (args != null && args.containsKey(IS_QUICK_TIMER)) {
            isQuickTimerView = args.getBoolean(IS_QUICK_TIMER);
            if (isQuickTimerView) {
                mTimePicker.setCurrentHour(0);
                mTimePicker.setCurrentMinute(0);
            }
        }

        // Tints the name field's background with the preset_item_background color.
        mName.getBackground().setColorFilter(getResources().getColor(R.color.preset_item_background), PorterDuff.Mode.SRC_IN);

        if (mTimePicker != null) {
            // Losing focus on the picker re-runs updateUi.
            mTimePicker.setOnFocusChangeListener(mTemperatureFocusChangeListener);
        }
    }

    /**
     * Does nothing but disable Save while the time is "00:00". When editing it replaces the entry
     * at mPresetIndex, otherwise it appends. If neither the picker listener nor quick-timer mode
     * has set newTime, the time shown on the picker is used.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void save() {

        if (newTime == null) {
            // Falls back to the picker's values, e.g. 0 h 45 min gives "00:45".
            newTime = pad(mTimePicker.getCurrentHour()) + ":" + pad(mTimePicker.getCurrentMinute());
        }
        if (newTime.equals("00:00")) {
            mSave.setEnabled(false);
        } else {
            mSave.setEnabled(true);

            // Editing is decided only by the index passed in the arguments; the three-argument
            // showDialog leaves it at -1, so that path always appends.
            boolean isEditing = mPresetIndex >= 0;
            getNormalizedTemperature();
            TeaTimer container = null;

            container = new TeaTimer();
            container.setBeverage(mName.getText().toString());
            container.setTime(newTime);

            // Copies the stored list into a new one, so the replaced or appended entry goes into a
            // list this method owns before it is written back.
            List<TeaTimer> presetList = new ArrayList<>(getTimerList());
            if (isEditing) {
                presetList.set(mPresetIndex, container);

            } else {
                presetList.add(container);
            }

            editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            // The key is removed and committed first, and the full new JSON is committed in a
            // second synchronous write.
            editor.remove("timers");
            editor.commit();
            Gson gson = new Gson();
            String json = gson.toJson(presetList);
            editor.putString("timers", json);
            editor.commit();

            // The target is told which index changed when editing; an append sends no extras.
            if (isEditing) {
                Intent res = new Intent();
                res.putExtra(EXTRA_INDEX, mPresetIndex);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, res);
            } else {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            }

            dismissAllowingStateLoss();
        }


    }

    /**
     * Shows the dialog with no arguments, so no mode or preset index is applied.
     */
    public static void showDialog(Fragment targetFragment, int requestCode, FragmentManager fm) {
        AddUpdateTeaTimerDialogFragment dialogFragment = new AddUpdateTeaTimerDialogFragment();
        dialogFragment.setTargetFragment(targetFragment, requestCode);
        dialogFragment.show(fm, TAG_DIALOG_ADD_PRESET);
    }


}
