/*
 * Asks for a demo password in a dialog and, once it matches, offers to start demo mode through a
 * confirmation alert. Injection runs in onAttach, so mainFlowSupervisor is ready before
 * onViewCreated wires the views. Typing toggles the submit button on or off. Pressing submit
 * closes this dialog and opens the alert, whose positive button calls showUpdates and whose
 * negative button just cancels.
 */
package com.dorrodor.ui.settings

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.dorrodor.R
import com.dorrodor.ui.main.MainFlowSupervisor
import com.dorrodor.ui.utils.enableDI
import com.dorrodor.ui.view.text.AvenirNextMediumTextView
import javax.inject.Inject

class DemoOTAPasswordFragment : DialogFragment() {

    @Inject
    lateinit var mainFlowSupervisor: MainFlowSupervisor

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This injects the lateinit field, and reading mainFlowSupervisor before this runs would
        // throw.
        enableDI()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_demo_ota_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val submitButton = view.findViewById<AvenirNextMediumTextView>(R.id.fragment_demo_ota_password_submit_btn)

        view.findViewById<EditText>(R.id.fragment_demo_ota_password_et).addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The whole text is compared on every change, so the button is enabled only
                    // while the text exactly matches the fixed string, case included.
                    submitButton.isEnabled = s.toString() == "EmberMugDemo"
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )

        submitButton.setOnClickListener {
            // The password dialog is dismissed first, so only the alert stays on screen.
            dismiss()


            AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_warning)
                .setTitle(R.string.demo_mode_dialog_title)
                .setMessage(R.string.demo_mode_dialog_message)
                .setPositiveButton(R.string.demo_mode_dialog_positive_btn_txt) { dialog, _ ->
                    dialog.dismiss()
                    // This runs only after the user confirms in the alert.
                    mainFlowSupervisor.showUpdates(true, true)
                }
                .setNegativeButton(R.string.demo_mode_dialog_negative_btn_txt) { dialog, _ ->
                    dialog.cancel()
                }
                .show()
        }
    }
}
