/*
 * Runs the settings screen, which is built from R.xml.settings and uses an injected login model
 * and purchase model. Each time the screen resumes it registers itself for preference changes,
 * wires the sign-in row to a login or logout dialog, and sets up the purchase call-to-action row.
 * The change listener is removed in onPause, so changes only refresh the rows while the screen is
 * visible. The call-to-action row takes its price and purchase action from the hosting
 * MainActivity, and shows the latest subscription unless that subscription has expired.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.login.LoginModel
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.settings.CTAPreference
import org.elvotec.portals_of_prayer.settings.TextPreviewPreference
import org.elvotec.portals_of_prayer.util.Logger

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var loginModel: LoginModel

    @Inject
    lateinit var purchaseModel: PurchaseModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to finish before onResume, because loginModel and purchaseModel are
        // lateinit and reading them earlier throws.
        inject<MainActivity>(context, this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps the two calls paired on every resume
        // and pause cycle.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        findPreference<Preference>("cph_login")?.apply {
            setOnPreferenceClickListener {
                // The login state is read at click time, so the dialog matches the current state
                // rather than the state when the listener was set.
                if (loginModel.isLoggedIn()) {
                    LogoutFragment().show(parentFragmentManager, "LogoutDialog")
                } else {
                    LoginFragment().show(parentFragmentManager, "LoginDialog")
                }
                // Returning true marks the click as handled.
                true
            }
        }

        updateLoginStatus()
        setupCTA()
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "text_size") {
            renderTextSizePreview()
        }
        // This refresh runs for any changed key, not only text_size.
        updateLoginStatus()
    }

    private fun renderTextSizePreview() {
        findPreference<TextPreviewPreference>("settings_text_preview")?.rerender()
    }

    private fun updateLoginStatus() {
        findPreference<Preference>("cph_login")?.apply {
            val isLoggedIn = loginModel.isLoggedIn()
            summary = if (isLoggedIn) "Sign out" else "Sign in"
        }
    }

    private fun setupCTA() {
        findPreference<CTAPreference>("settings_cta")?.apply {
            (activity as? MainActivity)?.apply {
                // Inside this block the innermost receiver is the activity, so purchaseWrapper and
                // lifecycleScope resolve to the activity. The purchase coroutine therefore belongs
                // to the activity's lifetime.
                purchaseWrapper.price.observe(this@SettingsFragment) {
                    setPrice(it)
                }

                // The button is disabled before the purchase starts and is enabled again only when
                // the result is a failure.
                onPurchase = {
                    setPurchaseEnabled(false)
                    lifecycleScope.launch {
                        val result = purchaseWrapper.purchase()
                        if (result.isFailure) {
                            Logger.v("SettingsFragment", "Purchase Error: ${result.error}")
                            setPurchaseEnabled(true)
                        }
                    }
                }
            }

            purchaseModel.latestSubscription.asLiveData().observe(this@SettingsFragment) { purchase ->
                Logger.v("SettingsFragment", "Updating CTA based on $purchase")
                // An expired subscription counts as no active purchase
                if (purchase != null && Date() > purchase.expiresAt) {
                    setActivePurchase(null)
                } else {
                    setActivePurchase(purchase)
                }
            }
        }
    }
}
