/*
 * Handles OkHttp authentication challenges by requesting a new authorization. It then retries the
 * rejected request once, using the bearer token from the store.
 */
package org.elvotec.portals_of_prayer.web.util

import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.elvotec.portals_of_prayer.auth.AuthorizationModel
import org.elvotec.portals_of_prayer.auth.AuthorizationStore

class TokenAuthenticator @Inject constructor(private val authorizationStore: AuthorizationStore, private val authorizationModel: AuthorizationModel) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // If the request already had a token, returning null stops retrying, so a rejected retry
        // cannot loop.
        if (response.request.header("Authorization") != null) {
            return null
        }
        // This must run before the store's token is read below.
        authorizationModel.requestAuthorization()

        // Add new header to rejected request and retry it
        return response.request.newBuilder().header("Authorization", String.format("Bearer token=%s", authorizationStore.authorizationToken)).build()
    }
}
