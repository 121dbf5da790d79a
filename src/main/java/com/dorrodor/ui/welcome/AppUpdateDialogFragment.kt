/*
 * Shows a full-screen update prompt whose Update button opens the link passed in the arguments.
 * Its Skip button is shown only when the update is not forced. onViewCreated runs its steps in a
 * fixed order: it reads the arguments first, because the Skip visibility depends on the force
 * flag, and it binds the views before setting their states and listeners, because those steps
 * touch the lateinit buttons. Dependency injection runs in onAttach so that authorizationService
 * is ready before any click.
 */
package com.dorrodor.ui.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dorrodor.R
import com.dorrodor.core.api.auth.AuthorizationService
import com.dorrodor.ui.auth.RegisterActivity
import com.dorrodor.ui.main.MainActivity
import com.dorrodor.ui.utils.TrackingHelper
import com.dorrodor.ui.utils.enableDI

import javax.inject.Inject

class AppUpdateDialogFragment : DialogFragment(R.layout.fragment_app_update_dialog) {

    @Inject
    lateinit var authorizationService: AuthorizationService

    private var redirectionUrl: String? = null
    /**
     * Stays null if the fragment has no arguments, which hides Skip; Bundle.getBoolean returns
     * false for a missing key, so a present bundle without the flag makes Skip visible.
     */
    private var isForceUpdate: Boolean? = null

    private lateinit var updateButton: Button
    private lateinit var skipButton: TextView

    private var trackingHelper: TrackingHelper? = null

    private fun getArgumentsFromBundle() {
        arguments?.run {
            redirectionUrl = getString(TAG_REDIRECTION_URL)
            isForceUpdate = getBoolean(TAG_IS_FORCE_UPDATE)
        }
    }

    private fun findViewsByIds() {
        view?.run {
            updateButton = findViewById(R.id.app_update_dialog_update_btn)
            skipButton = findViewById(R.id.app_update_dialog_skip_btn)
        }
    }

    private fun setupInitialViewStates() {
        // Compares against false so that a null flag counts as forced.
        skipButton.visibility = if (isForceUpdate == false) View.VISIBLE else View.GONE
    }

    private fun setupClickListeners() {
        updateButton.setOnClickListener {
            // With a null URL nothing is opened, yet the tracking action below is still sent.
            redirectToPlayStore(redirectionUrl)
            trackingHelper?.sendAction(
                "ForceAppUpgradeAction",
                resources.getString(R.string.success)
            )
        }
        skipButton.setOnClickListener {
            // Skip does nothing if the fragment is no longer attached to an activity.
            activity?.let {
                dismiss()
                // A logged-in user goes to MainActivity, anyone else to RegisterActivity; the
                // hosting activity is then finished so Back does not return to it.
                val intent = if (authorizationService.authorizationStatus?.isLoggedIn == true) {
                    Intent(it, MainActivity::class.java)
                } else {
                    Intent(it, RegisterActivity::class.java)
                }
                startActivity(intent)
                it.finish()
            }
        }
    }

    private fun redirectToPlayStore(url: String?) {
        url?.let {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            // The view intent starts in its own task, so the browser or store app is not stacked
            // onto this activity's task.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(browserIntent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        enableDI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            trackingHelper = TrackingHelper(it)
        }
        getArgumentsFromBundle()
        findViewsByIds()
        setupInitialViewStates()
        setupClickListeners()
    }

    companion object {
        const val TAG_APP_UPDATE_DIALOG_FRAGMENT = "APP_UPDATE_DIALOG_FRAGMENT"
        const val TAG_REDIRECTION_URL = "REDIRECTION_URL"
        const val TAG_IS_FORCE_UPDATE = "IS_FORCE_UPDATE"
    }
}
