package com.dorrodor.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.dorrodor.core.mug.MugService
import com.dorrodor.ui.rating.RatingDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A day is 24 × 60 × 60 × 1000 = 86,400,000 ms; a week is seven days, 604,800,000.
 */
private const val MILLIS_IN_A_DAY = 86_400_000L
private const val MILLIS_IN_A_WEEK = 604_800_000L
/**
 * Negative sentinels never collide with a stored due time, which is a positive epoch timestamp.
 */
private const val DEFAULT_COUNTDOWN_TIME = -3L
private const val RATING_ALREADY_GIVEN = -2L
private const val NO_POPUP_UNTIL_UPDATE = -1L

/**
 * Function which checks if it's time to show user rating popup for the app and triggers it when necessary
 *
 * The countdown to the popup starts at two weeks after a fresh install or an app update.
 * Cancelling the popup postpones it by four weeks, giving a rating stops it.
 */
fun showRatingPopupIfNeeded(context: Context?,
                            prefs: SharedPreferences,
                            analytics: TrackingHelper,
                            mugService: MugService,
                            fragmentManager: FragmentManager) {
    // Dialog callbacks that run after this function returns are outside this try.
    try {
        /**
         * Refresh app version code user has in shared preferences
         */
        val refreshAppVersionCodeInPrefs = {
            Timber.d("Rating popup: Refreshing app version code in shared preferences")
            prefs.edit().putInt("app_version_code", 60).apply()
        }
        /**
         * Reset milliseconds till next popup display
         */
        val resetMillisTillNextPopup = {
            Timber.d("Rating popup: Resetting milliseconds till next popup back to 2 weeks because of fresh app install/update")
            prefs.edit().putLong("milliseconds_till_next_rating_popup", System.currentTimeMillis() + MILLIS_IN_A_WEEK * 2).apply()
        }
        // fresh install: start the countdown and remember the current app version
        if (!prefs.contains("milliseconds_till_next_rating_popup")) {
            // Example: installed at T, the popup is due at T + 1,209,600,000 ms, 14 days later.
            resetMillisTillNextPopup()
        }
        if (!prefs.contains("app_version_code")) {
            // Storing the current version on first run keeps a fresh install from reading as an
            // update.
            refreshAppVersionCodeInPrefs()
        }
        /**
         * Show rating popup and perform some tracking actions
         */
        val showRatingPopupAction = {
            showRatingPopup(
                    context = context,
                    onPositiveAction = {
                        prefs.edit().putLong("milliseconds_till_next_rating_popup", RATING_ALREADY_GIVEN).apply()
                        refreshAppVersionCodeInPrefs()
                        analytics.sendAction(
                                "RatingPopupAction",
                                "Positive Action"
                        )
                    },
                    onNegativeAction = {
                        prefs.edit().putLong("milliseconds_till_next_rating_popup", NO_POPUP_UNTIL_UPDATE).apply()
                        refreshAppVersionCodeInPrefs()
                        analytics.sendAction(
                                "RatingPopupAction",
                                "Negative Action"
                        )
                    },
                    onCancelAction = {
                        prefs.edit().putLong("milliseconds_till_next_rating_popup", System.currentTimeMillis() + MILLIS_IN_A_DAY * 28).apply()
                        refreshAppVersionCodeInPrefs()
                        analytics.sendAction(
                                "RatingPopupAction",
                                "Cancel Action"
                        )
                    },
                    service = mugService,
                    manager = fragmentManager
            )
        }
        /**
         * Check current app version against the OLD one which user has in shared preferences
         * Used to determine whether user installed new app version
         */
        val isAppVersionOutdated = {
            val outdatedVersion = prefs.getInt("app_version_code", -1)
            Timber.d("Rating popup: App version -> Stored: $outdatedVersion vs. Current: 60")
            outdatedVersion != -1 && 60 > outdatedVersion
        }
        /**
         * In case app version got updated, restart the countdown,
         * refresh app version that's stored
         */
        if (isAppVersionOutdated()) {
            // An update replaces every state, even a given rating or negative answer, with a new
            // two-week countdown.
            resetMillisTillNextPopup()
            // Without storing the new version, every later launch would restart the countdown
            // again.
            refreshAppVersionCodeInPrefs()
            // skip any further action as the countdown for the next popup was just restarted
            return
        }
        /**
         * Read milliseconds till next rating popup
         */
        val milliseconds = prefs.getLong(
            "milliseconds_till_next_rating_popup",
            DEFAULT_COUNTDOWN_TIME
        )

        // Only positive values are due times; the log prints fractional weeks, such as 1.5 for ten
        // and a half days.
        if (milliseconds > 0) {
            Timber.d(
                "Rating popup: Weeks left until the next popup display: ${
                    getWeeks(milliseconds) - getWeeks(System.currentTimeMillis())
                }"
            )
        }

        /**
         * In case milliseconds are default countdown time, no action should be taken
         */
        if (milliseconds == DEFAULT_COUNTDOWN_TIME) {
            Timber.d("Rating popup: millis are default countdown time, hence no action taken")
        } else if (milliseconds == RATING_ALREADY_GIVEN) {
            Timber.d("Rating popup: Rating was already given, hence no action taken")
        } else if (milliseconds == NO_POPUP_UNTIL_UPDATE) {
            if (isAppVersionOutdated()) {
                showRatingPopupAction()
            }
        } else {
            /**
             * If countdown ends now or ended in the past, we can show rating popup
             */
            if (milliseconds - System.currentTimeMillis() <= 0) {
                Timber.d("Rating popup: Countdown was completed, showing popup...")
                // The due time stays unchanged until the user answers, so a later call before then
                // shows the popup again.
                showRatingPopupAction()
            }
        }
    } catch (e: Exception) {
        // The caller gets no signal of failure; only the log and Crashlytics see it.
        Timber.e(e)
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

private fun getWeeks(milliseconds: Long) = milliseconds.toFloat() / MILLIS_IN_A_WEEK

/**
 * Simple function to actually display rating popup
 */
private fun showRatingPopup(context: Context?,
                            onPositiveAction: () -> Unit,
                            onNegativeAction: () -> Unit,
                            onCancelAction: () -> Unit,
                            service: MugService,
                            manager: FragmentManager) {
    // Prefs and tracking update before the redirect, so they persist even when a null context
    // skips it. Dismissal postpones by 28 days.
    RatingDialogFragment().showDialog(
        manager,
        onPositiveAction = {
            onPositiveAction()
            redirectToPlayStore(context)
        },
        onNegativeAction = {
            onNegativeAction()
            redirectToMailApp(context, service)
        },
        onCancel = {
            onCancelAction()
        }
    )
}

/**
 * Function which initiates redirect from the popup to the Google Play Store
 */
private fun redirectToPlayStore(context: Context?) {
    val appPackageName = "com.dorrodor"
    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
    context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

/**
 * Function which initiates redirect from the popup to the Mail App
 */
private fun redirectToMailApp(context: Context?, service: MugService) {
    // A missing device name becomes empty; a missing mugData prints "null" as the generation.
    val mailTo = "mailto:feedback@mugapp.example?subject=App Feedback&body=" +
            "Additional Specifications:\n\n" +
            "Device Info (Brand and Type):\t" + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
            "OS Version:\t" + Build.VERSION.SDK_INT + "\n" +
            "App Version:\t3.6.1\n" +
            "Mug type:\t${service.device?.name ?: ""} (Gen: ${service.mugData?.gen})\n" +
            "Mug firmware version:\t${service.firmwareVersion}"
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.data = Uri.parse(mailTo)
    try {
        context?.startActivity(emailIntent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}
