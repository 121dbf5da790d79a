/*
 * Screen where the user names a connected mug; the name field holds at most 16 characters from a
 * fixed set, shown in uppercase. The save view is enabled or disabled as text appears or
 * disappears. On save, the name goes to mMugService, the SettingsFragment device list is updated,
 * and a progress dialog shows. The dialog stays until an OnMugNameWriteEvent arrives through
 * Otto's @Subscribe; that closes it and notifies the host activity through OnMugNameSavedListener.
 * The host activity must implement that listener.
 */
package com.dorrodor.ui.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.ble.event.OnMugNameWriteEvent;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.settings.SettingsFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.squareup.otto.Subscribe;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class MugNameAuthenticationFragment extends BaseMugFragment {


    /**
     * Bundle key for mIsName, written in onSaveInstanceState and read back in onViewCreated.
     */
    private static final String KEY_IS_NAME = "KEY_IS_NAME";

    @Bind(R.id.fragment_mug_name_authentication_container) RelativeLayout mContainer;
    @Bind(R.id.fragment_mug_name_authentication_subtitle) TextView mTitle;
    @Bind(R.id.fragment_mug_name_authentication_name) EditText mMugName;
    @Bind(R.id.fragment_mug_name_authentication_save) TextView mSaveMugName;

    @Inject AuthFlowSupervisor mAuthFlowSupervisor;

    private ProgressDialog mProgressDialog;

    private OnMugNameSavedListener mOnMugNameSavedListener;
    private TrackingHelper mTrackingHelper;
    /**
     * Whether the name field held text at the last edit; it drives the save view's enabled state
     * and survives recreation under KEY_IS_NAME.
     */
    private boolean mIsName;

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    public interface OnMugNameSavedListener {
        void onMugNameSaved();
    }

    public static MugNameAuthenticationFragment create() {
        return new MugNameAuthenticationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // OnMugNameSavedListener, so any host must implement it.
        mOnMugNameSavedListener = (OnMugNameSavedListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("NameDeviceScreen");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mug_name_authentication, container, false);
    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.showDialog(mFragmentManager);
    }

    @Override
    public View getViewBelowStatusBar() {
        return mContainer;
    }

    @Subscribe
    public void onMugNameWriteEvent(OnMugNameWriteEvent event) {
        // The mug has reported the write, so the dialog opened in onSaveClicked is closed before
        // the listener is told.
        dismissProgressDialog();
        mOnMugNameSavedListener.onMugNameSaved();
    }

    @OnClick(R.id.fragment_mug_name_authentication_save)
    void onSaveClicked() {
        hideKeyboard();
        // The text is upper-cased here too, so the name sent is uppercase even if the watcher has
        // not converted it yet.
        final String name = mMugName.getText().toString().toUpperCase();
        if (!TextUtils.isEmpty(name)) {
            hideKeyboard();
            // Posting defers setMugName to a later pass of this thread's message queue, after the
            // current click handling has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mMugService.setMugName(name);
                }
            });
        } else {
            // An empty name only shows this toast: nothing is written and no dialog opens.
            Toast.makeText(getActivity(), getString(R.string.mug_name_can_not_be_empty), Toast.LENGTH_SHORT)
                    .show();
        }
        // The rename action is tracked on every tap, whether the name is empty or not.
        mTrackingHelper.sendAction("DeviceRenameAction", getActivity().getResources()
                .getString(R.string.clicked));
        if (!TextUtils.isEmpty(name)) {
            // The device list in settings gets the new name at once, before the mug confirms the
            // write.
            SettingsFragment.updateUIDeviceList(mMugService, getActivity(), 0, name);
            mProgressDialog = ProgressDialog.show(getContext(), null, getString(R.string.saving));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_NAME, mIsName);
    }

    @Override
    public void onStop() {
        // Closing here keeps the dialog from outliving the visible screen.
        dismissProgressDialog();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation only mIsName is read back; this branch leaves the field text and the save
        // view alone.
        if (savedInstanceState != null) {
            mIsName = savedInstanceState.getBoolean(KEY_IS_NAME);
        } else if (mMugService != null && mMugService.getMugName() != null) {
            mMugName.setText(mMugService.getMugName());
            mSaveMugName.setEnabled(true);
        } else {
            // No known name: on a fresh instance mIsName is false, so save starts disabled.
            mSaveMugName.setEnabled(mIsName);
        }

        mMugName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* NO-OP */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is updated on every edit, so it is what onSaveInstanceState stores.
                mIsName = !TextUtils.isEmpty(s);
                mSaveMugName.setEnabled(mIsName);
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                mSaveMugName.setEnabled(!TextUtils.isEmpty(text));
                // Lowercase input is replaced by its uppercase form and the cursor is moved to the
                // end. The setText call re-enters this watcher, but the text then already equals
                // its uppercase, so it stops after one round. Example: typing a after MU gives
                // MUa, which becomes MUA with the cursor at 3.
                if (!text.equals(text.toUpperCase())) {
                    final String upperCaseName = text.toUpperCase();
                    mMugName.setText(upperCaseName);
                    mMugName.setSelection(upperCaseName.length());
                }
            }
        });

        // The filters run in order: the character filter first, then LengthFilter(16) caps the
        // name at 16 characters.
        mMugName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Each inserted character is matched alone against the allowed set of letters,
                // digits, space and the listed punctuation. Returning an empty string rejects the
                // whole insertion when any character is disallowed, so pasting AB& inserts
                // nothing. Returning null keeps the inserted text as it is.
                for (int i = start; i < end; i++) {
                    // Check if it is allowed character
                    if(!Pattern.compile("[A-Za-z0-9,.\\[\\]#()!\"';:|\\-_+<>%= ?]*").matcher(
                            String.valueOf(source.charAt(i))).matches()){
                        // Not a allowed character
                        return "";
                    }
                }
                // No final text change is required
                return null;
            }
        }, new InputFilter.LengthFilter(16)});

    }

    /**
     * The null check makes repeated calls harmless, since both onStop and the write event call
     * this.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
