/*
 * Turns a list of ResourceAndBundle items into clickable rows that show a quarter label and a
 * trimmed resource title. setData swaps in the list, the quarter flag and the click callback
 * together, then redraws every row. onBindViewHolder passes all three to the holder. The holder
 * keeps its own reference to the bound item and callback, so a click reports the resource
 * currently shown in that row, even after recycling.
 */
package org.elvotec.portals_of_prayer.resources.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.database.ResourceAndBundle
import org.elvotec.portals_of_prayer.toc.QuarterCell

class ResourceAdapter @Inject constructor() :
    RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder>() {

    /**
     * This list is replaced whole by setData and never changed in place; getItemCount and
     * onBindViewHolder read it.
     */
    private var resources = emptyList<ResourceAndBundle>()
    private var onSelect: (Resource) -> Unit = {}
    private var showQuarter = false

    class ResourceViewHolder(private val view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

        private var resourceAndBundle: ResourceAndBundle? = null
        private var onSelect: (Resource) -> Unit = {}

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A click does nothing if the holder was never bound or the bound item has no
            // resource.
            resourceAndBundle?.resource?.let(onSelect)
        }

        fun bind(
            resourceAndBundle: ResourceAndBundle,
            showQuarter: Boolean,
            onSelect: (Resource) -> Unit
        ) {
            this.resourceAndBundle = resourceAndBundle
            this.onSelect = onSelect

            // The label text is set even when showQuarter hides the view below.
            QuarterCell(
                resourceAndBundle.bundle.id,
                resourceAndBundle.bundle.year,
                resourceAndBundle.bundle.quarter
            ).let {
                view.findViewById<TextView>(R.id.quarter_label).text = it.title
            }

            view.findViewById<TextView>(R.id.quarter_label).visibility =
                if (showQuarter) View.VISIBLE else View.GONE
            // TITLE_SUFFIXES strips trailing commas, colons and spaces, so "Evening Prayer:, "
            // becomes "Evening Prayer"; a null title leaves the label empty.
            view.findViewById<TextView>(R.id.name_label).text =
                resourceAndBundle.resource.title?.replace(TITLE_SUFFIXES, "")
        }
    }

    companion object {
        val TITLE_SUFFIXES = Regex("[,: ]*$")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResourceViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.resource_row_layout,
                parent,
                false
            )
        return ResourceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return resources.size
    }

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        holder.bind(resources[position], showQuarter, onSelect)
    }

    fun setData(
        updatedResources: List<ResourceAndBundle>,
        showQuarter: Boolean = false,
        onSelect: (Resource) -> Unit
    ) {
        resources = updatedResources
        this.onSelect = onSelect
        this.showQuarter = showQuarter

        // Every row is redrawn without diffing, since the list, the flag and the callback may all
        // have changed at once.
        notifyDataSetChanged()
    }
}
