package org.elvotec.portals_of_prayer.favorite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Favorite
import org.elvotec.portals_of_prayer.web.PortalsWebservice
import org.elvotec.portals_of_prayer.web.dto.toDescriptor

class FavoritesSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val database: Database,
    private val webservice: PortalsWebservice,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return try {
            // Snapshot taken before any server rows are inserted, so favorites created below are
            // not in it and are not sent back.
            val allFavorites = database.favoriteDao().allFavorites()
            val processed = mutableSetOf<Favorite>()
            val favoritesDto = webservice.getFavorites()
            // save potentially updated information
            for (dto in favoritesDto) {
                // Linear search per server item; a local favorite without a remoteId never
                // matches.
                val favorite = allFavorites.find { it.favorite.remoteId == dto.id }?.favorite
                if (favorite != null) {
                    // Only a strictly newer server timestamp overwrites local state; on equal
                    // times the local row is kept.
                    if (favorite.updatedAt < dto.updated_at) {
                        // update the local value from the server
                        favorite.active = dto.is_active
                        favorite.updatedAt = dto.updated_at
                        database.favoriteDao().upsertFavorite(favorite)
                        processed.add(favorite)
                    } else if (favorite.active == dto.is_active) {
                        // The server already holds this state, so there is nothing to send.
                        processed.add(favorite)
                    }
                } else {
                    val newFavorite = Favorite(
                        remoteId = dto.id,
                        devotionId = dto.devotion_id,
                        resourceId = dto.resource_id,
                        active = dto.is_active,
                        updatedAt = dto.updated_at,
                    )
                    database.favoriteDao().upsertFavorite(newFavorite)
                    processed.add(newFavorite)
                }
            }

            // find favorites not taken over from the server
            // (excluding the default favorites)
            val favoritesNotOnServer = allFavorites.filter { t ->
                !processed.map { it.id }.contains(t.favorite.id)
                && (
                    t.devotionAndBundle?.bundle?.id != ContentModel.BuiltinBundle.DEVOTIONS.id
                    && t.resourceAndBundle?.bundle?.id != ContentModel.BuiltinBundle.RESOURCES.id
                )
            }

            // try to save the favorites to the web
            for (favoriteAndTarget in favoritesNotOnServer) {
                val favorite = favoriteAndTarget.favorite
                // An inactive local favorite is removed on the server instead of being sent.
                if (favorite.active) {
                    // save favorite remotely
                    val newFavoriteDto = webservice.sendFavorite(favorite.toDescriptor())
                    // update favorite remote id
                    favorite.remoteId = newFavoriteDto.id
                    // take over the active state reported by the server
                    favorite.active = newFavoriteDto.is_active
                    database.favoriteDao().upsertFavorite(favorite)
                } else {
                    // Copied to a local val so the null check smart-casts the mutable property.
                    val remoteId = favorite.remoteId
                    // only favorites known to the server can be deleted there
                    if (remoteId != null) {
                        webservice.deleteFavorite(remoteId)
                    }
                }
            }

            Result.success()
        } catch (e: Exception) {
            // Any exception marks the work failed without retry; upserts made before it are not
            // rolled back.
            Result.failure()
        }
    }
}
