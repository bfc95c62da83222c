/*
 * Asks the user to confirm signing out of the CPH account and calls LoginModel.logOut when they
 * accept. As in the login dialog, the click handler is attached in the show listener so the button
 * does not auto-dismiss, and it runs on the main thread in the fragment's lifecycle scope.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.login.LoginModel

class LogoutFragment : DialogFragment() {

    @Inject
    lateinit var loginModel: LoginModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject<MainActivity>(context, this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment has no activity to build the dialog with.
        return activity?.let {
            val alertDialog = AlertDialog.Builder(it)
                .setTitle("CPH Account")
                .setMessage("Sign out of your CPH account?")
                .setPositiveButton("Sign out", null)
                .setNegativeButton("Cancel", null)
                .create()
            alertDialog.setOnShowListener {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Both buttons are disabled during logOut so it cannot be triggered twice;
                        // the dialog closes only on a true result, otherwise the buttons come back
                        // for a retry.
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = false
                        if (loginModel.logOut()) {
                            alertDialog.dismiss()
                        }
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = true
                    }
                }
            }
            alertDialog
        } ?: throw IllegalStateException("Activity cannot be null")
    }

}
