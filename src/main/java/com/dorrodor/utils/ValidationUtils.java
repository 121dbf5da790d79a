package com.dorrodor.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of what users type into the account forms.
 */
public final class ValidationUtils {

    /**
     * Shorter passwords are refused as too short.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private ValidationUtils() {
    }

    public static boolean isMailValid(String mail) {
        return !TextUtils.isEmpty(mail) && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
