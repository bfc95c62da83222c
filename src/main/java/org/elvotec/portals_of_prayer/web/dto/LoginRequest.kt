package org.elvotec.portals_of_prayer.web.dto

/**
 * The CPH account credentials that link the account.
 */
data class LoginRequest(
    val email: String,
    val password: String
)
