/*
 * Data access for favorites: lookups by their own id or by target id, active and full listings
 * with their devotion or resource attached, and an upsert. The listing queries are transactional
 * because each relation loads in a further query.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * The upsert uses REPLACE. With id 0, SQLite assigns a new id. With an existing id, that row is
 * deleted and reinserted. The returned Long is the row id. The target lookups return a single row
 * even if several favorites share a target, because neither column is unique.
 */
@Dao
interface FavoriteDao {
    /**
     * Find favorite by ID.
     */
    @Query("SELECT * FROM favorites WHERE id = :favoriteId")
    suspend fun find(favoriteId: Long): Favorite?

    /**
     * Find favorite by devotion ID.
     */
    @Query("SELECT * FROM favorites WHERE devotionId = :devotionId")
    suspend fun findByDevotionId(devotionId: String): Favorite?

    /**
     * Find favorite by resource ID.
     */
    @Query("SELECT * FROM favorites WHERE resourceId = :resourceId")
    suspend fun findByResourceId(resourceId: String): Favorite?

    /**
     * Active favorites.
     */
    @Transaction
    @Query("SELECT * FROM favorites WHERE active = 1")
    fun activeFavoritesFlow(): Flow<List<FavoriteAndTarget>>
    /**
     * One-shot read of the same rows that activeFavoritesFlow emits.
     */
    @Transaction
    @Query("SELECT * FROM favorites WHERE active = 1")
    suspend fun activeFavorites(): List<FavoriteAndTarget>

    /**
     * All favorites.
     */
    @Transaction
    @Query("SELECT * FROM favorites")
    suspend fun allFavorites(): List<FavoriteAndTarget>

    /**
     * Upsert a favorite.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFavorite(favorite: Favorite): Long
}
