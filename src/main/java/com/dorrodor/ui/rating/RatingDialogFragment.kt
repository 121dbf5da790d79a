/*
 * Shows a full-screen, borderless rating dialog with cancel, positive and negative buttons, and
 * reports the user's choice through callbacks. showDialog stores the three callbacks and then
 * shows the fragment under a fixed tag. onCreateView sets up the window and inflates the layout,
 * and onViewCreated wires the buttons. Each button dismisses the dialog and then runs its
 * callback. Back presses and taps outside the dialog reach onCancel and run the cancel callback.
 */
package com.dorrodor.ui.rating

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorrodor.R
import timber.log.Timber

class RatingDialogFragment : DialogFragment(R.layout.fragment_rating_dialog) {

    /**
     * These stay null until showDialog sets them, and each invocation uses ?. so a missing
     * callback is skipped.
     */
    private var onPositiveAction: (() -> Unit)? = null
    private var onNegativeAction: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    private fun setupClickListeners() {
        // The buttons are found through the dialog, so if no dialog exists, no listeners are
        // attached.
        dialog?.let { dialog ->
            dialog.findViewById<ImageView>(R.id.rating_dialog_cancel_btn).setOnClickListener {
                // dismiss() does not fire the onCancel override below, so onCancel runs once
                // here, not twice.
                dialog.dismiss()
                onCancel?.invoke()
            }
            dialog.findViewById<Button>(R.id.rating_dialog_positive_btn).setOnClickListener {
                dialog.dismiss()
                onPositiveAction?.invoke()
            }
            dialog.findViewById<Button>(R.id.rating_dialog_negative_btn).setOnClickListener {
                dialog.dismiss()
                onNegativeAction?.invoke()
            }
        }
    }

    private fun setupDialogFeatures() {
        dialog?.let { dialog ->
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Making the dialog cancelable and cancelable on outside touch routes back presses and
            // outside taps to onCancel.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Timber.d("Rating popup: Dismissing")
        onCancel?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        setupDialogFeatures()
        return inflater.inflate(R.layout.fragment_rating_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    fun showDialog(
        fragmentManager: FragmentManager,
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // The callbacks are stored before show, so they are in place when any button is pressed.
        this.onPositiveAction = onPositiveAction
        this.onNegativeAction = onNegativeAction
        this.onCancel = onCancel

        show(fragmentManager, TAG_RATING_DIALOG_FRAGMENT)
    }
}
