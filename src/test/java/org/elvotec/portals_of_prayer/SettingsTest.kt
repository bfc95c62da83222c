/*
 * Tests the settings screen of MainActivity: text size and its preview, theme choice, the
 * cph_login sign-in and sign-out dialogs, and the subscription row. The settings getter finds the
 * SettingsFragment again on each use, and row scrolls the RecyclerView to a preference key so the
 * row's view exists before it is read. List choices go through the latest AlertDialog.
 * Subscriptions are counted by type in subscriptionPurchases to show that signing out or a refused
 * sign-in removes only the cph rows.
 */
package org.elvotec.portals_of_prayer

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.database.SubscriptionPurchase
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * Resolved on each use, since the nav host may replace the fragment; the cast throws if
     * another screen is shown.
     */
    private val settings get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment as SettingsFragment

    private fun openSettings() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        activity.findViewById<View>(R.id.settingsTab).performClick()
        // Tests touch preferences only once the fragment is resumed.
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.isResumed == true }
    }

    /** The row of the preference [key], scrolled into view. */
    private fun row(key: String): View {
        val screen = settings.preferenceScreen
        // first throws if no preference has the key.
        val index = (0 until screen.preferenceCount).first { screen.getPreference(it).key == key }
        settings.listView.scrollToPosition(index)
        waitFor { settings.listView.findViewHolderForAdapterPosition(index) != null }
        return settings.listView.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Taps the preference [key] and picks entry [choice] from its list dialog. */
    private fun choose(key: String, choice: Int) {
        row(key).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // choice serves as the child view, its position and its id, so entry 2 of text_size stores
        // large and entry 2 of app_theme turns night mode on.
        list.performItemClick(list.getChildAt(choice), choice, choice.toLong())
        // Waiting for the dialog to close makes sure the choice is applied before the test reads
        // it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    private fun summary() = row("cph_login").findViewById<TextView>(android.R.id.summary).text.toString()
    /**
     * Reads the HTML last loaded into the preview WebView, where the font size shows.
     */
    private fun preview() = shadowOf(row("settings_text_preview").findViewById<WebView>(R.id.text_preview)).lastLoadDataWithBaseURL.data

    @Test
    fun themeTextSizeRefusedSignInAndUnsubscribedView() {
        openSettings()
        assertTrue(preview().contains("font-size: 14.0px"))
        choose("text_size", 2)
        assertEquals("large", PreferenceManager.getDefaultSharedPreferences(app).getString("text_size", null))
        assertTrue(preview().contains("font-size: 22.0px"))

        val cta = row("settings_cta")
        assertEquals(View.VISIBLE, cta.findViewById<View>(R.id.ctaUnsubscribed).visibility)
        assertEquals(View.GONE, cta.findViewById<View>(R.id.ctaSubscribed).visibility)

        // A refused sign-in shows the inline error, keeps the dialog open, stores no subscription
        // and leaves the summary at Sign in.
        row("cph_login").performClick()
        waitFor { settings.parentFragmentManager.findFragmentByTag("LoginDialog") != null }
        val login = (settings.parentFragmentManager.findFragmentByTag("LoginDialog") as DialogFragment).dialog as AlertDialog
        login.findViewById<EditText>(R.id.cph_login_username)!!.setText("reader@example.com")
        login.findViewById<EditText>(R.id.cph_login_password)!!.setText("secret")
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { login.findViewById<View>(R.id.cph_login_error)!!.visibility == View.VISIBLE }
        assertTrue(login.isShowing)
        assertEquals(0, count("SELECT COUNT(*) FROM subscriptionPurchases"))
        assertEquals("Sign in", summary())
        login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        choose("app_theme", 2)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theStoredThemeMapsToItsNightMode() {
        openSettings()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Each value is committed synchronously before the activity's night mode helper reads it;
        // light and dark map to off and on, while system and an unknown value both give auto
        // battery.
        val modes = listOf("light", "dark", "system", "unknown").map {
            prefs.edit().putString("app_theme", it).commit()
            activity.nightMode.getCurrentTheme()
        }
        assertEquals(listOf(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY), modes)
    }

    @Test
    fun signingOutOrARefusedSignInDropsOnlyTheAccountSubscription() {
        // 365L keeps the product in Long: 365 days is 31,536,000,000 ms, beyond Int's
        // 2,147,483,647, giving an expiry about a year ahead.
        val year = Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        // Pairs the count of cph subscriptions with the count of android ones.
        fun subscriptions() = count("SELECT COUNT(*) FROM subscriptionPurchases WHERE type = 'cph'") to
            count("SELECT COUNT(*) FROM subscriptionPurchases WHERE type = 'android'")
        openSettings()
        runBlocking {
            settings.purchaseModel.addSubscription(year, "cph")
            settings.purchaseModel.addSubscription(year, "android")
        }
        // Setting the flag directly marks the account signed in, and the summary follows it to
        // Sign out.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logged_in_to_cph", true).commit()
        waitFor { summary() == "Sign out" }

        row("cph_login").performClick()
        waitFor { settings.parentFragmentManager.findFragmentByTag("LogoutDialog") != null }
        val logout = (settings.parentFragmentManager.findFragmentByTag("LogoutDialog") as DialogFragment).dialog as AlertDialog
        // Confirming sign-out removes the cph subscription and keeps the android one, giving 0 to
        // 1.
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !logout.isShowing }
        assertEquals("Sign in", summary())
        assertEquals(0 to 1, subscriptions())

        runBlocking { settings.purchaseModel.addSubscription(year, "cph") }
        // A refused logIn returns false and also removes the cph subscription added since, leaving
        // the user signed out.
        assertFalse(runBlocking { settings.loginModel.logIn("reader@example.com", "secret") })
        assertEquals(0 to 1, subscriptions())
        assertFalse(settings.loginModel.isLoggedIn())
    }

    @Test
    fun anExpiredSubscriptionLeavesTheUnsubscribedView() {
        awaitBuiltinData()
        // It starts at the epoch and ends 86,400,000 ms later, one day on, so it is long expired;
        // the built-in data is loaded first so the insert follows it.
        runBlocking { database.subscriptionDao().insertSubscriptionPurchase(SubscriptionPurchase(0, Date(0), Date(86_400_000), "android")) }
        openSettings()
        val cta = row("settings_cta")
        waitFor { cta.findViewById<View>(R.id.ctaUnsubscribed).visibility == View.VISIBLE }
        assertEquals(View.GONE, cta.findViewById<View>(R.id.ctaSubscribed).visibility)
    }
}
