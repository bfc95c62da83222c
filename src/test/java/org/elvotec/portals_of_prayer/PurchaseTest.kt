/*
 * Exercises subscription buying from the settings row and from the locked call-to-action, using
 * BillingTesting to set which product is offered, what a checkout returns and which purchases are
 * already owned. Each test starts MainActivity on a tab, taps a purchase button and then checks
 * three outcomes: the error dialog, rows in the subscriptionPurchases table, and the
 * PurchaseConfirmationWorker jobs queued in WorkManager with the purchase tokens they carry.
 * BillingTesting state is global, so it is reset around every test. The last test checks
 * PurchaseResult on its own.
 */
package org.elvotec.portals_of_prayer

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingTesting
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment
import org.elvotec.portals_of_prayer.purchases.PurchaseConfirmationWorker
import org.elvotec.portals_of_prayer.purchases.PurchaseResult
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class PurchaseTest : AppTest() {
    private val sku = PurchaseWrapper.SUB_SKU
    /**
     * The price sits in a raw string, where a dollar sign followed by a digit is not a template,
     * so the JSON carries it literally.
     */
    private fun product() = SkuDetails("""{"productId":"$sku","type":"subs","price":"$9.99"}""")
    /**
     * Builds a purchase of the subscription SKU; state defaults to 0, and the third test passes 2
     * for the purchase it names pending.
     */
    private fun purchase(token: String, state: Int = 0) =
        Purchase("""{"productId":"$sku","purchaseToken":"$token","purchaseState":$state}""", "signature")

    /**
     * Runs both before and after each test, so offers, checkouts and owned purchases set by one
     * test never reach the next.
     */
    @Before
    @After
    fun resetBilling() = BillingTesting.reset()

    /**
     * Launches MainActivity, waits for the built-in content to load, then taps the bottom tab with
     * the given view id.
     */
    private fun start(tab: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        activity.findViewById<View>(tab).performClick()
        return activity
    }


    /** The subscription row of the settings screen. */
    private fun MainActivity.settingsCta(): View {
        // The preference list is a RecyclerView that binds only rows on screen, so the row is
        // found by the index of its key, scrolled to, and read only once its view holder exists;
        // first throws if no preference has the key settings_cta.
        waitFor { (shown() as? SettingsFragment)?.isResumed == true }
        val settings = shown() as SettingsFragment
        val index = (0 until settings.preferenceScreen.preferenceCount).first { settings.preferenceScreen.getPreference(it).key == "settings_cta" }
        settings.listView.scrollToPosition(index)
        waitFor { settings.listView.findViewHolderForAdapterPosition(index) != null }
        return settings.listView.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * True only when the latest dialog is a showing AlertDialog whose message is the purchase
     * error text; no dialog or another dialog type gives null, and the trailing == true turns that
     * null into false.
     */
    private fun errorDialogShown() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.let {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.error_purchasing_subscription)
    } == true

    /**
     * Jobs are matched by the tag holding the worker class name.
     */
    private fun confirmations() = allWork().filter { PurchaseConfirmationWorker::class.java.name in it.tags }

    /** The purchase tokens the queued server confirmations carry. */
    private fun confirmedTokens() = confirmations().map {
        // Reads each job's input data from WorkManager's own database on the IO dispatcher and
        // blocks until it returns; a job without a stored spec throws at !!.
        val specs = (WorkManager.getInstance(app) as WorkManagerImpl).workDatabase.workSpecDao()
        runBlocking(Dispatchers.IO) { specs.getWorkSpec(it.id.toString())!!.input.getString("purchaseToken") }
    }

    @Test
    fun unpaidPurchaseShowsTheErrorAndAPurchaseByTheTestsIsAcknowledgedAndRefusedByTheServer() {
        // With nothing offered the tap fails: the error shows, the button is enabled again, and
        // neither a purchase row nor a confirmation exists.
        val activity = start(R.id.settingsTab)
        val button = activity.settingsCta().findViewById<Button>(R.id.ctaButton)
        button.performClick()
        waitFor { errorDialogShown() }
        waitFor { button.isEnabled }
        assertEquals(0, count("SELECT COUNT(*) FROM subscriptionPurchases"))
        assertEquals(emptyList<WorkInfo>(), confirmations())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Once a product is offered and checkout returns token-1, the purchase is acknowledged
        // with the store, a confirmation carrying token-1 is queued and the button stays disabled.
        BillingTesting.offer(product())
        BillingTesting.checkoutWith(purchase("token-1"))
        button.performClick()
        waitFor { confirmations().isNotEmpty() }
        assertTrue(BillingTesting.ownedPurchases(BillingClient.SkuType.SUBS).single().isAcknowledged)
        assertEquals(listOf("token-1"), confirmedTokens())
        assertFalse(button.isEnabled)

        // Running the queued work ends the confirmation as FAILED, and still no subscription row
        // is written, so a refused token unlocks nothing.
        runWork()
        assertEquals(WorkInfo.State.FAILED, confirmations().single().state)
        assertEquals(0, count("SELECT COUNT(*) FROM subscriptionPurchases"))
    }

    @Test
    fun purchasingFromTheLockedCallToActionEndsInTheSameErrorDialog() {
        // Here the purchase starts from the favorites tab, where tapping a favorited downloaded
        // devotion opens the locked prompt.
        val activity = start(R.id.favoritesTab)
        addDownloadedDevotion()
        runBlocking { FavoriteModel(app, database).favorite(devotionId = "d-2024-01-02") }
        // Kept as lambdas so each check looks the list and the prompt fragment up again instead of
        // holding an old reference.
        val recycler = { activity.findViewById<RecyclerView>(R.id.favoritesRecycler) }
        waitFor { recycler()?.childCount == 1 }
        recycler().getChildAt(0).performClick()
        val cta = { activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.findFragmentByTag("ctaDialog") as CtaFragment? }
        waitFor { cta()?.view != null }
        cta()!!.requireView().findViewById<View>(R.id.subscribe_button).performClick()
        waitFor { errorDialogShown() }
        // After the failed purchase the error dialog shows and the prompt fragment is removed.
        waitFor { cta() == null }
        assertEquals(0, count("SELECT COUNT(*) FROM subscriptionPurchases"))
    }

    @Test
    fun ownedPurchasesAreConfirmedAtStartAndAPurchaseOfAnOwnedSubscriptionIsAcknowledged() {
        // One completed purchase and one in state 2 are owned before the app starts.
        BillingTesting.offer(product())
        BillingTesting.own(BillingClient.SkuType.SUBS, purchase("owned"))
        BillingTesting.own(BillingClient.SkuType.SUBS, purchase("pending", state = 2))
        val activity = start(R.id.settingsTab)
        // Only the completed purchase goes to the server, and it is not acknowledged at start.
        waitFor { confirmations().isNotEmpty() }
        assertEquals(listOf("owned"), confirmedTokens())
        // first() is the completed purchase, added first; the order check below relies on the same
        // ordering.
        assertFalse(BillingTesting.ownedPurchases(BillingClient.SkuType.SUBS).first().isAcknowledged)

        // Buying a subscription already owned queues a second confirmation for the same token and
        // acknowledges that purchase, leaving the pending one unacknowledged and showing no error.
        activity.settingsCta().findViewById<Button>(R.id.ctaButton).performClick()
        waitFor { confirmations().size == 2 }
        assertEquals(listOf("owned", "owned"), confirmedTokens())
        assertEquals(listOf(true, false), BillingTesting.ownedPurchases(BillingClient.SkuType.SUBS).map { it.isAcknowledged })
        assertFalse(errorDialogShown())
    }

    @Test
    fun aPurchaseResultHoldsExactlyOneOfAPurchaseOrAnError() {
        // PurchaseResult must get exactly one of a purchase or an error; none or both makes the
        // constructor throw.
        assertTrue(PurchaseResult(purchase = purchase("t")).let { it.isSuccess && !it.isFailure })
        assertTrue(PurchaseResult(error = Exception("no")).let { it.isFailure && !it.isSuccess })
        assertThrows(Exception::class.java) { PurchaseResult() }
        assertThrows(Exception::class.java) { PurchaseResult(purchase("t"), Exception("no")) }
    }
}
