package org.elvotec.portals_of_prayer.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

/**
 * Factory for [FavoriteViewModel] that obtains instances from an injected [Provider].
 */
class FavoriteViewModelFactory @Inject constructor(
    private val provider: Provider<FavoriteViewModel>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other model class fails with a NullPointerException
        if (modelClass != FavoriteViewModel::class.java) {
            return null as T
        }

        // Returns whatever instance the provider supplies.
        return provider.get() as T
    }
}
