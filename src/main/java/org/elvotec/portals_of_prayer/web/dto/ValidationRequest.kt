package org.elvotec.portals_of_prayer.web.dto

/**
 * The Play purchase token to validate (sent as purchase_token).
 */
data class ValidationRequest(
    val purchaseToken: String
)
