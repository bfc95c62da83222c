/*
 * Hosts the navigation graph of devotion quarters, with a search action and a "today" action in
 * the app bar. The activity builds and injects its dependency component first, then ties the
 * action bar to the navigation controller so that Up follows the graph. A search intent sends the
 * user straight to the results destination. Choosing "today" watches the subscription state and
 * opens the main screen on today's devotion: the full one for subscribers and the sample one
 * otherwise.
 */
package org.elvotec.portals_of_prayer.toc

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.dagger.component.DevotionQuartersComponent
import org.elvotec.portals_of_prayer.dagger.getDevotionQuartersComponent
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper

class DevotionQuartersActivity : AppCompatActivity() {
    @Inject lateinit var contentModel: ContentModel
    @Inject lateinit var purchaseModel: PurchaseModel
    @Inject lateinit var purchaseWrapper: PurchaseWrapper
    @Inject lateinit var viewModel: QuarterViewModel

    /**
     * Set at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var devotionQuarterComponent: DevotionQuartersComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        devotionQuarterComponent = getDevotionQuartersComponent(this)
        // Injection comes before super.onCreate because restored fragments are attached during
        // that call, and their onAttach injects through this activity.
        devotionQuarterComponent.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_devotion_quarters)
        setTitle(R.string.quarters)

        val navController = findNavController(R.id.archiveNavHostFragment)
        // The graph's start destination counts as top level, so the action bar shows no Up arrow
        // there.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)

        // When opened by a search, go straight to the results screen; a missing query leaves the
        // quarters screen showing. A re-created activity gets its results screen restored.
        if (Intent.ACTION_SEARCH == intent.action && savedInstanceState == null) {
            intent.getStringExtra(SearchManager.QUERY)?.let { query ->
                navController.navigate(
                    QuartersFragmentDirections.actionQuartersFragmentToSearchResultsFragment(
                        query
                    )
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.archiveNavHostFragment)
        // Returns false when the back stack is already at the start destination.
        return navController.navigateUp()
    }

    /** Includes support for search functionality. */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        // If the item is missing or its action view is not a SearchView, this is null and search
        // setup is skipped.
        val searchView = menu?.findItem(R.id.search)?.actionView as? SearchView
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView?.setIconifiedByDefault(true)

        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.today -> {
                lifecycleScope.launch {
                    // transformLatest drops the previous devotion flow whenever the subscription
                    // state changes. For example, if the state goes from false to true, the sample
                    // flow is cancelled and the full flow takes over. filterNotNull skips dates
                    // with no devotion. Collection lasts as long as lifecycleScope, so each later
                    // emission starts the main screen again.
                    purchaseModel.isSubscribed
                        .transformLatest { if (it) emitAll(contentModel.devotionOn(Date())) else emitAll(contentModel.sampleDevotionOn(Date())) }
                        .filterNotNull()
                        .collect { devotion ->
                            val intent = Intent(this@DevotionQuartersActivity, MainActivity::class.java)
                            intent.putExtra(
                                MainActivity.LAUNCH_URI, devotion.uri.toString()
                            )
                            // NEW_TASK with CLEAR_TASK clears the current task, so the main screen
                            // becomes its only activity and this activity is finished.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
                }
                // Returned at once; the devotion is loaded and opened asynchronously afterwards.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
