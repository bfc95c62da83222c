/*
 * Lists the resources of one type within one bundle, with both values read from the fragment
 * arguments. onAttach injects the adapter and view model through the hosting
 * DevotionQuartersActivity, and the RecyclerView is wired to them once the view exists.
 * onViewStateRestored then observes the view model's stream for the chosen type. Each emission
 * hands the items to the adapter together with a click handler that opens MainActivity at the
 * resource's URI.
 */
package org.elvotec.portals_of_prayer.toc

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
import org.elvotec.portals_of_prayer.resources.ResourceType
import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter

class ResourceListFragment : Fragment() {
    @Inject
    lateinit var adapter: ResourceAdapter

    @Inject
    lateinit var viewModel: QuarterViewModel

    private lateinit var layoutManager: LinearLayoutManager

    private val bundleId: String
        get() {
            // Throws if the fragment has no arguments or no "bundleId" entry, so the fragment must
            // be created with that argument.
            return arguments?.getString("bundleId")!!
        }

    private val resourceType: ResourceType
        get() {
            // ResourceType.from returns a nullable value, so the second !! throws when the string
            // names no known type.
            return ResourceType.from(arguments?.getString("resourceType")!!)!!
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before adapter or viewModel are touched, because both are lateinit fields that
        // stay uninitialized until injection.
        inject<DevotionQuartersActivity>(context, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new layout manager is made for each view, because one LinearLayoutManager cannot be
        // attached to two RecyclerViews.
        this.layoutManager = LinearLayoutManager(this.context)
        return inflater.inflate(R.layout.resource_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.listView).adapter = this.adapter

        this.view!!.findViewById<RecyclerView>(R.id.listView).layoutManager = this.layoutManager
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        (when (this.resourceType) {
            ResourceType.AUTHOR -> this.viewModel.authorsIn(this.bundleId)
            ResourceType.OCCASIONAL_PRAYER -> this.viewModel.occasionalPrayersIn(this.bundleId)
            ResourceType.WEEKDAY_PRAYER -> this.viewModel.weekdayPrayersIn(this.bundleId)
            // Opening this fragment with EVERY_DAY crashes it as soon as its view state is
            // restored.
            ResourceType.EVERY_DAY -> throw Exception("Unimplemented: No List Fragment for EVERY_DAY")
        }).observe(viewLifecycleOwner, {
            this.adapter.setData(it) { resource ->
                val intent = Intent(this.context, MainActivity::class.java)
                // The URI is passed as a string extra under MainActivity.LAUNCH_URI.
                intent.putExtra(MainActivity.LAUNCH_URI, resource.uri.toString())
                this.startActivity(intent)
            }
        })
    }
}
