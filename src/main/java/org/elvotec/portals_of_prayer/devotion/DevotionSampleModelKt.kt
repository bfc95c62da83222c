@file:JvmName("DevotionSampleModelKt")

package org.elvotec.portals_of_prayer.devotion

import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.Devotion

/**
 * A devotion is a sample when it belongs to the built-in devotions bundle.
 */
fun Devotion.isSample() = contentBundleId == ContentModel.BuiltinBundle.DEVOTIONS.id
