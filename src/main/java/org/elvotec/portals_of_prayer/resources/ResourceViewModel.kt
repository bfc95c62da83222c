/*
 * Exposes ContentModel's four resource lists as LiveData for the list screens, without changing
 * them.
 */
package org.elvotec.portals_of_prayer.resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.ResourceAndBundle

class ResourceViewModel @Inject constructor(
    private val contentModel: ContentModel
) : ViewModel() {

    /**
     * Each getter converts the flow anew on every read, so each access yields a separate LiveData
     * and a separate collection.
     */
    val everyDayResources: LiveData<List<ResourceAndBundle>>
        get() = contentModel.everyDayResources.asLiveData()

    val currentOccasionalPrayers: LiveData<List<ResourceAndBundle>>
        get() = contentModel.currentOccasionalPrayers.asLiveData()

    val currentWeekdayPrayers: LiveData<List<ResourceAndBundle>>
        get() = contentModel.currentWeekdayPrayers.asLiveData()

    val currentAuthors: LiveData<List<ResourceAndBundle>>
        get() = contentModel.currentAuthors.asLiveData()
}
