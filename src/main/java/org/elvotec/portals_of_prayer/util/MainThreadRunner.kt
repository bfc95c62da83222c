package org.elvotec.portals_of_prayer.util

import android.os.Handler
import android.os.Looper
import javax.inject.Inject

/**
 * Runs work on the main thread after a delay.
 */
class MainThreadRunner @Inject constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun runDelayed(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }
}
