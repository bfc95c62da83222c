/*
 * Obtains an authorization for this installation by posting its id to the authentication service
 * and caches any returned token in the authorization store.
 */
package org.elvotec.portals_of_prayer.auth

import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.util.Installation
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.AuthenticationService
import org.elvotec.portals_of_prayer.web.dto.Authorization
import org.elvotec.portals_of_prayer.web.dto.AuthorizationRequest

/**
 * Fetches authorization from Services.
 */
class AuthorizationModel @Inject constructor(
    private val authorizationStore: AuthorizationStore,
    private val authenticationService: AuthenticationService,
    private val installation: Installation
) {

    fun requestAuthorization(): Authorization? {
        val request = AuthorizationRequest(installation.id())
        // runBlocking and execute() block the calling thread until the response arrives, and a
        // network failure propagates to the caller as an exception.
        val response = runBlocking { authenticationService.postAuthentication(request).execute() }
        val authorization = response.body()
        if (authorization != null) {
            saveAuthorization(authorization)
        }
        // When the response has no body, null is returned and the previously stored token is left
        // unchanged.
        return response.body()
    }

    private fun saveAuthorization(authorization: Authorization) {
        Logger.v("AuthorizationModel", "Token received")
        authorizationStore.authorizationToken = authorization.token
    }
}
