/*
 * Builds a stream of devotion windows, meaning a devotion with its previous and next neighbours.
 * The devotion comes from the history, or from today's default when the history has none.
 * Subscribers get today's regular devotion as the default and others get today's sample. Each id
 * fetches a sample or regular neighbour list, which is reduced to a keyed map. transformLatest
 * cancels the work for an old id or subscription state once a new one arrives.
 */
package org.elvotec.portals_of_prayer.devotion

import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.util.Logger

class DevotionWindowModel @Inject constructor(
    internal val contentModel: ContentModel,
    private val purchaseModel: PurchaseModel,
    historyModel: DevotionHistoryModel,
) {
    /**
     * Keys of the map built by windowFor; PREVIOUS and NEXT map to null when no distinct neighbour
     * exists.
     */
    enum class DevotionWindow {
        PREVIOUS, CURRENT, NEXT
    }
    
    /**
     * Repeated ids are dropped, so an unchanged history entry does not rebuild the window. A
     * window whose list lacks the current devotion becomes null and is filtered out, so collectors
     * only receive maps with CURRENT set.
     */
    val current = historyModel.getCurrentEntry()
        .map { entry -> entry?.devotionId }
        .transformLatest { devotionId ->
            // if there is no `devotionId` in the history, fall back to the default devotion
            emitAll(devotionId?.let { id -> flow { emit(id) } } ?: getDefaultDevotionId())
        }
        .distinctUntilChanged()
        .transformLatest { devotionId ->
            Logger.v("DevotionWindowModel", "generating window for $devotionId")

            val window: Flow<HashMap<DevotionWindow, Devotion?>?> =
                constructDevotionWindow(devotionId)
                    .map { window -> windowFor(window, devotionId) }

            emitAll(window)
        }
        .filterNotNull()
    
    internal fun getDevotionIdForToday() =
        contentModel.devotionOn(Date())
            .map { it?.id }
            .filterNotNull()
            .distinctUntilChanged()

    internal fun getSampleDevotionIdForToday() =
        contentModel.sampleDevotionOn(Date())
            .map { it?.id }
            .filterNotNull()
            .distinctUntilChanged()

    /**
     * Emits again whenever the subscription status changes, moving between the sample and regular
     * sources.
     */
    internal fun getDefaultDevotionId() =
        purchaseModel.isSubscribed.transformLatest { isSubscribed ->
            val devotionId =
                if (isSubscribed) getDevotionIdForToday()
                else getSampleDevotionIdForToday()

            emitAll(devotionId)
        }

    /**
     * Comparing only ids suppresses a list with the same devotions in the same order, even if
     * their other fields changed.
     */
    internal fun constructDevotionWindow(devotionId: String):
        Flow<List<Devotion>> =
        contentModel.isSampleDevotion(devotionId).transformLatest { isSampleDevotion ->
            emitAll(
                if (isSampleDevotion) contentModel.sampleDevotionWindowAround(devotionId)
                else contentModel.devotionWindowAround(devotionId)
            )
        }.distinctUntilChangedBy { window -> window.map { it.id } }

    // neighbours equal to the current devotion are left out; null if the current one is missing
    internal fun windowFor(rawWindow: List<Devotion>, devotionId: String) =
        hashMapOf(
            DevotionWindow.PREVIOUS to rawWindow.getOrNull(0)?.takeIf { it.id != devotionId },
            DevotionWindow.CURRENT to rawWindow.find { it.id == devotionId },
            DevotionWindow.NEXT to rawWindow.getOrNull(rawWindow.lastIndex)?.takeIf { it.id != devotionId },
        ).takeIf { it[DevotionWindow.CURRENT] != null }
}
