/*
 * Shared internal constants: string keys and tags, distinct integer IDs, and a zero launch delay.
 * FOREGROUND_NOTIFICATION_ID is the notification ID that PortalsApplication updates each time
 * playback state changes.
 */
package org.elvotec.portals_of_prayer

internal const val DEVOTION_IDENTIFIER = "devotionID"
internal const val REWIND_PLAY_ID = 1234
internal const val PENDING_PLAY_ID = 1235
internal const val FORWARD_PLAY_ID = 1236
internal const val WALKTHROUGH_LAUNCH_DELAY = 0
internal const val AUTH_TOKEN_KEY = "authToken"
internal const val REMOTE_ENDPOINT = "remoteEndpoint"
internal const val VIA_FACTORY = "viaFactory"
internal const val NONAUTHENTICATING = "nonauthenticating"
internal const val AUTHENTICATING = "authenticating"
internal const val INSTALLATION = "installation"
internal const val MEDIA_PLAYER_LOCK_TAG = "mediaPlayerLock"
internal const val CTA_FRAGMENT_TAG = "ctaDialog"
internal const val FOREGROUND_NOTIFICATION_ID = 9999
