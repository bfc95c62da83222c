/*
 * Builds explicit Intents addressed to MediaPlayerService, each carrying one MediaPlayerAction
 * under the ACTION extra key. Toggle wraps the given URL in its action, while the other four take
 * no input. Building an Intent starts nothing, so callers must still deliver it to the service.
 */
package org.elvotec.portals_of_prayer.util

import android.content.Context
import android.content.Intent
import javax.inject.Inject

class IntentFactory @Inject constructor(private val context: Context) {
    fun toggleMediaPlayer(url: String): Intent {
        return Intent(this.context, MediaPlayerService::class.java).apply {
            putExtra(ACTION, MediaPlayerAction.ToggleAction(url))
        }
    }

    fun backwardMediaPlayer(): Intent {
        return Intent(this.context, MediaPlayerService::class.java).apply {
            // Backward, forward, pause and resume put the same action value into every Intent they
            // build, while toggle makes a new action around the URL on each call.
            putExtra(ACTION, MediaPlayerAction.BackwardAction)
        }
    }

    fun forwardMediaPlayer(): Intent {
        return Intent(this.context, MediaPlayerService::class.java).apply {
            putExtra(ACTION, MediaPlayerAction.ForwardAction)
        }
    }

    fun pauseMediaPlayer(): Intent {
        return Intent(this.context, MediaPlayerService::class.java).apply {
            putExtra(ACTION, MediaPlayerAction.PauseAction)
        }
    }

    fun resumeMediaPlayer(): Intent {
        return Intent(this.context, MediaPlayerService::class.java).apply {
            putExtra(ACTION, MediaPlayerAction.ResumeAction)
        }
    }
}
