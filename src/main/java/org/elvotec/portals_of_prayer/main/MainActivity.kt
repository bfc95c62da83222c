/*
 * Hosts the app's main navigation: it injects its dependencies, wires the action bar and the
 * bottom tab bar to one navigation controller with four top-level tabs, and on a first creation
 * follows any URI passed in the launching intent. At startup it also launches a coroutine to
 * confirm cached purchases and refreshes the walkthrough model. While resumed, it listens to the
 * default shared preferences so that a change to the app theme key reapplies the night mode at
 * once.
 */
package org.elvotec.portals_of_prayer.main

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.auth.AuthorizationModel
import org.elvotec.portals_of_prayer.dagger.getMainComponent
import org.elvotec.portals_of_prayer.dagger.component.MainActivityComponent
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity
import org.elvotec.portals_of_prayer.util.NightMode
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughModel

class MainActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreate from getMainComponent, and it must be set before any injected field
     * below is read.
     */
    lateinit var mainActivityComponent: MainActivityComponent

    @Inject
    lateinit var authModel: AuthorizationModel

    @Inject
    lateinit var purchaseModel: PurchaseModel

    @Inject
    lateinit var purchaseWrapper: PurchaseWrapper

    @Inject
    lateinit var nightMode: NightMode

    @Inject
    lateinit var walkthroughModel: WalkthroughModel

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection happens before super.onCreate
        mainActivityComponent = getMainComponent(this)
        mainActivityComponent.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val host = findNavController(R.id.navHostFragment)
        // Destinations in this set count as top level, so the action bar shows no Up arrow on any
        // of the four tabs.
        val topDestinationIds = setOf(
                R.id.devotionTab,
                R.id.resourcesTab,
                R.id.favoritesTab,
                R.id.settingsTab)
        // No openable drawer layout is set, and the fallback listener returns false to report that
        // Up was not handled.
        val appBarConfiguration = AppBarConfiguration.Builder(topDestinationIds)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        setupActionBarWithNavController(host, appBarConfiguration)
        val bottomTabNav = findViewById<BottomNavigationView>(R.id.tabBar)
        // Selecting a tab navigates to the destination whose id matches the menu item id, and the
        // highlighted tab follows the current destination.
        bottomTabNav.setupWithNavController(host)
        // Tied to lifecycleScope, so the confirmation is cancelled if the activity is destroyed
        // before it finishes.
        lifecycleScope.launch {
            purchaseWrapper.confirmCachedPurchases()
        }
        // Navigate to a URI passed in with the launching intent
        val launchUri = intent.getStringExtra(LAUNCH_URI)
        // navigate throws IllegalArgumentException if no destination in the graph matches the URI.
        // A recreated activity (after rotation) gets its back stack restored, so it navigates only once.
        if (launchUri != null && savedInstanceState == null) {
            val navController = findNavController(R.id.navHostFragment)
            val uri = Uri.parse(launchUri)
            navController.navigate(uri)
        }
        // Runs on every creation, including recreation after rotation, unlike the URI navigation
        // above.
        walkthroughModel.refresh()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops the navigation back stack and returns false when there is nothing above the graph's
        // start destination.
        return findNavController(R.id.navHostFragment).navigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        if (menu != null) {
            // Only the devotions action icon is tinted with portalsText; the null checks skip
            // tinting when the menu, the item or its icon is absent.
            val menuItem = menu.findItem(R.id.devotions_action)
            if (menuItem != null) {
                menuItem.icon?.setTint(resources.getColor(R.color.portalsText))
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The devotions action opens DevotionQuartersActivity as a separate activity rather than a
        // navigation destination; other items go to the default handling.
        return if (item.itemId == R.id.devotions_action) {
            val activityIntent = Intent(this, DevotionQuartersActivity::class.java)
            startActivity(activityIntent)
            true
        }  else {
            super.onOptionsItemSelected(item)
        }
    }
    
    override fun onResume() {
        super.onResume()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Registered here and removed in onPause, so theme changes are heard only while this
        // activity is in the foreground and the listener is not left attached after it.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the "app_theme" key is acted on; setDefaultNightMode applies app-wide and recreates
        // started activities whose mode changes.
        if (key == "app_theme") {
            AppCompatDelegate.setDefaultNightMode(nightMode.getCurrentTheme())
        }
    }

    companion object {
        /**
         * Intent extra key read in onCreate; its value must parse to a URI that matches a deep
         * link in the navigation graph.
         */
        const val LAUNCH_URI = "org.elvotec.portals_of_prayer.LAUNCH_URI"
    }
}
