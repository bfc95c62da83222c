/*
 * Defines the commands the media service accepts, as values that can be sent as Intent extras.
 */
package org.elvotec.portals_of_prayer.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * ToggleAction carries a URL, and the service checks it by type; the other actions are singletons,
 * matched by equality.
 */
sealed class MediaPlayerAction: Parcelable {
    @Parcelize
    data class ToggleAction(val url: String) : MediaPlayerAction()
    @Parcelize
    object PauseAction : MediaPlayerAction()
    @Parcelize
    object ResumeAction : MediaPlayerAction()
    @Parcelize
    object ForwardAction : MediaPlayerAction()
    @Parcelize
    object BackwardAction : MediaPlayerAction()
}
