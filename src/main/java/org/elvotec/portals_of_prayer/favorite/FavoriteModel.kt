/*
 * Keeps favorite records in the local database and queues background work to sync each change.
 * Marking or unmarking a devotion or resource first looks up its stored row, then sets its active
 * flag, upserts it and enqueues a create or destroy worker carrying the row id. Database work in
 * both paths runs on the IO dispatcher. All sync jobs join one unique work chain, so they run in
 * the order they were queued.
 */
package org.elvotec.portals_of_prayer.favorite

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Favorite
import org.elvotec.portals_of_prayer.database.FavoriteAndTarget

class FavoriteModel @Inject constructor(private val applicationContext: Context, private val database: Database) {

    fun getActiveFavorites(): Flow<List<FavoriteAndTarget>> {
        return database.favoriteDao().activeFavoritesFlow()
    }

    suspend fun fetchExistingFavoriteForDevotion(devotionId: String) = database.favoriteDao().findByDevotionId(devotionId)
    suspend fun fetchExistingFavoriteForResource(resourceId: String) = database.favoriteDao().findByResourceId(resourceId)

    suspend fun favorite(devotionId: String? = null, resourceId: String? = null) {
        withContext(Dispatchers.IO) {

            val existingFavorite = fetchExistingFavorite(devotionId, resourceId)

            // A stored row is reused so the upsert updates it instead of adding a second row for
            // the same target; a new row starts with no remote id.
            val favorite = existingFavorite?.let { storedFavorite ->
                storedFavorite.active = true
                storedFavorite
            } ?: Favorite(
                active = true,
                updatedAt = Date(),
                devotionId = devotionId,
                resourceId = resourceId,
                remoteId = null
            )

            favorite.id = database.favoriteDao().upsertFavorite(favorite)

            // The worker gets the id under the key favoriteId and waits until a network connection
            // exists.
            enqueueSync<FavoritesCreateWorker>(favorite.id)

        }
    }

    /**
     * Does nothing when no matching row exists or both ids are null; a found row is kept and
     * marked inactive, not deleted.
     */
    suspend fun unfavorite(devotionId: String? = null, resourceId: String? = null) = withContext(Dispatchers.IO) {
        fetchExistingFavorite(devotionId, resourceId)?.let { favorite ->
            favorite.active = false
            database.favoriteDao().upsertFavorite(favorite)

            enqueueSync<FavoritesDestroyWorker>(favorite.id)
        }
    }

    /**
     * Reified so each caller picks the worker class by type argument, which
     * OneTimeWorkRequestBuilder needs.
     */
    private inline fun <reified W : CoroutineWorker> enqueueSync(favoriteId: Long) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = Data.Builder()
            .put("favoriteId", favoriteId)
            .build()

        val favoritesSync = OneTimeWorkRequestBuilder<W>()
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

        // One shared unique name with APPEND runs create and destroy jobs in enqueue order, so a
        // quick favorite then unfavorite syncs in that order. A failed earlier job is replaced, so
        // it does not fail every job appended after it.
        WorkManager.getInstance(applicationContext)
            .beginUniqueWork("FavoritesSync", ExistingWorkPolicy.APPEND_OR_REPLACE, favoritesSync)
            .enqueue()
    }

    /**
     * The devotion id wins when both are given; the resource id is used only when the devotion id
     * is null, and null comes back when both are null.
     */
    private suspend fun fetchExistingFavorite(
        devotionId: String? = null,
        resourceId: String? = null
    ): Favorite? = if (devotionId != null) {
        fetchExistingFavoriteForDevotion(devotionId)
    } else {
        resourceId?.let { fetchExistingFavoriteForResource(it) }
    }
}
