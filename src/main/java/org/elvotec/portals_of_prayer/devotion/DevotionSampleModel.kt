/*
 * Tracks which sample devotions the user has opened and, past set counts, asks the UI to show a
 * subscription prompt. logDevotionView reads the viewed set from SharedPreferences, adds the
 * devotion if it is a sample, and saves the set. Unless the user is subscribed, it then sends a
 * SampleEvent into a conflated channel, which collectors read through showSampleFlow.
 */
package org.elvotec.portals_of_prayer.devotion

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper
import org.elvotec.portals_of_prayer.util.Logger

class DevotionSampleModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val purchaseWrapper: PurchaseWrapper,
    private val purchaseModel: PurchaseModel
) {
    /**
     * Conflated, so a new or slow collector receives only the latest event and may miss earlier
     * ones.
     */
    private val channel = ConflatedBroadcastChannel<SampleEvent>()
    val showSampleFlow: Flow<SampleEvent>
        get() = channel.asFlow()

    suspend fun logDevotionView(devotion: Devotion) {
        // Copy the stored set so the edit below is detected as a change and persisted
        val viewedDevotions = sharedPreferences.getStringSet(
            "VIEWED_SAMPLES",
            mutableSetOf()
        )?.toMutableSet() ?: return

        // Non-sample views skip the save but still reach the count check below.
        if (devotion.isSample()) {
            viewedDevotions.add(devotion.id)
            sharedPreferences.edit {
                putStringSet("VIEWED_SAMPLES", viewedDevotions)
            }
        }

        // Because a set keeps one copy of each id, viewing a sample again does not raise the
        // count, yet the check still runs and re-sends that count's event.
        Logger.v("DevotionFragment", "Currently viewed ${viewedDevotions.size} sample devotions: $viewedDevotions")

        // Runs after saving, so subscribers' views are still recorded; first() suspends until the
        // subscription flow emits.
        if (purchaseModel.isSubscribed.first()) {
            // Don't show the sample CTA if the user is already subscribed
            return
        }

        // Only exact sizes match: the 4th distinct sample sends MIDWAY, the 7th sends SAMPLE_END,
        // and 5, 6 or 8 and above send nothing.
        when (viewedDevotions.size) {
            4 -> channel.send(SampleEvent.ShowCTAFragment(CtaFragment.Type.MIDWAY, purchaseWrapper.price))
            7 -> channel.send(SampleEvent.ShowCTAFragment(CtaFragment.Type.SAMPLE_END, purchaseWrapper.price))
            else -> return // do nothing
        }
    }
}

/**
 * A devotion is a sample when it belongs to the built-in devotions bundle.
 */
fun Devotion.isSample() = contentBundleId == ContentModel.BuiltinBundle.DEVOTIONS.id
