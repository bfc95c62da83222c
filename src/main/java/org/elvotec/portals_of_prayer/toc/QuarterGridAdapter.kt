/*
 * Shows a grid of quarter cells, each with a title and a cover image drawn by the injected
 * QuarterCoverLoader. setData swaps in both the cell list and the click callback, then redraws the
 * whole grid. Each ViewHolder keeps the cell and callback from its latest bind, and a tap passes
 * that cell's id to the callback.
 */
package org.elvotec.portals_of_prayer.toc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import javax.inject.Inject

import kotlinx.android.extensions.LayoutContainer

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.util.dpAsPx

class QuarterGridAdapter @Inject constructor(
    private val coverLoader: QuarterCoverLoader
) : RecyclerView.Adapter<QuarterGridAdapter.ViewHolder>() {

    /**
     * Until setData is called, the grid stays empty and taps do nothing, because of these
     * defaults.
     */
    private var cells = listOf<QuarterCell>()
    private var onSelect: (bundleId: String) -> Unit = {}

    fun setData(cells: List<QuarterCell>, onSelect: (bundleId: String) -> Unit) {
        this.cells = cells
        this.onSelect = onSelect
        // No diff is computed here, so every visible cell is rebound even if only one item
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.quarter_cell_layout, parent, false)
            .also {
                // The cast only works when the RecyclerView uses a GridLayoutManager, and any
                // other layout manager throws a ClassCastException here.
                val lp = it.layoutParams as GridLayoutManager.LayoutParams
                // This fixed height overrides whatever height the inflated layout declares.
                lp.height = 120.dpAsPx
                it.layoutParams = lp
            }
            .let { ViewHolder(it, coverLoader) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cells[position], onSelect)
    }

    override fun getItemCount(): Int = cells.size

    inner class ViewHolder(
        override val containerView: View,
        private val coverLoader: QuarterCoverLoader
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer, View.OnClickListener {

        private val titleView = containerView.findViewById<TextView>(R.id.cell_title)
        private val backgroundView: ImageView =
            containerView.findViewById<ShapeableImageView>(R.id.cell_background)

        /**
         * The cell stays null until the first bind, and a click before then is ignored.
         */
        private var cell: QuarterCell? = null
        private var onSelect: (bundleId: String) -> Unit = {}

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            cell?.let { onSelect(it.id) }
        }

        /**
         * Holders are recycled, so both values are overwritten on every bind; otherwise a tap
         * would report the id of an earlier cell.
         */
        fun bind(cell: QuarterCell, onSelect: (bundleId: String) -> Unit) {
            this.cell = cell
            this.onSelect = onSelect

            titleView.text = cell.title
            coverLoader.load(cell.cover, backgroundView)
        }
    }

}
