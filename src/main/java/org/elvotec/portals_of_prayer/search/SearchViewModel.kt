/*
 * Turns content searches into LiveData for the result fragments, attaching the subscription state
 * to devotion results.
 */
package org.elvotec.portals_of_prayer.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.flow.combine

import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.ResourceAndBundle
import org.elvotec.portals_of_prayer.purchases.PurchaseModel

class SearchViewModel @Inject constructor(private val contentModel: ContentModel,
                                          private val purchaseModel: PurchaseModel
) : ViewModel() {
    /**
     * combine emits only after both flows have emitted once, then again whenever either changes,
     * so a purchase refreshes the lock state without a new search.
     */
    fun devotionResultsFor(query: String): LiveData<DevotionResults> =
        contentModel.searchDevotionsFor(query).combine(purchaseModel.isSubscribed) { devotions, isSubscribed ->
           DevotionResults(devotionAndBundleList = devotions, isSubscribed = isSubscribed)
        }.asLiveData()

    /**
     * No subscription state is attached to resource results.
     */
    fun resourceResultsFor(query: String): LiveData<List<ResourceAndBundle>> =
        contentModel.searchResourcesFor(query).asLiveData()
}
