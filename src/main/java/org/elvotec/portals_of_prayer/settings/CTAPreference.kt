package org.elvotec.portals_of_prayer.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import java.text.SimpleDateFormat
import java.util.Locale
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.database.SubscriptionPurchase

/**
 * Custom preference rendered as a purchase call-to-action.
 *
 * Toggles between an unsubscribed view (purchase button) and a subscribed view (status label)
 * based on [setActivePurchase].
 */
class CTAPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = defStyleAttr
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /** Invoked when the user taps the purchase button. */
    var onPurchase: (() -> Unit)? = null

    /**
     * Stays null until the first onBindViewHolder, so setter calls made before binding change
     * nothing on screen.
     */
    private var unsubscribedGroup: ViewGroup? = null
    private var subscribedGroup: ViewGroup? = null
    private var subscriptionStatus: TextView? = null
    private var titleLabel: TextView? = null
    private var purchaseButton: Button? = null
    private var activePurchase: SubscriptionPurchase? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        unsubscribedGroup = holder.itemView.findViewById(R.id.ctaUnsubscribed)
        subscribedGroup = holder.itemView.findViewById(R.id.ctaSubscribed)
        subscriptionStatus = holder.itemView.findViewById(R.id.ctaSubscriptionStatus)
        titleLabel = holder.itemView.findViewById(R.id.ctaTitle)
        purchaseButton = holder.itemView.findViewById(R.id.ctaButton)

        // onPurchase is read at click time, so a callback assigned after binding still takes
        // effect.
        purchaseButton?.setOnClickListener { onPurchase?.invoke() }
        // The subscription may have been set before these views were bound, or on views since
        // recycled, so the bound views are brought up to date.
        setActivePurchase(activePurchase)
    }

    /** Displays [price] in the CTA title. */
    fun setPrice(price: String) {
        titleLabel?.text = context.getString(R.string.cta_title_with_price, price)
    }

    /** Enables or disables the purchase button. */
    fun setPurchaseEnabled(enabled: Boolean = true) {
        purchaseButton?.isEnabled = enabled
    }

    /** Displays the active [purchase] in the subscribed view, or shows the unsubscribed view if null. */
    fun setActivePurchase(purchase: SubscriptionPurchase? = null) {
        activePurchase = purchase
        if (purchase == null) {
            unsubscribedGroup?.visibility = View.VISIBLE
            subscribedGroup?.visibility = View.GONE
        } else {
            // Locale.US keeps month abbreviations in English whatever the device language. The
            // time zone is the device default, unlike the UTC template formatters.
            val formatter = SimpleDateFormat("MMM d, yyyy", Locale.US)
            val expirationDate = formatter.format(purchase.expiresAt)
            subscriptionStatus?.text = context.getString(R.string.cta_subscription_status, displayType(purchase.type), expirationDate)
            unsubscribedGroup?.visibility = View.GONE
            subscribedGroup?.visibility = View.VISIBLE
        }
    }

    /** Formats purchase type for display in the subscription status. */
    private fun displayType(type: String): String {
        // Any unrecognised type, including an empty string, falls back to the generic label.
        return when (type) {
            "android" -> context.getString(R.string.purchase_type_android)
            "cph" -> context.getString(R.string.purchase_type_cph)
            else -> context.getString(R.string.purchase_type_other)
        }
    }

}
