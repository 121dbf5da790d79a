/*
 * Renames the connected mug. onViewCreated shows the toolbar back icon and prefills the current
 * name, and onSaveClicked validates the typed text and sends it to the inherited mMugService.
 * onMugNameWriteEvent, an Otto subscriber, pops the screen off the back stack when the write is
 * confirmed. Views are bound by the matching ViewBinder, and the last four overrides give
 * BaseMugFragment this screen's toolbar and reconnection dialog.
 */
package com.dorrodor.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.ble.event.OnMugNameWriteEvent;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.squareup.otto.Subscribe;

/**
 * Mug name screen, opened from the settings name row. Save writes the name to the mug with
 * MugService.setMugName and records it in the saved mug list; the screen closes once the mug
 * confirms the write.
 */
public class ChangeMugNameFragment extends BaseMugFragment {

    @Bind(R.id.fragment_change_mug_name_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.fragment_change_mug_name_name)
    EditText mMugName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_mug_name, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getString(R.string.settings));
        // Prefill only on a fresh start, because after recreation the EditText restores what the
        // user had typed and overwriting it would lose those edits. A null name leaves the field
        // empty.
        if (savedInstanceState == null && mMugService.getMugName() != null) {
            mMugName.setText(mMugService.getMugName());
        }
    }

    @OnClick(R.id.fragment_change_mug_name_save)
    void onSaveClicked() {
        // Trimming first means a name of only spaces, such as "   ", becomes empty and is refused
        // with the toast, while "  Mug " is saved as "Mug".
        String name = mMugName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), getString(R.string.mug_name_can_not_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        mMugService.setMugName(name);
        // The screen stays open here and closes only when onMugNameWriteEvent arrives.
        SettingsFragment.updateUIDeviceList(mMugService, getActivity(), 0, name);
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        getActivity().onBackPressed();
    }

    @Subscribe
    public void onMugNameWriteEvent(OnMugNameWriteEvent event) {
        // A confirmation that arrives after the fragment was removed must not pop another screen
        // off the back stack.
        if (isAdded()) {
            mFragmentManager.popBackStack();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }
}
