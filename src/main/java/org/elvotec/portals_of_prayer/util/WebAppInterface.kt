/*
 * Bridges calls from page JavaScript to the app. Each button method launches on the lifecycle
 * scope, logs, and sends one action into a conflated broadcast channel that observers read as
 * actionFlow. pollPlaying reports playback state from a receive channel.
 */
package org.elvotec.portals_of_prayer.util

import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

class WebAppInterface @Inject constructor(
    private val scope: LifecycleCoroutineScope,
    private val mediaServiceReceiveChannel: ReceiveChannel<Boolean>,
) {
    private val tag = javaClass.name
    /**
     * Because the channel is conflated, a new collector gets the latest action, and a slow one may
     * skip older ones.
     */
    private val actionChannel = ConflatedBroadcastChannel<WebAppInterfaceAction>()
    /**
     * Each collection of this flow opens its own subscription.
     */
    val actionFlow: Flow<WebAppInterfaceAction>
        get() = actionChannel.asFlow()

    @JavascriptInterface
    fun skipBackward() {
        scope.launch {
            Logger.v(tag, "skipBackward")
            actionChannel.send(WebAppInterfaceAction.PressBack)
        }
    }

    @JavascriptInterface
    fun playPause() {
        scope.launch {
            Logger.v(tag, "playPause")
            actionChannel.send(WebAppInterfaceAction.PlayPausePressed)
        }
    }

    @JavascriptInterface
    fun skipForward() {
        scope.launch {
            Logger.v(tag, "skipForward")
            actionChannel.send(WebAppInterfaceAction.PressForward)
        }
    }

    /**
     * This call does not wait: it returns the value queued in the channel, or false when none is
     * queued, so false can also mean there is no update.
     */
    @JavascriptInterface
    fun pollPlaying(): Boolean = mediaServiceReceiveChannel.tryReceive().getOrNull() ?: false

    @JavascriptInterface
    fun addToFavorites() {
        scope.launch {
            Logger.v(tag, "addToFavorites")
            actionChannel.send(WebAppInterfaceAction.FavoritePressed)
        }
    }

    @JavascriptInterface
    fun removeFromFavorites() {
        scope.launch {
            Logger.v(tag, "removeFromFavorites")
            actionChannel.send(WebAppInterfaceAction.UnfavoritePressed)
        }
    }
}
