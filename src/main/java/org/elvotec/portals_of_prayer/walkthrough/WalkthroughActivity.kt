/*
 * Hosts the walkthrough: a pager of slides with a row of indicator tabs under it. Injection in
 * onCreate supplies the slide adapter. The pager, adapter and indicators are wired on the first
 * onResume. The slide list is fixed in createSlides: a welcome slide, five generic feature slides,
 * then the purchase slide. The adapter hands each slide's metadata to SlideFactory when the pager
 * needs that page.
 */
package org.elvotec.portals_of_prayer.walkthrough

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import javax.inject.Inject

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.getWalkthroughComponent
import org.elvotec.portals_of_prayer.dagger.component.WalkthroughComponent
import org.elvotec.portals_of_prayer.walkthrough.slides.SlideMetadata
import org.elvotec.portals_of_prayer.walkthrough.slides.SlideType

class WalkthroughActivity :
    AppCompatActivity() {
    @Inject
    lateinit var adapter: WalkthroughSlideAdapter

    lateinit var walkthroughComponent: WalkthroughComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which may already restore slide fragments, so the
        // adapter field is set first; the component is also kept in a field.
        walkthroughComponent = getWalkthroughComponent(this)
            .apply { inject(this@WalkthroughActivity) }
        super.onCreate(savedInstanceState)
        // The action bar is hidden so the slides fill the screen.
        supportActionBar?.hide()
        setContentView(R.layout.walkthrough_view)
    }

    override fun onResume() {
        super.onResume()

        val pager = findViewById<ViewPager2>(R.id.slide_container)
        // Set up on the first resume only: binding the adapter again when the activity comes back
        // (from the terms page or the billing flow) would send the pager back to the first slide.
        if (pager.adapter != null) return
        // The list must be set before the adapter is attached, because the pager reads
        // getItemCount at once and slides has no change notification.
        adapter.slides = createSlides()
        pager.adapter = adapter

        // The mediator creates one tab per adapter item, seven here, and keeps the selected tab in
        // step with the pager. Every tab gets the same indicator drawable, so the position is
        // ignored. attach needs the pager to already have an adapter, which is why this comes
        // after the assignment above.
        TabLayoutMediator(
            findViewById(R.id.page_indicators),
            findViewById(R.id.slide_container)
        ) { tab, _ ->
            tab.icon = AppCompatResources.getDrawable(this, R.drawable.walkthrough_indicator)
        }.attach()
    }

    // Back navigation is disabled during the walkthrough
    override fun onBackPressed() {
    }

    /**
     * Order here is the order on screen, so the purchase slide, whose start reading button closes
     * the activity, must stay last. For generic slides, icon and image are drawable ids and title
     * and text are string ids, matching how GenericSlideFragment resolves them.
     */
    private fun createSlides(): List<SlideMetadata> {
        return listOf(
            SlideMetadata(type = SlideType.WELCOME),
            SlideMetadata(
                type = SlideType.GENERIC,
                icon = R.drawable.devotion,
                image = R.drawable.walkthrough_1,
                title = R.string.daily_devotion,
                text = R.string.daily_devotion_text
            ),
            SlideMetadata(
                type = SlideType.GENERIC,
                icon = R.drawable.archive_search,
                image = R.drawable.walkthrough_2,
                title = R.string.archives,
                text = R.string.archives_text
            ),
            SlideMetadata(
                type = SlideType.GENERIC,
                icon = R.drawable.resources_prayers,
                image = R.drawable.walkthrough_3,
                title = R.string.resources,
                text = R.string.resources_text
            ),
            SlideMetadata(
                type = SlideType.GENERIC,
                icon = R.drawable.settings,
                image = R.drawable.walkthrough_4,
                title = R.string.settings,
                text = R.string.settings_text
            ),
            SlideMetadata(
                type = SlideType.GENERIC,
                icon = R.drawable.favorites,
                image = R.drawable.walkthrough_5,
                title = R.string.favorites,
                text = R.string.favorites_text
            ),
            SlideMetadata(type = SlideType.PURCHASE)
        )
    }
}
