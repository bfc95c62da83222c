/*
 * Links the account with the web service using given or stored credentials and records the outcome
 * locally. logIn fills missing credentials from encrypted preferences, calls the service, and on
 * success saves them with a logged-in flag and an optional "cph" subscription. An exception from
 * the call runs the logged-out path instead. isLoggedIn reads only that flag, so it reflects the
 * last saved outcome rather than server state.
 */
package org.elvotec.portals_of_prayer.login

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.Date
import javax.inject.Inject
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice
import org.elvotec.portals_of_prayer.web.dto.LoginRequest

class LoginModel @Inject constructor(
    private val applicationContext: Context,
    private val webservice: PortalsWebservice,
    private val purchaseModel: PurchaseModel,
) {

    private val emailKey = "cph_email"
    private val passwordKey = "cph_password"
    private val loggedInKey = "logged_in_to_cph"

    suspend fun logIn(email :String? = null, password: String? = null): Boolean {
        var validEmail = email
        var validPassword = password
        if (validEmail == null || password == null) {
            // try to grab them from shared prefs
            securePreferences.let {
                email ?: it.getString(emailKey, null).also { loaded -> validEmail = loaded }
                password ?: it.getString(passwordKey, null).also { loaded -> validPassword = loaded }
            }
        }
        // Without credentials it returns false before any network call and leaves stored state
        // untouched.
        if (validEmail == null) return false
        if (validPassword == null) return false
        // link the account with the stored or given credentials
        try {
            // A throw here, or from saveLoggedIn, reaches the catch, so failure always clears the
            // flag.
            webservice.linkCphAccount(LoginRequest(validEmail, validPassword)).let { validation ->
                saveLoggedIn(validEmail, validPassword, validation.expires_at)
                return true
            }
        } catch (e: Exception) {
            // Only the password is removed, so the stored email survives for a later login.
            saveLoggedOut()
            return false
        }
    }
    suspend fun logOut(): Boolean {
        try {
            // An unlink failure is only logged; local state is cleared regardless, which is why
            // this always returns true.
            webservice.unlinkCphAccount()
        } catch (e: Exception) {
            Logger.v("LoginModel", "Error logging out of CPH account: " + e)
        }
        saveLoggedOut()
        return true
    }

    fun isLoggedIn(): Boolean {
        return preferences.getBoolean(loggedInKey, false)
    }

    private suspend fun saveLoggedIn(email: String, password: String, expirationDate: Date? = null) {
        // A subscription is recorded only when the service returns an expiry date.
        if (expirationDate != null) {
            purchaseModel.addSubscription(expirationDate, "cph")
        }
        securePreferences.edit()
            .putString(emailKey, email)
            .putString(passwordKey, password)
            .apply()
        preferences.edit()
            .putBoolean(loggedInKey, true)
            .apply()
    }

    private suspend fun saveLoggedOut() {
        purchaseModel.deleteSubscriptions("cph")
        securePreferences.edit()
            .remove(passwordKey)
            .apply()
        preferences.edit()
            .putBoolean(loggedInKey, false)
            .apply()
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(applicationContext)

    /**
     * Built on every access; the master key is created in the Android Keystore on first use and
     * reused afterwards, and both keys and values in "login_prefs" are encrypted.
     */
    private val securePreferences: SharedPreferences
        get() {
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            return EncryptedSharedPreferences.create(
                "login_prefs",
                masterKey,
                applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
}
