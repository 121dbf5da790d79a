/*
 * Fragment showing a web page with a title and an optional bottom panel that holds a data-sharing
 * switch. create stores the title, URL and panel flag as arguments, and onViewCreated reads them
 * back. It wires the switch to the privacy store and profile service, then starts loading the
 * page. A WebViewClient moves the screen between three visibility states: loading, loaded and
 * error. Retry returns to loading and reloads. Back handling walks the WebView history before
 * popping the fragment back stack.
 */
package com.dorrodor.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.DefaultSubscriber;

import javax.inject.Inject;

public class SupportFragment extends BaseTransparentStatusBarFragment {
    public static String WEBSITE_HELP = "http://support.example/";

    private static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Holds the showBottomView flag from create.
     */
    private static final String KEY_BOOLEAN = "KEY_BOOLEAN";
    private static final String KEY_WEBSITE = "KEY_WEBSITE";

    @Bind(R.id.fragment_support_toolbar) Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container) FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.fragment_support_progressbar) ProgressBar mProgressBar;
    @Bind(R.id.fragment_support_webview) WebView mWebView;
    @Bind(R.id.fragment_support_error_box) LinearLayout mErrorLayout;
    @Bind(R.id.bottom_container) LinearLayout mBottomLayout;
    @Bind(R.id.fragment_support_share_data) SwitchCompat mShareData;
    @Bind(R.id.title_text) TextView mTitle;

    @Inject PrivacyPolicyStore mPrivacyPolicyStore;
    @Inject ProfileService mProfileService;
    @Inject AuthorizationDataStore mAuthorizationDataStore;
    /**
     * Injected fields are filled through the inject adapter's injectMembers.
     */
    @Inject FragmentManager mFragmentManager;

    /**
     * Stays null until onViewCreated builds it. The non-EU switch listener depends on it.
     */
    private TrackingHelper mTrackingHelper;

    /**
     * Arguments are kept by the framework across fragment recreation, unlike constructor fields.
     * For example, create("Help", url, false) hides the bottom panel.
     */
    public static SupportFragment create(String title, String url, boolean showBottomView) {
        SupportFragment fragment = new SupportFragment();

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_BOOLEAN, showBottomView);
        args.putString(KEY_WEBSITE, url);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbarIconContainer.setVisibility(View.VISIBLE);
        // This assumes the fragment came from create(). Without arguments, getArguments() returns
        // null and this line throws.
        mTitle.setText(getArguments().getString(KEY_TITLE));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // getBoolean returns false when the key is absent, so the panel is hidden by default.
        boolean showBottomView = getArguments().getBoolean(KEY_BOOLEAN);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("PrivacyPolicyScreen");
        mToolbarTitle.setVisibility(View.GONE);

        if(mBottomLayout != null) {
            if(!showBottomView) mBottomLayout.setVisibility(View.GONE);
            else mBottomLayout.setVisibility(View.VISIBLE);
        }
        // Outside the EU, the switch mirrors and writes the stored choice. In the EU, it is held
        // off.
        if(!EmberApp.isEuropeUnionUser()) {
            mShareData.setChecked(mPrivacyPolicyStore.isShareDataEnabled());
            mShareData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The local store changes before the server call. On failure only a toast appears,
                // and the stored value keeps the new setting.
                mPrivacyPolicyStore.enableShareData(b);
                // The failure toast uses the application context, since the answer can come after
                // the user has left this screen.
                final Context context = compoundButton.getContext().getApplicationContext();
                // The returned string is ignored. Only failures have a visible effect.
                mProfileService.update(b, true).subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(context, context.getString(R.string.account_update_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });

                // This reads back the value just stored, so tracking is sent only when the switch
                // turns on. Turning it off stores false and sends nothing.
                if (mPrivacyPolicyStore.isShareDataEnabled()) {
                    mTrackingHelper.sendAction("PrivacyPolicyAction",
                            getActivity().getResources().getString(R.string.clicked));
                }
                }
            });
        } else {
            // Data sharing is always off for EU users
            mShareData.setChecked(false);
            // Forcing the switch off re-enters this listener once with false, which returns at
            // once. The store is set to false on every attempt.
            mShareData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b) {
                        return;
                    }
                    mShareData.setChecked(false);
                    mPrivacyPolicyStore.enableShareData(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.privacy_policy_eu_message), Toast.LENGTH_LONG).show();

                }
            });
        }

        // A new client is set each time the view is created, and its error flag lives inside that
        // client.
        mWebView.setWebViewClient(new WebViewClient() {

            // Records whether the main page failed between onPageStarted and onPageFinished.
            private boolean mErrorWhileLoading;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // onPageFinished also fires after a failed load, so the flag decides between the
                // error box and the page.
                if (mErrorWhileLoading) {
                    setErrorAppeared();
                } else {
                    setPageLoaded();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag at each start lets a reload after an error end in the loaded
                // state.
                mErrorWhileLoading = false;
            }

            // This overload is also called for subresources, so only a failing main page ends in
            // the error box.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    mErrorWhileLoading = true;
                }
            }
        });

        // The progress bar shows and the WebView stays hidden until onPageFinished swaps the
        // state.
        setPageLoading();

        mWebView.loadUrl(getArguments().getString(KEY_WEBSITE));

    }

    @Override
    protected Toolbar getToolbar() {
        // Both toolbar hooks return the same view for the base class to position under the status
        // bar.
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    /**
     * Each of the three state methods sets all three views, so one call fully replaces the
     * previous state. The null checks let them run after unbind has cleared the fields.
     */
    void setErrorAppeared() {
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    void setPageLoaded() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.INVISIBLE);
        }
    }

    void setPageLoading() {
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick(R.id.fragment_support_retry_btn)
    void onReloadButtonClicked() {
        // reload triggers onPageStarted again, which resets the error flag before the new result
        // arrives.
        setPageLoading();
        mWebView.reload();
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {

        // The toolbar icon leaves the screen at once and ignores the WebView history, unlike
        // onBackPressed.
        mFragmentManager.popBackStack();

    }

    /**
     * This is not an override, and nothing in this class calls it. With no earlier page in the
     * WebView, it pops the fragment.
     */
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mFragmentManager.popBackStack();
        }
    }
}
