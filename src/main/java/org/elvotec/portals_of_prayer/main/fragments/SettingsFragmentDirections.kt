/*
 * Gives the navigation actions from settings to the login and logout destinations. Each factory
 * wraps one action id that takes no arguments.
 */
package org.elvotec.portals_of_prayer.main.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.elvotec.portals_of_prayer.R

/**
 * The private constructor means callers use only the companion factories.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_loginFragment)

    fun actionSettingsFragmentToLogoutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_logoutFragment)
  }
}
