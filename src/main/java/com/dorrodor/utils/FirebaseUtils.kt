/*
 * Turns a notification payload, either a Bundle or a string map, into an Intent to launch. A
 * marketing URL gives a view intent for that URL. A recipe title gives a MainActivity intent
 * carrying the title as an extra, and marketingRecipeTitleFromIntent reads that extra back. A
 * payload with neither yields null. The file also logs the messaging token.
 */
package com.dorrodor.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.dorrodor.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessaging

import timber.log.Timber

fun Bundle.getNotificationIntent(context: Context): Intent? {
    val marketingUrlString = getString(FirebaseNotificationKeys.MarketingUrl())
    val recipeTitleString = getString(FirebaseNotificationKeys.RecipeTitle())

    // When both keys are present the marketing URL wins and the recipe title is ignored.
    return when {
        marketingUrlString != null -> Intent(Intent.ACTION_VIEW).setData(Uri.parse(marketingUrlString))
        recipeTitleString != null -> Intent(context, MainActivity::class.java).apply {
            putExtra(FirebaseNotificationKeys.RecipeTitle.key, recipeTitleString)
        }
        else -> null
    }
}

fun Map<String, String>.getNotificationIntent(context: Context): Intent? {
    val notificationBundle = Bundle()
    // The map is copied into a Bundle so that both payload forms share one decoding path.
    forEach { notificationBundle.putString(it.key, it.value) }
    return notificationBundle.getNotificationIntent(context)
}

fun Intent.marketingRecipeTitleFromIntent(): String? {
    return extras?.getString(FirebaseNotificationKeys.RecipeTitle.key)
}

fun printFirebaseMessagingToken() {
    FirebaseMessaging.getInstance()
        .token
        .addOnCompleteListener {
            // Logs the token only on success; failures reach the separate listener below.
            if (it.isComplete && it.isSuccessful) {
                Timber.d("Firebase Messaging Token: ${it.result}")
            }
        }
        .addOnFailureListener {
            Timber.e(it)
        }
}
