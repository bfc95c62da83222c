/*
 * Exposes the current devotion window to the UI as LiveData and records selected devotions in the
 * history model.
 */
package org.elvotec.portals_of_prayer.devotion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class DevotionsViewModel @Inject constructor(
    private val historyModel: DevotionHistoryModel,
    windowModel: DevotionWindowModel
) : ViewModel() {
    /**
     * asLiveData collects the window flow only while the LiveData has active observers.
     */
    val currentDevotionWindow = windowModel.current.asLiveData()

    fun selectDevotion(id: String?) {
        // Runs in viewModelScope, so a push still in progress is cancelled when the ViewModel is
        // cleared; a null id records nothing.
        viewModelScope.launch {
            if (id != null) {
                historyModel.pushEntry(id)
            }
        }
    }
}
