/*
 * Lets the user create a preset or edit one, entering a name and a temperature in the mug's
 * current unit. onViewCreated reads the unit and a default temperature from MugService; when an
 * index argument is present, it fills the fields from that stored preset. mIsInCelsius and
 * mPresetIndex then steer parsing, display and saving. save writes the whole preset list back
 * through PresetService, reports to the target fragment via onActivityResult and dismisses; cancel
 * reports RESULT_CANCELED.
 */
package com.dorrodor.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dorrodor.R;
import com.dorrodor.core.model.preset.Preset;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.ui.base.dialog.BaseDialogFragment;
import com.dorrodor.utils.MugUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Dialog used for adding a new preset temperature or updating an existing one
 */
public class AddUpdatePresetDialogFragment extends BaseDialogFragment {

    /**
     * Key of the result extra carrying the edited preset's position; it is set only after an
     * update, not after an add.
     */
    public static final String EXTRA_INDEX = "index";
    private static final String DEGREE_CHARACTER = "\u00B0";
    private static final String TAG_DIALOG_ADD_PRESET = "TAG_DIALOG_ADD_PRESET";
    /**
     * Argument key whose presence puts the dialog in edit mode.
     */
    private static final String KEY_PRESET_INDEX = "KEY_PRESET_INDEX";

    @Bind(R.id.fragment_dialog_add_edit_preset_root)
    LinearLayout mRoot;
    @Bind(R.id.fragment_dialog_add_edit_preset_temperature)
    EditText mTemperature;
    @Bind(R.id.fragment_dialog_add_edit_preset_name)
    EditText mName;
    @Bind(R.id.fragment_dialog_add_edit_preset_save)
    TextView mSave;

    @Inject
    PresetService mPresetService;
    @Inject
    MugService mMugService;

