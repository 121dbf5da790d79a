/*
 * Gson model of update settings, holding the latest version string and a required flag for each
 * platform under its JSON key; the Android and iOS shapes are identical.
 */
package com.dorrodor.utils.firebase

import com.google.gson.annotations.SerializedName

data class AppUpdateInfo(
    @SerializedName("android")
    val android: Android,
    @SerializedName("ios")
    val ios: Ios
) {
    data class Android(
        @SerializedName("latest_version")
        val latestVersion: String,
        @SerializedName("required")
        val required: Boolean
    )

    data class Ios(
        @SerializedName("latest_version")
        val latestVersion: String,
        @SerializedName("required")
        val required: Boolean
    )
}
