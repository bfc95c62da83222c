/*
 * A started, unbound service that reads one MediaPlayerAction from each start intent. It passes
 * that action to the injected MediaPlayerWrapper, then promotes itself to the foreground with a
 * notification matching the play state. Injection happens in onCreate, so it runs before any
 * onStartCommand.
 */
package org.elvotec.portals_of_prayer.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import javax.inject.Inject
import org.elvotec.portals_of_prayer.FOREGROUND_NOTIFICATION_ID
import org.elvotec.portals_of_prayer.dagger.component.MediaPlayerServiceComponent
import org.elvotec.portals_of_prayer.dagger.getMediaPlayerServiceComponent

/**
 * The Intent extra key under which each start intent carries its MediaPlayerAction.
 */
const val ACTION = "ACTION"

class MediaPlayerService : Service() {

    @Inject lateinit var mediaPlayerWrapper: MediaPlayerWrapper
    @Inject lateinit var notificationFactory: NotificationFactory
    private lateinit var serviceComponent: MediaPlayerServiceComponent

    override fun onCreate() {
        super.onCreate()
        // The component must be built and injected here: the lateinit fields are read in
        // onStartCommand and would throw if they were still unset.
        serviceComponent = getMediaPlayerServiceComponent(this)
        serviceComponent.inject(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent, a missing extra or an unknown action all leave this null or unmatched,
        // so the call falls through to the logged error.
        val action = intent?.getParcelableExtra<MediaPlayerAction>(ACTION)

        if (action is MediaPlayerAction.ToggleAction) {
            mediaPlayerWrapper.toggle(action.url)

        } else if (action == MediaPlayerAction.PauseAction) {
            mediaPlayerWrapper.pause()

        } else if (action == MediaPlayerAction.ForwardAction) {
            mediaPlayerWrapper.forward()

        } else if (action == MediaPlayerAction.BackwardAction) {
            mediaPlayerWrapper.backward()

        } else if (action == MediaPlayerAction.ResumeAction) {
            mediaPlayerWrapper.resume()

        } else {
            Logger.e(javaClass.simpleName, "Error: intent: $intent flags: $flags startId: $startId", IllegalArgumentException())
        }

        // Runs for every start, even unknown actions, because startForegroundService requires the
        // service to call startForeground promptly. The button shows what a tap would do next, so a
        // seek while paused keeps "Play".
        startForeground(FOREGROUND_NOTIFICATION_ID, notificationFactory.create(!mediaPlayerWrapper.playing))

        // START_STICKY lets the system recreate the service after it is killed. The restart
        // delivers a null intent, which takes the error branch.
        return START_STICKY
    }
}
