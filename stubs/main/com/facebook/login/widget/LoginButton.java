// Stand-in for com.facebook.login.widget.LoginButton (Facebook Android SDK, not on Maven Central):
// the Facebook login button of the sign-in screen.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * A click starts the login activity for a result (from the fragment when one is set); the result
 * reaches the registered callback through the host's CallbackManager. When the SDK is not
 * initialised or no activity takes the login intent, the callback gets an error.
 */
public class LoginButton extends AppCompatButton {

    private Fragment mFragment;
    private FacebookCallback<LoginResult> mCallback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> LoginManager.getInstance().onActivityResultFor(resultCode, data, callback));
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Intent intent = new Intent(LoginManager.ACTION_LOGIN);
        try {
            if (!FacebookSdk.isInitialized()) {
                throw new ActivityNotFoundException("the SDK is not initialised");
            } else if (mFragment != null) {
                mFragment.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
            } else {
                throw new ActivityNotFoundException("no activity to start the login from");
            }
        } catch (ActivityNotFoundException e) {
            if (mCallback != null) {
                mCallback.onError(new FacebookException("Facebook login is not available: " + e.getMessage()));
            }
        }
        return true;
    }
}
