/*
 * Exposes active favorites joined with the subscription state as LiveData. The combine step emits
 * a new pair whenever either flow emits, once both have emitted at least once. Each read of the
 * property builds a fresh flow chain and LiveData, so each read starts its own collection.
 */
package org.elvotec.portals_of_prayer.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.flow.combine

import org.elvotec.portals_of_prayer.purchases.PurchaseModel

/** [ViewModel] for favorites. */
class FavoriteViewModel @Inject constructor(
    private val favoriteModel: FavoriteModel,
    private val purchaseModel: PurchaseModel
) : ViewModel() {
    /** Get all active favorites along with whether the user has a subscription */
    val favoritesWithSubscription: LiveData<FavoriteAndTargetWithSubscription>
        get() {
            return favoriteModel
                .getActiveFavorites()
                .combine(purchaseModel.isSubscribed) { favoriteAndTargets, purchase ->
                    FavoriteAndTargetWithSubscription(favoriteAndTargets, purchase)
                }
                .asLiveData()
        }
}
