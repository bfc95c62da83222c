/*
 * Checks app start: the built-in content is installed once, a repeated start adds no devotions or
 * resources, the stored theme is applied, and the manifest's launch intent opens MainActivity.
 */
package org.elvotec.portals_of_prayer

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import org.elvotec.portals_of_prayer.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {
    @Test
    fun installsTheSampleContentOnceAndAppliesTheStoredTheme() {
        awaitBuiltinData()
        val devotions = count("SELECT COUNT(*) FROM devotions")
        val resources = count("SELECT COUNT(*) FROM resources")
        assertEquals(7, devotions)

        // A second start with the same md5 adds nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_theme", "dark").commit()
        // Calling onCreate again runs the start work a second time, now with the dark theme
        // stored.
        app.onCreate()
        awaitBuiltinData(starts = 2)
        assertEquals(devotions, count("SELECT COUNT(*) FROM devotions"))
        assertEquals(resources, count("SELECT COUNT(*) FROM resources"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun launchesMainActivityThroughTheManifest() {
        // !! throws if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        awaitBuiltinData()
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        assertEquals(false, activity.isFinishing)
    }
}
