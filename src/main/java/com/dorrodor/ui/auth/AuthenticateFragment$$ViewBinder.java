/*
 * Connects AuthenticateFragment to the views of its inflated layout for ButterKnife. bind finds
 * each view by id in source, casts it to the field's type and stores it, and attaches debounced
 * click listeners that call the fragment's handlers. Four views, the Facebook, Google and two
 * Instagram ones, get only a listener and no field. unbind clears the seven field references. It
 * does not remove the listeners that bind attached.
 */
package com.dorrodor.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;
import com.facebook.login.widget.LoginButton;

@SuppressWarnings("ALL")
public class AuthenticateFragment$$ViewBinder<T extends AuthenticateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block overwrites it before use.
        View view;

        // The quoted description names the field or method that needs this id, so the error raised
        // when the view is missing says what needed it.
        view = finder.findRequiredView(source, R.id.fragment_authenticate_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.fragment_authenticate_container, "field 'mContainer'");

        view = finder.findRequiredView(source, R.id.fragment_authenticate_mail_address, "field 'mMailAddress'");
        target.mMailAddress = finder.castView(view, R.id.fragment_authenticate_mail_address, "field 'mMailAddress'");

        view = finder.findRequiredView(source, R.id.fragment_authenticate_password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.fragment_authenticate_password, "field 'mPassword'");

        view = finder.findRequiredView(source, R.id.fragment_authenticate_facebook_login, "field 'mFacebookBtn'");
        target.mFacebookBtn = finder.castView(view, R.id.fragment_authenticate_facebook_login, "field 'mFacebookBtn'");

        // One lookup serves both the field and the click handler, so the description names both.
        view = finder.findRequiredView(source, R.id.fragment_authenticate_sign_in, "field 'mLogIn' and method 'onSignInClicked'");
        target.mLogIn = finder.castView(view, R.id.fragment_authenticate_sign_in, "field 'mLogIn'");
        // A debouncing listener drops clicks that follow another too quickly, so a double tap does
        // not start two sign-in attempts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSignInClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.fragment_authenticate_forgot_password, "field 'mForgotPassword' and method 'onForgotPasswordClicked'");
        target.mForgotPassword = finder.castView(view, R.id.fragment_authenticate_forgot_password, "field 'mForgotPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onForgotPasswordClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.fragment_authenticate_scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.fragment_authenticate_scroll_view, "field 'mScrollView'");

        // This is the custom Facebook view, not the LoginButton bound as mFacebookBtn above; the
        // fragment later triggers that button itself.
        view = finder.findRequiredView(source, R.id.fragment_authenticate_facebook, "method 'onFacebookClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFacebookClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.fragment_authenticate_google, "method 'onGoogleBtnClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGoogleBtnClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.follow_us_on_instagram_text, "method 'onInstagramButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInstagramButtonClicked();
            }
        });

        // The Instagram text and image are separate views with separate handlers, even though both
        // handlers open the same page.
        view = finder.findRequiredView(source, R.id.follow_us_on_instagram_imageView, "method 'onInstagramImageClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInstagramImageClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the fragment checks mContainer and mLogIn for null because
        // callbacks can still run after this.
        target.mContainer = null;
        target.mMailAddress = null;
        target.mPassword = null;
        target.mFacebookBtn = null;
        target.mLogIn = null;
        target.mForgotPassword = null;
        target.mScrollView = null;
    }
}
