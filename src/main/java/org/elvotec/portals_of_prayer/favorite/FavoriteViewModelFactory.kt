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
        // Any other class is rejected, with the message an unchecked null cast to T would produce.
        if (modelClass != FavoriteViewModel::class.java) {
            throw NullPointerException("null cannot be cast to non-null type T of org.elvotec.portals_of_prayer.favorite.FavoriteViewModelFactory.create")
        }

        // Returns whatever instance the provider supplies.
        return provider.get() as T
    }
}
