/*
 * Shows the terms of service in a full-screen dialog holding a web view, with a close button that
 * dismisses it. The static show and hide methods find the dialog by tag in a FragmentManager, so
 * show adds nothing while a fragment sits under that tag. onViewCreated loads a URL from
 * LocaleLink into the bound web view, and onStart stretches the dialog window.
 */
package com.dorrodor.ui.terms;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;
import com.dorrodor.ui.utils.LocaleLink;

import javax.inject.Inject;

public class TermsOfServiceDialogFragment extends BaseAuthDialogFragment {

    private static final String TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT = "TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT";

    private static final String MIME_TYPE = "text/html";
    private static final String ENCODING = "utf-8";
    public static String KEY_WEBSITE_TOS= "file:///android_asset/terms.html";

    /**
     * Set by the inject adapter's injectMembers, not by this class.
     */
    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    MugService mMugService;

    @Bind(R.id.fragment_dialog_terms_of_service_content)
    WebView mWebView;



    /**
     * Does nothing for a null manager or when no fragment sits under the tag. Otherwise the
     * fragment found is cast to DialogFragment and dismissed.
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
     * Returns early if a fragment already sits under the tag, so repeated calls add only one
     * dialog.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT);
            if (fragment != null) {
                return;
            }

            new TermsOfServiceDialogFragment().show(fragmentManager, TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT);
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The privacy dialog builds its LocaleLink with false, true in the first two places, while
        // this dialog passes true, false.
        LocaleLink localeLink = new LocaleLink(true, false, false, false,getActivity());
        mWebView.loadUrl(localeLink.getLocaleLink());
    }



    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Uses the same layout as the privacy dialog, but leaves the title as the layout defines
        // it.
        return inflater.inflate(R.layout.fragment_terms_of_service, container, false);
    }


    @OnClick(R.id.fragment_dialog_terms_of_service_close)
    void onCloseClicked() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized only when a dialog exists, after super.onStart has set it up.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
