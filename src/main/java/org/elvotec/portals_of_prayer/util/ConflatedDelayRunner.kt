/*
 * Debounces signals. Each signal schedules a check on the main-thread runner after the current
 * delay, and only the check belonging to the latest signal runs the runnable.
 */
package org.elvotec.portals_of_prayer.util

import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class ConflatedDelayRunner @Inject constructor(private val threadRunner: MainThreadRunner) {
    private val signalCount = AtomicInteger(0)
    private var runnable: Runnable? = null
    private var delay: Long = 0

    fun setRunnable(runnable: Runnable?, delay: Int) {
        this.runnable = runnable
        this.delay = delay.toLong()
    }

    fun signal() {
        val newValue = this.signalCount.addAndGet(1)
        this.threadRunner.runDelayed({
            // For example, three quick signals give counts 1, 2 and 3, so only the check holding 3
            // matches and the runnable runs once.
            if (this.signalCount.get() == newValue) {
                this.runnable?.run()
            }
        }, this.delay)
    }
}
