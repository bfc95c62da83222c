/*
 * Reads the activity's night-mode state and maps the stored app_theme preference to an
 * AppCompatDelegate night mode.
 */
package org.elvotec.portals_of_prayer.util

import android.app.Activity
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import javax.inject.Inject

class NightMode @Inject constructor(
    val activity: Activity
) {
    val enabled: Boolean
        get() = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun getCurrentTheme(): Int {
        val pref = PreferenceManager.getDefaultSharedPreferences(activity).getString("app_theme", "system")
        // A missing preference reads as "system", and "system" and any unknown value both give
        // MODE_NIGHT_AUTO_BATTERY, so only "light" and "dark" force a mode.
        return when (pref) {
            "system" -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        }
    }
}
