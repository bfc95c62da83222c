/*
 * Shows the view model's current occasional prayers in a vertical list built from the shared row
 * layout, and sends a tapped resource into an injected shared flow. Injection happens in onAttach,
 * the view and layout manager are created in onCreateView, and onViewCreated attaches the adapter
 * and observes the LiveData. Every emitted list resets the adapter's rows and click handler in one
 * call.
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

class OtherPrayersFragment : Fragment() {

    @Inject
    lateinit var adapter: ResourceAdapter
    @Inject
    lateinit var viewModel: ResourceViewModel
    @Inject
    lateinit var onSelect: MutableSharedFlow<Resource>
    private lateinit var layoutManager: LinearLayoutManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fields must be set here because onViewCreated uses them and lateinit fields throw if
        // read unset.
        inject<MainActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new manager per created view, because a manager already owned by an old RecyclerView
        // cannot be reused.
        layoutManager = LinearLayoutManager(context)
        return inflater.inflate(R.layout.resource_list_fragment, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.listView).adapter = adapter
        view.findViewById<RecyclerView>(R.id.listView).layoutManager = layoutManager
        // The observer is tied to the view's lifecycle, so no updates reach a destroyed view;
        // quarter labels stay hidden by default.
        viewModel.currentOccasionalPrayers.observe(viewLifecycleOwner) { resources ->
            adapter.setData(resources) { resource ->
                // Publish the selected resource from the fragment's lifecycle scope.
                lifecycleScope.launch {
                    // The click callback cannot suspend, which is why this suspending emit runs
                    // inside a launched coroutine.
                    onSelect.emit(resource)
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
