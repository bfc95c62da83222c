/*
 * Shows the devotions of one bundle, named by the "bundleId" argument, as a vertical list, and
 * opens the main screen on the tapped devotion. Dependencies are injected on attach through the
 * hosting activity's component. The list is wired to the injected adapter once the view exists. On
 * view-state restore the fragment starts observing the view model's results for the bundle and
 * pushes each update into the adapter, with the subscription flag and a click handler.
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
import org.elvotec.portals_of_prayer.devotion.DevotionAdapter
import org.elvotec.portals_of_prayer.main.MainActivity

class DevotionListFragment : Fragment() {
    @Inject lateinit var adapter: DevotionAdapter
    @Inject lateinit var viewModel: QuarterViewModel

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Read again on every access; the !! throws if the fragment was created without a "bundleId"
     * string argument.
     */
    private val bundleId: String
        get() = arguments?.getString("bundleId")!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated and onViewStateRestored, which use the injected adapter
        // and view model.
        inject<DevotionQuartersActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new layout manager is made for each created view, because a LinearLayoutManager can be
        // attached to only one RecyclerView at a time.
        layoutManager = LinearLayoutManager(context)

        return inflater.inflate(R.layout.resource_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<RecyclerView>(R.id.listView).adapter = adapter
        getView()!!.findViewById<RecyclerView>(R.id.listView).layoutManager = layoutManager
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The observer is bound to the view's lifecycle and added once per view.
        viewModel.devotionsResultsFor(bundleId).observe(viewLifecycleOwner) { results ->
            adapter.setData(results.devotionAndBundleList, false, results.isSubscribed) { devotion ->
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(
                    MainActivity.LAUNCH_URI, devotion.uri.toString()
                )
                startActivity(intent)
            }
        }
    }
}
