package org.elvotec.portals_of_prayer.toc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvotec.portals_of_prayer.util.dpAsPx

/**
 * Puts spacing (in dp) around each quarter cell, so neighbouring cells sit spacing dp apart.
 */
class QuarterCellDecoration(spacing: Int) : RecyclerView.ItemDecoration() {
    private val half = spacing.dpAsPx / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}
