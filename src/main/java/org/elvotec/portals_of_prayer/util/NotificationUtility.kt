package org.elvotec.portals_of_prayer.util

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject

/**
 * Posts notifications, replacing any already shown under the same id.
 */
class NotificationUtility @Inject constructor(private val context: Context) {

    @android.annotation.SuppressLint("MissingPermission")
    fun update(id: Int, notification: Notification) {
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
