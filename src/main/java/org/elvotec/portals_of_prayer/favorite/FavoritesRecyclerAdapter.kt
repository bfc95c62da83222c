/*
 * Shows favorites in a RecyclerView, each as a devotion row or a resource row depending on which
 * target the favorite carries. setData replaces the list, the subscription flag and the tap
 * callback together, then redraws. Binding reuses the devotion and resource row holders, and a tap
 * passes that row's devotion or resource to the callback.
 */
package org.elvotec.portals_of_prayer.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.database.DeepLinkable
import org.elvotec.portals_of_prayer.database.FavoriteAndTarget
import org.elvotec.portals_of_prayer.devotion.DevotionAdapter
import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter

class FavoritesRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed only to devotion rows; resource rows never read it.
     */
    private var isSubscribed: Boolean = false
    private var favorites: List<FavoriteAndTarget> = listOf()
    private var onSelect: (DeepLinkable) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than DEVOTION gets a resource row.
        if (viewType == RowType.DEVOTION.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.devotion_row_layout, parent, false)
            return DevotionAdapter.DevotionViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.resource_row_layout, parent, false)
            return ResourceAdapter.ResourceViewHolder(view)
        }
    }

    override fun getItemCount() = favorites.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = favoriteAndTargetAt(position) ?: return
        if (getItemViewType(position) == RowType.DEVOTION.value) {
            val devotionAndBundle = info.devotionAndBundle ?: return
            (holder as DevotionAdapter.DevotionViewHolder).bind(
                devotionAndBundle, showQuarter = true, isSubscribed = isSubscribed
            ) {
                onSelect(devotionAndBundle.devotion)
            }
        } else {
            // A favorite with neither target is typed as a resource row but is left unbound.
            val resourceAndBundle = info.resourceAndBundle ?: return
            (holder as ResourceAdapter.ResourceViewHolder).bind(
                resourceAndBundle, showQuarter = false
            ) {
                onSelect(resourceAndBundle.resource)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val info = favoriteAndTargetAt(position) ?: return RowType.RESOURCE.value
        // A devotion target takes precedence, so a favorite with both targets shows as a devotion.
        return if (info.devotionAndBundle != null) RowType.DEVOTION.value else RowType.RESOURCE.value
    }

    private fun favoriteAndTargetAt(position: Int) = favorites[position]

    fun setData(newFavorites: List<FavoriteAndTarget>, isSubscribed: Boolean = false, onSelect: (DeepLinkable) -> Unit) {
        this.favorites = newFavorites
        this.isSubscribed = isSubscribed
        this.onSelect = onSelect
        // The whole list is redrawn because no difference between the old and new lists is
        // computed.
        notifyDataSetChanged()
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them.
     */
    enum class RowType(val value: Int) {
        DEVOTION(1),
        RESOURCE(2)
    }
}
