/*
 * Turns each playback command into an intent from IntentFactory and starts the media service in
 * the foreground. The service does the work, so these calls return at once.
 */
package org.elvotec.portals_of_prayer.util

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import javax.inject.Inject

class MediaPlayerServiceInvoker @Inject constructor(
    private val context: Context,
    private val intentFactory: IntentFactory
) {

    fun toggle(url: String) {
        val intent = intentFactory.toggleMediaPlayer(url)
        // ContextCompat uses startForegroundService where the platform requires it and plain
        // startService otherwise. The service's startForeground call satisfies the first case.
        ContextCompat.startForegroundService(context, intent)
    }

    fun resume() {
        val intent = intentFactory.resumeMediaPlayer()
        ContextCompat.startForegroundService(context, intent)

    }

    fun backward() {
        val intent = intentFactory.backwardMediaPlayer()
        ContextCompat.startForegroundService(context, intent)
    }

    fun forward() {
        val intent = intentFactory.forwardMediaPlayer()
        ContextCompat.startForegroundService(context, intent)
    }

    fun pause() {
        val intent = intentFactory.pauseMediaPlayer()
        ContextCompat.startForegroundService(context, intent)
    }
}
