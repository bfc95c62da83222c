/*
 * Hosts a tabbed pager of resource lists and navigates to the resource viewer whenever a Resource
 * is emitted on the injected shared flow. The flow is collected from onCreate for the fragment's
 * whole lifecycle, not just its view's, and the tabs are built in onViewCreated from the pager
 * adapter's titles.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.resources.ResourcesStateAdapter
import org.elvotec.portals_of_prayer.util.navigateSafe

class ResourcesFragment : Fragment() {

    @Inject
    lateinit var resourceSharedFlow: MutableSharedFlow<Resource>

    override fun onCreate(savedInstanceState: Bundle?) {
        // onAttach runs before onCreate, so resourceSharedFlow is injected by the time collection
        // starts, and lifecycleScope cancels the collection when the fragment is destroyed. Each
        // emission, say a Resource with id "abc", navigates with that id.
        lifecycleScope.launch(Dispatchers.Main) {
            resourceSharedFlow.collect {
                findNavController().navigateSafe(
                    ResourcesFragmentDirections.actionResourcesTabToResourceViewer(it.id)
                )
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject<MainActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.resources_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stateAdapter = ResourcesStateAdapter(this)
        this.view!!.findViewById<ViewPager2>(R.id.resourcesPager).adapter = stateAdapter
        // The adapter is set first because TabLayoutMediator.attach throws if the ViewPager2 has
        // no adapter; each tab's label comes from the string resource id the adapter gives for
        // that position.
        TabLayoutMediator(
            this.view!!.findViewById(R.id.resourcesTabLayout),
            this.view!!.findViewById(R.id.resourcesPager)
        ) { tab, position ->
            tab.text = resources.getString(stateAdapter.getTitle(position))
        }.attach()
        super.onViewCreated(view, savedInstanceState)
    }

}
