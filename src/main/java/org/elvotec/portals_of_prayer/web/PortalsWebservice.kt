/*
 * Declares the Retrofit suspend endpoints for account linking, validation, favorites and content
 * bundles. Each call suspends until the response is parsed into the declared DTO, or returns a raw
 * ResponseBody that the caller reads itself. The link path serves both directions: POST links an
 * account and DELETE unlinks it.
 */
package org.elvotec.portals_of_prayer.web

import okhttp3.ResponseBody

import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.web.dto.FavoriteDescriptor
import org.elvotec.portals_of_prayer.web.dto.LoginRequest
import org.elvotec.portals_of_prayer.web.dto.LoginValidation
import org.elvotec.portals_of_prayer.web.dto.Validation
import org.elvotec.portals_of_prayer.web.dto.ValidationRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface PortalsWebservice {
    @POST("/v1/authorization/android/link")
    suspend fun linkCphAccount(
        @Body loginRequest: LoginRequest,
    ): LoginValidation

    /**
     * Declares no return value, so any response body is ignored, though a non-2xx status still
     * makes Retrofit throw HttpException.
     */
    @DELETE("/v1/authorization/android/link")
    suspend fun unlinkCphAccount()

    @POST("/v1/authorization/android/validate")
    suspend fun postValidation(
        @Body data: ValidationRequest
    ): Validation

    @GET("/v1/favorites")
    suspend fun getFavorites(): Array<FavoriteDescriptor>

    @POST("/v1/favorites")
    suspend fun sendFavorite(
        @Body descriptor: FavoriteDescriptor,
    ): FavoriteDescriptor

    /**
     * Returns the raw body, which the caller must close after use.
     */
    @DELETE("/v1/favorites/{favorite_id}")
    suspend fun deleteFavorite(
        @Path("favorite_id") id: Long
    ): ResponseBody

    @GET("/v1/content_bundles")
    suspend fun getContent(): Array<ContentBundle>

    @Streaming
    @GET("/v1/content_bundles/{content_id}")
    suspend fun getContentBundle(
        @Path("content_id") id: String
    ): ResponseBody

    @Streaming
    @GET("/v1/content_bundles/{content_id}/cover")
    suspend fun getContentBundleCover(
        @Path("content_id") id: String
    ): ResponseBody
}
