/*
 * Builds DevotionsViewModel for ViewModelProvider by taking each instance from an injected
 * Provider, and rejects any other requested class.
 */
package org.elvotec.portals_of_prayer.devotion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class DevotionsViewModelFactory @Inject constructor(
    private val provider: Provider<DevotionsViewModel>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other model class fails with a NullPointerException
        if (modelClass != DevotionsViewModel::class.java) {
            return null as T
        }
        // Whether each call returns a fresh instance depends on the Provider's binding.
        return provider.get() as T
    }
}
