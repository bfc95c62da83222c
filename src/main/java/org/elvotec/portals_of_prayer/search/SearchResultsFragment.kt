/*
 * Shows search results for the navigation argument query as tabs over a ViewPager2, one page per
 * SearchResultsStateAdapter tab, with tab labels read from the adapter's string resources.
 */
package org.elvotec.portals_of_prayer.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.elvotec.portals_of_prayer.R

class SearchResultsFragment : Fragment() {
    private val args: SearchResultsFragmentArgs by navArgs()
    private val query
        get() = args.query
    private lateinit var pagerAdapter: SearchResultsStateAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.search_results_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made each time the view is created, with the query fixed for its pages.
        pagerAdapter = SearchResultsStateAdapter(this, query)
        requireView().findViewById<ViewPager2>(R.id.resultsPager).adapter = pagerAdapter
        // attach must follow setting the pager adapter, since the mediator reads it to create one
        // tab per page and label each via getTitle.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.resultsTabLayout) , requireView().findViewById<ViewPager2>(R.id.resultsPager)) { tab, position ->
            tab.text = resources.getString(pagerAdapter.getTitle(position))
        }.attach()
    }
}
