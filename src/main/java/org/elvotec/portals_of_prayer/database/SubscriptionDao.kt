/*
 * Stores subscription purchase records in Room and exposes only the most recently created one as a
 * Flow, which emits null while the table is empty.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface SubscriptionDao {
    /**
     * REPLACE overwrites any row with the same primary key; the returned Long is the row id of the
     * inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubscriptionPurchase(subscriptionPurchase: SubscriptionPurchase): Long

    @Query("select * from subscriptionPurchases order by created_at desc limit 1")
    fun latestSubscription(): Flow<SubscriptionPurchase?>

    @Query("delete from subscriptionPurchases where type = :type")
    suspend fun deleteSubscriptionPurchases(type: String)

    @Query("delete from subscriptionPurchases")
    suspend fun deleteSubscriptionPurchases()
}
