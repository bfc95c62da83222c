/*
 * Declares the Retrofit authentication endpoint, which posts an AuthorizationRequest and yields an
 * Authorization.
 */
package org.elvotec.portals_of_prayer.web

import org.elvotec.portals_of_prayer.web.dto.Authorization
import org.elvotec.portals_of_prayer.web.dto.AuthorizationRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationService {
    /**
     * Returns a Call rather than suspending, so the caller must execute or enqueue it before any
     * request is sent.
     */
    @POST("/v1/authorization/android/authenticate")
    fun postAuthentication(
        @Body data: AuthorizationRequest
    ): Call<Authorization>
}
