package org.elvotec.portals_of_prayer.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/**
 * Opens links in the device's browser. The context may be the application's, so the intent
 * starts a new task.
 */
class UrlLauncher @Inject constructor(private val context: Context) {

    fun launch(url: String) = launch(Uri.parse(url))

    fun launch(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e("UrlLauncher", "No activity can open $uri", e)
        }
    }
}
