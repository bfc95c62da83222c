package org.elvotec.portals_of_prayer.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.os.PowerManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import org.elvotec.portals_of_prayer.MEDIA_PLAYER_LOCK_TAG

class MediaPlayerWrapper @Inject constructor(
    private val context: Context,
    private val mediaServiceSendChannel: SendChannel<Boolean>,
    wifiManager: WifiManager
) {
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    private var url: String? = null
    private var prepared = false
    private var lock: WifiManager.WifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, MEDIA_PLAYER_LOCK_TAG)
    /**
     * Every assignment, even of an unchanged value, sends the state and updates the Wi-Fi lock.
     */
    var playing: Boolean = false
        private set(value) {
            field = value

            // Started undispatched: the conflated channel takes it at once, so states arrive in
            // the order they were set.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                mediaServiceSendChannel.send(value)
            }

            if (playing) lock.acquire() else {
                if (lock.isHeld) {
                    lock.release()
                }
            }
        }

    private var mediaPlayer : MediaPlayer? = null

    companion object {
        private const val SEEK_MS = 15000
    }

    fun toggle(url: String) {
        // A different url while playing only pauses; it does not switch tracks.
        if (playing) pause() else play(url)
    }

    fun play(url: String) {
        // A new url releases the old player; the same url keeps the current position.
        if (url != this.url) {
            this.url = url
            reset()
        }

        resume()
    }

    // This constructs the mediaplayer and calls [start]
    fun resume() {
        // The first call only prepares asynchronously. Playback starts in the prepared listener,
        // and calls made before then do nothing.
        val mp: MediaPlayer? = mediaPlayer

        if (null == mp) {
            val defaultAudioAttrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()

            mediaPlayer = MediaPlayer().apply {
                setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
                setAudioAttributes(defaultAudioAttrs)
                setDataSource(url)
                setOnErrorListener { _, what, extra ->
                    Logger.e(javaClass.name, "Error during playback $what, $extra")
                    // The broken player is dropped, so playing stops and the next resume prepares
                    // a new one.
                    this@MediaPlayerWrapper.reset()
                    // Returning true marks the error as handled, so the completion listener is not
                    // called for it.
                    true
                }
                setOnCompletionListener {
                    playing = false
                }
                setOnPreparedListener {
                    prepared = true
                    start()
                    playing = true
                }
                prepareAsync()
            }
        } else if (prepared) {
            // Once prepared, resume acts as a toggle.
            if (playing) {
                pause()
            } else {
                mediaPlayer?.start()
                playing = true
            }
        }
    }

    // This only pauses the mediaplayer
    fun pause() {
        mediaPlayer?.pause()
        playing = false
    }

    // This only seeks forwards in mediaplayer
    fun forward() {
        val mp = mediaPlayer ?: return
        // SEEK_MS is 15 s; at 40000 ms this seeks to 55000, and at 10000 ms backward passes -5000.
        mp.seekTo(mp.currentPosition + SEEK_MS)
    }

    // This only seeks backwards in mediaplayer
    fun backward() {
        val mp = mediaPlayer ?: return
        mp.seekTo(mp.currentPosition - SEEK_MS)
    }

    // This destroys the mediaplayer
    private fun reset() {
        // Clearing the reference makes the next resume build and prepare a fresh player.
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        playing = false
    }
}
