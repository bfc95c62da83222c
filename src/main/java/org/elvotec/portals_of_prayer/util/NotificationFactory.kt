/*
 * Builds the ongoing media-player notification for the media session. create gets a builder from
 * createNotification and styles it with the session token. It adds backward, play/pause and
 * forward actions that start the service with IntentFactory intents, and a content tap that opens
 * MainActivity. On Android O and later the builder needs a channel, which
 * createNotificationChannel registers first. The paused flag only changes how the middle button
 * looks.
 */
package org.elvotec.portals_of_prayer.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.RequiresApi
import javax.inject.Inject
import org.elvotec.portals_of_prayer.FORWARD_PLAY_ID
import org.elvotec.portals_of_prayer.PENDING_PLAY_ID
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.REWIND_PLAY_ID
import org.elvotec.portals_of_prayer.main.MainActivity

class NotificationFactory @Inject constructor(
    private val context: Context,
    private val mediaSession: MediaSessionCompat,
    private val intentFactory: IntentFactory
) {

    /**
     * Call again with the new paused value to get a notification whose middle button matches the
     * player; this method only builds the notification and does not post it.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun create(paused: Boolean): Notification {
        // MediaStyle needs the framework token, so the compat session's token is unwrapped and
        // cast; the cast throws if the wrapped object is not a MediaSession.Token.
        val mediaStyle = Notification.MediaStyle()
            .setMediaSession(mediaSession.sessionToken.token as MediaSession.Token)
        val builder = createNotification()
            .setColor(context.getColor(R.color.portalsCTAButton))
            .setContentTitle(context.getString(R.string.portals_of_prayer))
            .setContentText(context.getString(R.string.devotional_read_aloud))
            .setStyle(mediaStyle)
            .setSmallIcon(R.drawable.pop_logo)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        // setColorized exists only from API 26, so older versions keep just the accent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setColorized(true)
        }

        // The request codes REWIND_PLAY_ID, PENDING_PLAY_ID and FORWARD_PLAY_ID keep the three service PendingIntents from
        // matching one another; FLAG_UPDATE_CURRENT refreshes an existing one.
        val pendingIntentBackward = PendingIntent.getService(
            context, REWIND_PLAY_ID,
            intentFactory.backwardMediaPlayer(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val titleBackward = context.getString(R.string.Backward)
        val backwardAction = Notification.Action.Builder(
            R.drawable.ic_backward_15_seconds,
            titleBackward, pendingIntentBackward
        ).build()
        // Actions show in the order they are added, so backward is first, play/pause second and
        // forward third.
        builder.addAction(backwardAction)

        val mainIntent = Intent(context, MainActivity::class.java)
        // TaskStackBuilder puts MainActivity's declared parents beneath it, so Back after a
        // notification tap follows that parent stack; request code 0 is the only activity
        // PendingIntent here.
        builder.setContentIntent(
            TaskStackBuilder.create(context).run {
                addNextIntentWithParentStack(mainIntent)
                getPendingIntent(
                    0,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        )

        val pendingIntentPlayPause = PendingIntent.getService(
            context, PENDING_PLAY_ID, intentFactory.resumeMediaPlayer(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Only the icon and title follow paused; the action always sends the resumeMediaPlayer
        // intent.
        val iconPlayPause =
            if (paused) R.drawable.ic_play else R.drawable.ic_pause
        val titlePlayPause = context.getString(if (paused) R.string.play else R.string.Pause)
        val playPauseAction = Notification.Action.Builder(
            iconPlayPause,
            titlePlayPause, pendingIntentPlayPause
        ).build()
        builder.addAction(playPauseAction)

        val pendingIntentForward = PendingIntent.getService(
            context, FORWARD_PLAY_ID,
            intentFactory.forwardMediaPlayer(),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val titleForward = context.getString(R.string.Forward)
        val forwardAction = Notification.Action.Builder(
            R.drawable.ic_forward_15_seconds,
            titleForward, pendingIntentForward
        ).build()
        builder.addAction(forwardAction)

        return builder.build()
    }

    /**
     * Before O a builder takes no channel; from O the channel is registered on every call and its
     * id is passed to the builder.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createNotification(): Notification.Builder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId =
                createNotificationChannel(
                    "MediaPlayerService",
                    "Portals of Prayer Media Player"
                )
            Notification.Builder(context, channelId)
        } else {
            Notification.Builder(context)
        }
    }

    /**
     * Registering an id that already exists adds no second channel, so calling this for each
     * notification is harmless; IMPORTANCE_LOW shows the notification without sound.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        channelId: String,
        channelName: String
    ): String {
        val chan = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
