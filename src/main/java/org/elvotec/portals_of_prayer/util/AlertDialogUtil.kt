/*
 * Shows a themed dialog with a title, a message and a single button whose press runs an optional
 * callback.
 */
package org.elvotec.portals_of_prayer.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import org.elvotec.portals_of_prayer.R

class AlertDialogUtil @Inject constructor(private val activity: Activity) {
    fun present(title: Int, message: Int, ok: Int, okRunnable: Runnable?) {
        // A finishing activity is not given a dialog, so in that case okRunnable never runs.
        if (this.activity.isFinishing) { return }

        val dialog = AlertDialog.Builder(this.activity, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(ok) { _, _ -> okRunnable?.run() }
                .create()

        dialog.show()
    }
}
