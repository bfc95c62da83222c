/*
 * Shows a modal login dialog for the CPH account and passes the entered username and password to
 * the injected LoginModel. The login handler is wired only after the dialog is shown and runs in
 * the fragment's lifecycle coroutine scope on the main thread. During an attempt it locks the
 * form, dismisses the dialog when logIn returns true, and then restores the form controls.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.login.LoginModel

class LoginFragment : DialogFragment() {

    /**
     * This must be assigned by the inject call in onAttach before any click, since reading a
     * lateinit field earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginModel: LoginModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject<MainActivity>(context, this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val alertDialog = AlertDialog.Builder(activity)
                .setView(R.layout.login_dialog)
                .setTitle("CPH Account")
                .setPositiveButton("Login", null)
                .setNegativeButton("Cancel", null)
                .create()
            // AlertDialog buttons exist only once the dialog is shown, so the click handler is
            // attached here. Replacing the positive button's listener also stops the default
            // auto-dismiss, so the dialog stays open while login runs.
            alertDialog.setOnShowListener {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Shows the progress bar, hides any earlier error, and disables both
                        // fields and both buttons so a second login cannot start while this one is
                        // pending.
                        alertDialog.findViewById<ProgressBar>(R.id.cph_login_activity)!!.visibility =
                            View.VISIBLE
                        alertDialog.findViewById<TextView>(R.id.cph_login_error)!!.visibility =
                            View.GONE
                        alertDialog.findViewById<EditText>(R.id.cph_login_username)!!.isEnabled =
                            false
                        alertDialog.findViewById<EditText>(R.id.cph_login_password)!!.isEnabled =
                            false
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = false
                        val username: String =
                            alertDialog.findViewById<EditText>(R.id.cph_login_username)!!.text.toString()
                        val password: String =
                            alertDialog.findViewById<EditText>(R.id.cph_login_password)!!.text.toString()
                        // Only a true result closes the dialog; false leaves it open for another
                        // attempt.
                        if (loginModel.logIn(username, password)) {
                            alertDialog.dismiss()
                        }
                        // These steps run after either result: they hide the progress bar, make
                        // the error text visible, and re-enable the inputs and buttons.
                        alertDialog.findViewById<ProgressBar>(R.id.cph_login_activity)!!.visibility =
                            View.INVISIBLE
                        alertDialog.findViewById<TextView>(R.id.cph_login_error)!!.visibility =
                            View.VISIBLE
                        alertDialog.findViewById<EditText>(R.id.cph_login_username)!!.isEnabled = true
                        alertDialog.findViewById<EditText>(R.id.cph_login_password)!!.isEnabled = true
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = true
                    }
                }
            }
            alertDialog
        } ?: throw IllegalStateException("Activity cannot be null")
    }

}
