/*
 * Decides when to show the walkthrough. refresh signals the injected runner, which is set up to
 * run launchIfNecessary with WALKTHROUGH_LAUNCH_DELAY. That check starts WalkthroughActivity only
 * if settings say the tour has not been shown, then records that it has.
 */
package org.elvotec.portals_of_prayer.walkthrough

import javax.inject.Inject

import org.elvotec.portals_of_prayer.WALKTHROUGH_LAUNCH_DELAY
import org.elvotec.portals_of_prayer.database.SettingsDatabase
import org.elvotec.portals_of_prayer.util.ActivityLauncher
import org.elvotec.portals_of_prayer.util.ConflatedDelayRunner

class WalkthroughModel @Inject constructor(
    private val delayedRunner: ConflatedDelayRunner,
    private val activityLauncher: ActivityLauncher,
    private val settingsDatabase: SettingsDatabase
) {
    init {
        // The runnable is registered once at construction, so refresh can only ever trigger this
        // one check.
        delayedRunner.setRunnable(
            runnable = { launchIfNecessary() },
            delay = WALKTHROUGH_LAUNCH_DELAY
        )
    }

    fun refresh() {
        delayedRunner.signal()
    }

    private fun launchIfNecessary() {
        if (!settingsDatabase.getHasDisplayedTour()) {
            activityLauncher.launch(WalkthroughActivity::class.java)
            // The flag is written right after the launch, so later checks skip the tour.
            settingsDatabase.setHasDisplayedTour(true)
        }
    }
}
