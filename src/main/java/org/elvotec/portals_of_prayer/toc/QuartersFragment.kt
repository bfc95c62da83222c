/*
 * Shows the available quarters as a grid and opens one quarter when its cell is tapped.
 * Dependencies are injected in onAttach, which comes before the view callbacks that read them.
 * onCreateView sets up the RecyclerView, and onViewCreated observes the view model's quarters.
 * Each emitted list is mapped to cells and handed to the adapter along with a navigation callback.
 */
package org.elvotec.portals_of_prayer.toc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject

class QuartersFragment : Fragment() {

    /**
     * This is the number of grid columns given to the GridLayoutManager.
     */
    private var columnCount = 2

    @Inject
    lateinit var gridAdapter: QuarterGridAdapter

    @Inject
    lateinit var viewModel: QuarterViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This has to happen before onCreateView and onViewCreated, because reading gridAdapter or
        // viewModel before it is set throws.
        inject<DevotionQuartersActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.quarter_grid_layout, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = GridLayoutManager(context, columnCount)
                adapter = gridAdapter
                addItemDecoration(QuarterCellDecoration(8))
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is removed when the view is destroyed; each new view reads quarters again
        // and adds its observer.
        viewModel.quarters.observe(viewLifecycleOwner) { quarters ->
            val data = quarters.map { q -> QuarterCell(q.id, q.year, q.quarter) }
            // setData runs on every emission and replaces the cells; a tapped cell's bundle id is
            // passed to the navigation action.
            gridAdapter.setData(data) { bundleId ->
                findNavController().navigate(
                    QuartersFragmentDirections.actionQuartersFragmentToQuarterFragment(
                        bundleId
                    )
                )
            }
        }
    }
}
