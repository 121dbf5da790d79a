/*
 * Reads app and firmware update settings from Firebase Remote Config and reports them to an
 * UpdateListener. check() reports at once from the active values and registers a completion
 * callback that reports again after fetchAndActivate finishes, so each listener callback can run
 * twice. report() first compares the configured current version with the installed version name
 * stripped of letters and hyphens. It then passes on the per-device firmware strings and the
 * booleans parsed from the v2 JSON object. With a null listener, report() reads values but calls
 * nothing.
 */
package com.dorrodor.utils.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceUpdateChecker {

    private static final String TAG = ForceUpdateChecker.class.getSimpleName();

    /**
     * Remote Config keys for the app update check.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    /**
     * Remote Config keys for firmware values; the v2 key holds a JSON object with TM15, TM19 and
     * CM entries.
     */
    public static final String KEY_UPDATE_TM15 = "force_firmware_TM15_android";
    public static final String KEY_UPDATE_TM19 = "force_firmware_TM19_android";
    public static final String KEY_UPDATE_CM = "force_firmware_CM_android";
    public static final String KEY_FIRMWARE_UPDATE_REQUIRED= "force_firmware_update_required";
    public static final String KEY_FIRMWARE_UPDATE_REQUIRED_V2= "force_firmware_update_required_v2_android";

    private Context context;
    /**
     * May be null, in which case report() calls no callbacks.
     */
    private UpdateListener onUpdateNeededListener;

    /**
     * Starts the builder chain, e.g. with(context).onUpdateNeeded(listener).check().
     */
    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(@NonNull Context context, UpdateListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * Returns the installed versionName with letters and hyphens removed, e.g. "1.4.2-beta"
     * becomes "1.4.2"; returns an empty string if the package lookup fails.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        //Async
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> report(remoteConfig));
        // Reports straight away from the values already active, without waiting for the network;
        // the callback registered above reports again on completion, whether the fetch succeeded
        // or failed.
        report(remoteConfig);
    }

    private void report(FirebaseRemoteConfig remoteConfig) {
        String forceTM15UpdateRequired = remoteConfig.getString(KEY_UPDATE_TM15);
        String forceTM19UpdateRequired = remoteConfig.getString(KEY_UPDATE_TM19);
        String forceCMUpdateRequired = remoteConfig.getString(KEY_UPDATE_CM);
        String jsonString = remoteConfig.getString(KEY_FIRMWARE_UPDATE_REQUIRED_V2);

        String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
        String appVersion = getAppVersion(context);
        String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
        Boolean isUpdateRequired = Boolean.valueOf(remoteConfig.getBoolean(KEY_UPDATE_REQUIRED));

        // The app update fires only when the flag is true and the strings differ, compared as
        // plain text, so "1.4" and "1.4.0" count as different.
        if(remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl);
            }
        }

        if(onUpdateNeededListener != null){
            // Always reports false here, before the per-device values.
            onUpdateNeededListener.onFWUpdateRequired(false);
            onUpdateNeededListener.onUpdateNeededForTM15(forceTM15UpdateRequired);
            onUpdateNeededListener.onUpdateNeededForTM19(forceTM19UpdateRequired);
            onUpdateNeededListener.onUpdateNeededForCM(forceCMUpdateRequired);

            // Stays null when the v2 parameter is not valid JSON, and then the three
            // isXRequireForceUpdate callbacks are skipped.
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonObject != null){
                try {
                    // A missing key throws before any of the three callbacks runs. parseBoolean
                    // gives true only for "true", ignoring case, and false for anything else.
                    String isTM15RequireForceUpdate= jsonObject.getString("TM15");
                    String isTM19RequireForceUpdate= jsonObject.getString("TM19");
                    String isCMRequireForceUpdate= jsonObject.getString("CM");

                    onUpdateNeededListener.isTM15RequireForceUpdate(Boolean.parseBoolean(isTM15RequireForceUpdate));
                    onUpdateNeededListener.isTM19RequireForceUpdate(Boolean.parseBoolean(isTM19RequireForceUpdate));
                    onUpdateNeededListener.isCMRequireForceUpdate(Boolean.parseBoolean(isCMRequireForceUpdate));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects the context and an optional listener; check() builds and runs in one step and
     * returns the checker.
     */
    public static class Builder {

        private Context context;
        private UpdateListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(UpdateListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        /**
         * The listener is still null if onUpdateNeeded was never called.
         */
        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    /**
     * All callbacks run synchronously on the thread that calls check(), with the values active
     * then, and again once the remote config fetch has completed, with the fetched values.
     */
    public interface UpdateListener {
        void onUpdateNeeded(String updateUrl);
        void onUpdateNeededForTM15(String forceVersion);
        void onUpdateNeededForTM19(String forceVersion);
        void onUpdateNeededForCM(String forceVersion);
        void onFWUpdateRequired(boolean isForced);
        void isTM15RequireForceUpdate(boolean isForced);
        void isTM19RequireForceUpdate(boolean isForced);
        void isCMRequireForceUpdate(boolean isForced);
    }
}
