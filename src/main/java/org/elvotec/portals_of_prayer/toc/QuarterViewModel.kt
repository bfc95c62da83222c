/*
 * Exposes the table-of-contents data for the quarter screens as LiveData, switching between full
 * content and fallback content whenever the subscription state changes. Most members turn the
 * isSubscribed flow into a content flow with flatMapLatest, so a new subscription value cancels
 * the previous content flow and collects the other branch. Devotion results instead combine both
 * flows, so the subscription flag travels alongside the devotions. Each flow becomes LiveData
 * through asLiveData, so collection only runs while an observer is active.
 */
package org.elvotec.portals_of_prayer.toc

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.ResourceAndBundle
import org.elvotec.portals_of_prayer.database.YearQuarterBundle
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.search.DevotionResults

class QuarterViewModel @Inject constructor(
    private val contentModel: ContentModel,
    private val purchaseModel: PurchaseModel,
) : ViewModel() {
    /**
     * Because this is a getter, every read builds a new flow chain and a new LiveData instance.
     */
    val quarters: LiveData<List<YearQuarterBundle>>
        get() = purchaseModel.isSubscribed.flatMapLatest {
            if (it) {
                contentModel.devotionQuarters
            } else {
                // Without a subscription, the sample quarters are shown instead of the full list.
                contentModel.sampleQuarters
            }
        }.asLiveData()

    /**
     * combine waits until both flows have emitted once, then emits again whenever either one
     * changes, pairing the latest devotions with the latest flag.
     */
    fun devotionsResultsFor(bundleId: String): LiveData<DevotionResults> = combine(
        contentModel.devotionsIn(bundleId),
        purchaseModel.isSubscribed
    ) { it1, it2 ->
        DevotionResults(it1, it2)
    }.asLiveData()

    fun authorsIn(bundleId: String): LiveData<List<ResourceAndBundle>> = purchaseModel.isSubscribed.flatMapLatest {
        if (it) {
            contentModel.authorsIn(bundleId)
        } else {
            // Without a subscription, the bundleId argument is ignored and the current authors are
            // returned.
            contentModel.currentAuthors
        }
    }.asLiveData()

    fun weekdayPrayersIn(bundleId: String): LiveData<List<ResourceAndBundle>> = purchaseModel.isSubscribed.flatMapLatest {
        if (it) {
            contentModel.weekdayPrayersIn(bundleId)
        } else {
            contentModel.currentWeekdayPrayers
        }
    }.asLiveData()

    fun occasionalPrayersIn(bundleId: String): LiveData<List<ResourceAndBundle>> = purchaseModel.isSubscribed.flatMapLatest {
        if (it) {
            contentModel.occasionalPrayersIn(bundleId)
        } else {
            contentModel.currentOccasionalPrayers
        }
    }.asLiveData()
}
