/*
 * Shows search results as a list of resources and, on a tap, starts MainActivity with that
 * resource's URI as an extra. The query string travels in the fragment's arguments and is read
 * back through a property whenever it is needed. Injection happens on attach through the helper
 * typed to DevotionQuartersActivity. onViewCreated sets up the RecyclerView and observes the view
 * model's results for the query.
 */
package org.elvotec.portals_of_prayer.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity

/**
 * Lists the resources that match the query. A tap opens the resource in MainActivity.
 */
class ResourceResultsFragment() : Fragment() {
    // The query is kept in the arguments, so the fragment the system re-creates still has it.
    constructor(query: String) : this() {
        arguments = Bundle().apply { putString("query", query) }
    }
    /**
     * The arguments must be set: a fragment made with the empty constructor and given no arguments
     * makes requireArguments throw IllegalStateException. Arguments that lack the key yield an
     * empty query instead.
     */
    private val query: String get() = requireArguments().getString("query", "")

    @Inject
    lateinit var adapter: ResourceAdapter
    @Inject
    lateinit var viewModel: SearchViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The type argument here is DevotionQuartersActivity, not MainActivity as in the resource
        // list fragments.
        inject<DevotionQuartersActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.resource_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.listView).adapter = adapter
        // resourceResultsFor is called once per view, using the query as read at that moment. The
        // observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.resourceResultsFor(query).observe(viewLifecycleOwner) { results ->
            adapter.setData(results, true) { resource ->
                val intent = Intent(context, MainActivity::class.java)
                // The URI is passed as a string under MainActivity.LAUNCH_URI, not as a Uri
                // object.
                intent.putExtra(MainActivity.LAUNCH_URI, resource.uri.toString())
                startActivity(intent)
            }
        }
    }
}
