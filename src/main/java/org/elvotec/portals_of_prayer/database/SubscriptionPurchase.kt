/*
 * Room entity for one subscription purchase, holding its creation and expiry dates and a type
 * string; an id of 0 lets Room generate one on insert.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

@Entity(tableName = "subscriptionPurchases")
data class SubscriptionPurchase(
    @PrimaryKey(autoGenerate = true) var id: Int,
    @ColumnInfo(name = "created_at") val createdAt: Date,
    @ColumnInfo(name = "expires_at") val expiresAt: Date,
    @ColumnInfo(name = "type") val type: String)
