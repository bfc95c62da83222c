/*
 * Shows one content bundle's quarter as a tabbed pager over a cover background. Dependencies are
 * injected in onAttach. onViewCreated then builds the pager and tabs from the bundle id in the
 * navigation arguments. It also launches a coroutine that looks up the quarter info, sets the
 * title and hands the cover to the cover loader.
 */
package org.elvotec.portals_of_prayer.toc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.dagger.inject

class QuarterFragment : Fragment() {
    @Inject
    lateinit var contentModel: ContentModel

    @Inject
    lateinit var coverLoader: QuarterCoverLoader

    private lateinit var pagerAdapter: QuarterStateAdapter

    private val args: QuarterFragmentArgs by navArgs()
    private val bundleId: String
        get() = args.bundleId

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen here, before onViewCreated reads contentModel and coverLoader; the
        // lateinit fields throw if they are read while still unset.
        inject<DevotionQuartersActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.quarter_fragment_layout, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set up pager
        pagerAdapter = QuarterStateAdapter(this, bundleId)
        val pager = requireView().findViewById<ViewPager2>(R.id.quarterPager)
        pager.adapter = pagerAdapter
        val tabs = requireView().findViewById<TabLayout>(R.id.quarterTabLayout)
        // Tab labels come from the string resource ids the adapter returns for each position.
        // attach() keeps tab selection and page swipes in step.
        TabLayoutMediator(tabs, pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = resources.getString(pagerAdapter.getTitle(position))
        }.attach()

        // Load quarter details
        lifecycleScope.launch(Dispatchers.Main) {
            // If the bundle has no quarter info, the coroutine stops here and the title and
            // background stay as the layout defines them.
            val quarterInfo = contentModel.quarterInfoFor(bundleId) ?: return@launch
            // QuarterCell supplies both the title text and the cover for this quarter.
            val cell = QuarterCell(quarterInfo.id, quarterInfo.year, quarterInfo.quarter)

            // Load quarterly cover
            requireView().findViewById<TextView>(R.id.quarterTitle).text = cell.title
            val cover = cell.cover
            val background = requireView().findViewById<ImageView>(R.id.quarterBackground)
            // The cover comes from the bundle id, so builtin and downloaded bundles can share this
            // call.
            coverLoader.load(cover, background)
        }
    }
}
