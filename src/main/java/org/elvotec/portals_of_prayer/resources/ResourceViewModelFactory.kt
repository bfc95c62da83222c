/*
 * Lets a ViewModelProvider build ResourceViewModel through the injected provider.
 */
package org.elvotec.portals_of_prayer.resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ResourceViewModelFactory @Inject constructor(
    private val provider: Provider<ResourceViewModel>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            // The unchecked cast holds only because modelClass was just matched against
            // ResourceViewModel.
            ResourceViewModel::class.java -> provider.get() as T
            else -> null as T
        }
    }
}
