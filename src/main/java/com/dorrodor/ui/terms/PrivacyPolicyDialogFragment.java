/*
 * Shows the privacy policy in a full-screen dialog, with a web view and a data-sharing switch
 * whose state lives in PrivacyPolicyStore. The static show and hide methods find the dialog by tag
 * in a FragmentManager, so show never adds a second one under that tag. onCreateView inflates the
 * layout and sets the title, and onViewCreated wires the switch and loads the page into the bound
 * web view. onStart then stretches the dialog window. How the switch behaves depends on whether
 * the user is treated as in the EU.
 */
package com.dorrodor.ui.terms;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;
import com.dorrodor.ui.utils.LocaleLink;
import com.dorrodor.ui.utils.TrackingHelper;

import javax.inject.Inject;

public class PrivacyPolicyDialogFragment extends BaseAuthDialogFragment {

    private static final String TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT = "TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT";

    private static final String MIME_TYPE = "text/html";
    private static final String ENCODING = "utf-8";
    public static String KEY_WEBSITE_TOS = "file:///android_asset/terms.html";

    /**
     * Set by the inject adapter's injectMembers, not by this class.
     */
    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    MugService mMugService;
    @Inject
    PrivacyPolicyStore mPrivacyPolicyStore;

    /**
     * Assigned by the view binder, so it is null before binding and after unbind.
     */
    @Bind(R.id.fragment_dialog_privacy_policy_content)
    WebView mWebView;

    @Bind(R.id.fragment_support_share_data)
    SwitchCompat mShareData;

    @Bind(R.id.bottom_container)
    LinearLayout mBottomContainer;

    /**
     * Looked up by hand in onCreateView because the view binder does not cover it.
     */
    private TextView mTitle;

    private String isTerms;

    private TrackingHelper mTrackingHelper;


    /**
     * Does nothing for a null manager or when no fragment sits under the tag. A fragment found
     * under the tag is cast to DialogFragment and dismissed.
     */
    public static void hide(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT);
            if (fragment != null) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }

    /**
     * Returns without adding anything when a fragment already sits under the tag, so repeated
     * calls do not stack dialogs.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT);
            if (fragment != null) {
                return;
            }

            new PrivacyPolicyDialogFragment().show(fragmentManager, TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the terms dialog, so that layout must hold every id this class's
        // view binder requires. Only the title text differs.
        View layout = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        mTitle = (TextView) layout.findViewById(R.id.title);
        mTitle.setText(getActivity().getResources().getString(R.string.privacy_policy));
        return layout;
    }

    @OnClick(R.id.fragment_dialog_terms_of_service_close)
    void onCloseClicked() {
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window is resized
        // only if one exists. This runs after super.onStart has set the dialog up.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lines dereference the bound views, so binding must be complete by this point.
        mBottomContainer.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.VISIBLE);
        mTrackingHelper = new TrackingHelper(getActivity());
        if (!EmberApp.isEuropeUnionUser()) {
            // The saved state is applied before the listener is attached, so restoring it neither
            // writes to the store nor sends a tracking action.
            mShareData.setChecked(mPrivacyPolicyStore.isShareDataEnabled());
            mShareData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new value is saved first. A tracking action is then sent only if the
                    // store reports sharing enabled, so turning the switch off sends nothing.
                    mPrivacyPolicyStore.enableShareData(isChecked);
                    if (mPrivacyPolicyStore.isShareDataEnabled()) {
                        mTrackingHelper.sendAction("PrivacyPolicyAction",
                                getActivity().getResources().getString(R.string.clicked));
                    }
                }
            });
        } else {
            // EU users cannot enable data sharing; the switch is forced back off
            mShareData.setChecked(false);
            mShareData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        return;
                    }
                    // Unchecking here fires this listener again with isChecked false, and the
                    // early return above ends that second call. The store is also forced off, and
                    // the toast tells the user why.
                    mShareData.setChecked(false);
                    mPrivacyPolicyStore.enableShareData(false);
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.privacy_policy_eu_message),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
        // The URL comes from LocaleLink built with these flags and the activity. The terms dialog
        // passes true, false in the first two places instead.
        LocaleLink localeLink = new LocaleLink(false, true, false, false, getActivity());
        mWebView.loadUrl(localeLink.getLocaleLink());
    }
}
