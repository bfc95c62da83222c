/*
 * Keeps one flag in the app's default SharedPreferences that records whether the tour has been
 * shown; reads return false until setHasDisplayedTour stores a value.
 */
package org.elvotec.portals_of_prayer.database

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import javax.inject.Inject

class SettingsDatabase @Inject constructor(context: Context) {
    private val sharedPreferences : SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val displayedTourKey : String = "HAS_DISPLAYED_TOUR"

    fun getHasDisplayedTour() : Boolean {
        return sharedPreferences.getBoolean(displayedTourKey, false)
    }

    fun setHasDisplayedTour(newValue: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(displayedTourKey, newValue)
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        editor.apply()
    }
}