    /**
     * Read once in onViewCreated. It picks the unit used to parse, round, display and range-check
     * the field, and decides whether save converts to Celsius.
     */
    private boolean mIsInCelsius;
    /**
     * -1 means a new preset is appended; save treats any value of 0 or more as the position to
     * replace.
     */
    private int mPresetIndex = -1;
    private View.OnFocusChangeListener mTemperatureFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Gaining focus strips the degree sign so only the number is edited. Losing focus
            // parses, normalizes and rewrites the value with the sign, then re-checks whether save
            // is allowed.
            if (hasFocus) {
                String value = mTemperature.getText().toString().replace(DEGREE_CHARACTER, "");

                mTemperature.setText(value);
            } else {
                float value = getNormalizedTemperature();

                setTemperature(value);
                updateUi();
            }
        }
    };

    /**
     * Finds the dialog by the tag both showDialog overloads use, and does nothing when none is
     * shown or the tag holds another fragment type.
     */
    public static void dismiss(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_DIALOG_ADD_PRESET);

        if (fragment instanceof AddUpdatePresetDialogFragment) {
            ((AddUpdatePresetDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Reads the field without the degree sign. Empty text, or text that does not parse as a
     * float, counts as 0.
     */
    private float getNormalizedTemperature() {
        String temp = mTemperature.getText().toString().replace(DEGREE_CHARACTER, "");
        float value;

        try {
            value = temp.isEmpty() ? 0 : Float.parseFloat(temp);
        } catch (NumberFormatException e) {
            value = 0;
        }

        return MugUtils.normalizeTemp(value, mIsInCelsius);
    }

    private void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token, so with no dialog,
        // window or focused view there is nothing to act on.
        if (getDialog() == null || getDialog().getWindow() == null || getDialog().getWindow().getCurrentFocus() == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        IBinder binder = getDialog().getWindow().getCurrentFocus().getWindowToken();
        inputManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Set the temperature in the UI
     *
     * @param temperature The temperature.
     */
    private void setTemperature(float temperature) {
        temperature = MugUtils.normalizeTemp(temperature, mIsInCelsius);
        temperature = MugUtils.round(temperature, mIsInCelsius);

        // Celsius keeps the rounded decimal, e.g. 55.5 becomes "55.5°", while Fahrenheit drops the
        // fraction by an int cast, e.g. 131.0 becomes "131°".
        mTemperature.setText(
                (mIsInCelsius ? String.valueOf(temperature) : String.valueOf((int) temperature)) + DEGREE_CHARACTER
        );
    }

    /**
     * Add mode: there are no arguments, so mPresetIndex stays -1.
     */
    public static void showDialog(final Fragment fragment, final int requestCode, final FragmentManager fragmentManager) {
        final AddUpdatePresetDialogFragment dialog = new AddUpdatePresetDialogFragment();
        dialog.setTargetFragment(fragment, requestCode);

        dialog.show(fragmentManager, TAG_DIALOG_ADD_PRESET);
    }

    /**
     * Edit mode: the index travels in the fragment arguments, which onViewCreated reads.
     */
    public static void showDialog(final Fragment fragment, final int requestCode, final FragmentManager fragmentManager, int presetIndex) {
        final AddUpdatePresetDialogFragment dialog = new AddUpdatePresetDialogFragment();
        final Bundle args = new Bundle();

        args.putInt(KEY_PRESET_INDEX, presetIndex);
        dialog.setArguments(args);
        dialog.setTargetFragment(fragment, requestCode);

        dialog.show(fragmentManager, TAG_DIALOG_ADD_PRESET);
    }

    private void updateUi() {
        float value = getNormalizedTemperature();
        // Save needs a non-empty name and a temperature that MugUtils.isTempInRange accepts in the
        // current unit. Empty or unparsable text counts as 0 and goes through the same check.
        boolean enabled = mName.getText() != null && mName.getText().length() > 0;

        enabled = enabled && MugUtils.isTempInRange(value, mIsInCelsius);
        mSave.setEnabled(enabled);
    }

    @OnClick(R.id.fragment_dialog_add_edit_preset_cancel)
    @SuppressWarnings("unused")
    public void cancel() {
        // Needs a target fragment, which both showDialog overloads set; the result carries no
        // data.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog has content, which is why it happens here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the view to its dialog itself.
        return inflater.inflate(R.layout.fragment_dialog_add_edit_preset, container, false);
    }

    @OnTextChanged(R.id.fragment_dialog_add_edit_preset_name)
    @SuppressWarnings("unused")
    public void onNameChanged(CharSequence text) {
        updateUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The window exists by onStart. It takes full width with height following content,
            // starts with the keyboard hidden, and pans rather than resizes when the keyboard
            // opens.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // The mug's target temperature is the starting value in add mode; edit mode replaces it
        // with the preset's value.
        mIsInCelsius = mMugService.isCelsius();
        float temperature = mMugService.getTargetTemperature();

        if (args != null && args.containsKey(KEY_PRESET_INDEX)) {
            mPresetIndex = args.getInt(KEY_PRESET_INDEX);

            List<Preset> presets = mPresetService.getPresets();

            // An index at or beyond the list size closes the dialog instead of reading a missing
            // entry.
            if (mPresetIndex < presets.size()) {
                Preset preset = presets.get(mPresetIndex);

                if (preset.getBeverage() != null) {
                    // Known beverage names, matched ignoring case, are shown as localized strings,
                    // so a later save stores that localized text as the name. Any other name is
                    // shown as stored, and a null name leaves the field unchanged.
                    if (preset.getBeverage().equalsIgnoreCase("Latte")) {
                        mName.setText(getActivity().getResources().getString(R.string.latte));
                    } else if (preset.getBeverage().equalsIgnoreCase("Cappuccino")) {
                        mName.setText(getActivity().getResources().getString(R.string.cappuccino));
                    } else if (preset.getBeverage().equalsIgnoreCase("Coffee")) {
                        mName.setText(getActivity().getResources().getString(R.string.coffee));
                    } else if (preset.getBeverage().equalsIgnoreCase("Black Tea")) {
                        mName.setText(getActivity().getResources().getString(R.string.black_tea));
                    } else if (preset.getBeverage().equalsIgnoreCase("Green Tea")) {
                        mName.setText(getActivity().getResources().getString(R.string.green_tea));
                    } else if (preset.getBeverage().equalsIgnoreCase("Herbal Tea")) {
                        mName.setText(getActivity().getResources().getString(R.string.herbal_tea));
                    } else {
                        mName.setText(preset.getBeverage());
                    }
                }

                // The stored value is read in the displayed unit and rounded by roundWithoutHalf,
                // and then setTemperature normalizes and rounds it again.
                temperature = mIsInCelsius ? preset.getTemperatureInC() : preset.getTemperatureInF();
                temperature = MugUtils.roundWithoutHalf(temperature, mIsInCelsius);
            } else {
                dismissAllowingStateLoss();
            }
        }

        mName.getBackground().setColorFilter(getResources().getColor(R.color.grey_200), PorterDuff.Mode.SRC_IN);
        mTemperature.getBackground().setColorFilter(getResources().getColor(R.color.grey_200), PorterDuff.Mode.SRC_IN);

        mTemperature.setOnFocusChangeListener(mTemperatureFocusChangeListener);
        mTemperature.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done moves focus to the root layout, which fires the focus listener's lose-focus
                // branch to reformat the value and update the save button. Returning false lets
                // the default Done handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mRoot.requestFocus();
                    hideKeyboard();
                }

                return false;
            }
        });

        setTemperature(temperature);
    }

    @OnClick(R.id.fragment_dialog_add_edit_preset_save)
    @SuppressWarnings("unused")
    public void save() {
        boolean toReturn = mPresetIndex >= 0;
        float temperature = getNormalizedTemperature();
        // Presets are always stored in Celsius: a Fahrenheit entry is converted first, and the
        // value is kept as its Float.toString text, e.g. 55.5 becomes "55.5".
        float temperatureInC = mIsInCelsius ? temperature : MugUtils.fahrenheitToCelsius(temperature);

        Preset preset = new Preset();
        preset.setBeverage(mName.getText().toString());
        preset.setTemperature(Float.toString(temperatureInC));

        // Edits a copy, so the list returned by getPresets is left as it was; the whole new list
        // is then handed to savePresets.
        List<Preset> presets = new ArrayList<>(mPresetService.getPresets());

        if (toReturn) {
            // set replaces in place and keeps the order; the index was checked against the list
            // size in onViewCreated.
            presets.set(mPresetIndex, preset);
        } else {
            presets.add(preset);
        }

        mPresetService.savePresets(presets);

        // An update returns its position in EXTRA_INDEX; an add returns RESULT_OK with no data.
        if (toReturn) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_INDEX, mPresetIndex);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }

        dismissAllowingStateLoss();
    }
}
