/*
 * Keeps the access token in shared preferences under a fixed key; the token's presence alone
 * decides whether the app counts as authorized.
 */
package org.elvotec.portals_of_prayer.auth

import android.content.SharedPreferences
import javax.inject.Inject
import org.elvotec.portals_of_prayer.AUTH_TOKEN_KEY

/**
 * Stores a cached access authorization token to gain access to services.
 */
class AuthorizationStore @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {

    var authorizationToken: String?
        get() = sharedPreferences.getString(PREF_AUTHORIZATION_TOKEN, null)
        set(value) {
            // commit() writes synchronously before the setter returns, and putting null removes
            // the entry, so assigning null de-authorizes.
            sharedPreferences.edit().putString(PREF_AUTHORIZATION_TOKEN, value).commit()
        }

    fun isAuthorized(): Boolean {
        return authorizationToken != null
    }

    fun clear() {
        // Has the same effect as assigning null to authorizationToken.
        sharedPreferences.edit().putString(PREF_AUTHORIZATION_TOKEN, null).commit()
    }


    companion object {
        private const val PREF_AUTHORIZATION_TOKEN = AUTH_TOKEN_KEY
    }

}
