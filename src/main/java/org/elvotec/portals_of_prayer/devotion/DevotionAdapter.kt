/*
 * Fills a RecyclerView with devotion rows. setData replaces the list, the display flags and the
 * click callback, then redraws every row. Each holder shows the bundle's quarter title when
 * showQuarter is set, along with the date, title, holiday and scripture. Rows that are neither
 * samples nor covered by a subscription are greyed out and show a lock. Clicking a row passes its
 * Devotion to the callback from the latest setData.
 */
package org.elvotec.portals_of_prayer.devotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.DevotionAndBundle
import org.elvotec.portals_of_prayer.toc.QuarterCell

class DevotionAdapter @Inject constructor()
    : RecyclerView.Adapter<DevotionAdapter.DevotionViewHolder>() {
    private var devotions : List<DevotionAndBundle> = listOf()
    private var onSelect: (Devotion) -> Unit = {}
    private var showQuarter: Boolean = false
    private var isSubscribed: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevotionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.devotion_row_layout, parent, false)
        return DevotionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return devotions.count()
    }

    override fun onBindViewHolder(holder: DevotionAdapter.DevotionViewHolder, position: Int) {
        val devotionAndBundle = devotions[position]
        // The adapter's onSelect is read only when the row is clicked, so a newer callback from
        // setData applies even to rows that have not been rebound.
        holder.bind(devotionAndBundle, showQuarter, isSubscribed) { onSelect(devotionAndBundle.devotion ) }
    }

    fun setData(devotions: List<DevotionAndBundle>, showQuarter: Boolean, isSubscribed: Boolean, onSelect: (Devotion) -> Unit) {
        this.devotions = devotions
        this.onSelect = onSelect
        this.showQuarter = showQuarter
        this.isSubscribed = isSubscribed
        // Every row is rebound because the flags change how all rows look, not just which items
        // exist.
        notifyDataSetChanged()
    }

    class DevotionViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val quarterLabel = view.findViewById<TextView>(R.id.quarter_label)
        private val dateLabel = view.findViewById<TextView>(R.id.date_label)
        private val titleLabel = view.findViewById<TextView>(R.id.title_label)
        private val holidayLabel = view.findViewById<TextView>(R.id.holiday_label)
        private val scriptureLabel = view.findViewById<TextView>(R.id.scripture_label)
        private val lockImage = view.findViewById<ImageView>(R.id.lock_image)
        /**
         * This is replaced on every bind, so a recycled holder always reports the devotion it
         * currently shows.
         */
        private var onSelect: () -> Unit = { }

        /**
         * Both formatters use UTC so the stored date keeps its calendar day in any device zone.
         * Samples show only a weekday, such as "Monday"; other devotions show month and day, such
         * as "March 5".
         */
        private val dateFormatter = SimpleDateFormat("MMMM d", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        private val sampleDateFormatter = SimpleDateFormat("EEEE", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            onSelect()
        }

        fun bind(devotionAndBundle: DevotionAndBundle, showQuarter: Boolean, isSubscribed: Boolean, onSelect: () -> Unit) {
            this.onSelect = onSelect

            // A row is locked only when the user is not subscribed and the devotion is not a
            // sample.
            val showLock = !isSubscribed && !devotionAndBundle.devotion.isSample()

            val bundle: ContentBundle = devotionAndBundle.bundle
            val quarterCell = QuarterCell(bundle.id, bundle.year, bundle.quarter)
            quarterLabel.text = quarterCell.title
            quarterLabel.visibility = if (showQuarter) View.VISIBLE else View.GONE

            // A null date skips this assignment and leaves the label's text unchanged.
            devotionAndBundle.devotion.date?.let {
                dateLabel.text = if (devotionAndBundle.devotion.isSample()) sampleDateFormatter.format(it) else dateFormatter.format(it)
            }

            titleLabel.text = devotionAndBundle.devotion.title

            holidayLabel.text = devotionAndBundle.devotion.holiday
            // The label is hidden only when holiday is null, so an empty string still keeps it
            // visible.
            holidayLabel.visibility = if(devotionAndBundle.devotion.holiday == null) View.GONE else View.VISIBLE

            // Joins whichever of scripture and psalm are non-null, for example "John 3:16; Psalm
            // 23", or just one of them; when both are null the label is empty.
            scriptureLabel.text = listOfNotNull(devotionAndBundle.devotion.scripture, devotionAndBundle.devotion.psalm ).joinToString("; ")

            // Both branches set the colours and the lock visibility, so a recycled view never
            // keeps the previous row's styling.
            if (showLock) {
                dateLabel.setTextColor(dateLabel.context.getColor(R.color.portalsTextGray))
                titleLabel.setTextColor(dateLabel.context.getColor(R.color.portalsTextGray))
                lockImage.visibility = View.VISIBLE
            } else {
                dateLabel.setTextColor(dateLabel.context.getColor(R.color.portalsText))
                titleLabel.setTextColor(dateLabel.context.getColor(R.color.portalsText))
                lockImage.visibility = View.GONE
            }
        }
    }
}
