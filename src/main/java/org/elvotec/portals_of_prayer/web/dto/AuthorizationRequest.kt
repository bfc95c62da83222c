package org.elvotec.portals_of_prayer.web.dto

/**
 * Asks the authentication service for a token for this installation (sent as installation_id).
 */
data class AuthorizationRequest(
    val installationId: String
)
