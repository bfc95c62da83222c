/*
 * Something that can be reached through a deep link URI.
 */
package org.elvotec.portals_of_prayer.database

import android.net.Uri

interface DeepLinkable {
    val uri: Uri
}
