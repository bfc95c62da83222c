/*
 * Lists the view model's every-day resources in a vertical RecyclerView and publishes a tapped
 * resource to an injected shared flow. Fields are filled in onAttach, and the layout manager and
 * view are built in onCreateView. onViewCreated then wires the adapter and starts observing. Each
 * new list from the LiveData replaces the adapter's rows and its click callback together.
 */
package org.elvotec.portals_of_prayer.resources.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.resources.ResourceViewModel

class EveryDayFragment : Fragment() {

    @Inject
    lateinit var adapter: ResourceAdapter
    @Inject
    lateinit var viewModel: ResourceViewModel
    @Inject
    lateinit var onSelect: MutableSharedFlow<Resource>
    private lateinit var layoutManager: LinearLayoutManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before onCreateView and onViewCreated, which read the lateinit fields; reading
        // them before injection throws.
        inject<MainActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fresh manager is made each time the view is rebuilt, since one manager cannot be
        // attached to two RecyclerViews.
        layoutManager = LinearLayoutManager(context)
        return inflater.inflate(R.layout.resource_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.listView).adapter = adapter
        view.findViewById<RecyclerView>(R.id.listView).layoutManager = layoutManager
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; setData
        // keeps its default of false for showQuarter here.
        viewModel.everyDayResources.observe(viewLifecycleOwner) { resources ->
            adapter.setData(resources) { resource ->
                // Publish the selected resource from the fragment's lifecycle scope.
                lifecycleScope.launch {
                    // emit is a suspend call while the click callback is not, so each tap launches
                    // a coroutine to run it.
                    onSelect.emit(resource)
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
