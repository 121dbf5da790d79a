/*
 * Looks up this app's own package info once, at construction, so the version name can be read
 * later.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;

import javax.inject.Inject;

import timber.log.Timber;

public class AppUtils implements Serializable {

    private PackageInfo mPackageInfo;

    /**
     * A missing package is only logged and leaves mPackageInfo null; getVersionName then returns
     * an empty string instead of throwing.
     */
    @Inject
    public AppUtils(Context context, PackageManager packageManager) {
        try {
            mPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e.getMessage());
        }
    }

    public String getVersionName() {
        return mPackageInfo != null ? mPackageInfo.versionName : "";
    }

}
