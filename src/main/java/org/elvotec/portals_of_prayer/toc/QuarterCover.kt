/*
 * Maps a cover id to the local file its image is read from; for ids that are not builtin, the
 * loader fills that file on a first miss.
 */
package org.elvotec.portals_of_prayer.toc

import java.io.File
import java.net.URI

import org.elvotec.portals_of_prayer.PortalsApplication
import org.elvotec.portals_of_prayer.content.ContentModel

/**
 * Represents a quarterly cover photo suitable for setting as the background of
 * the [QuarterFragment].
 */
class QuarterCover(
    val id: String,
) {
    /**
     * Builtin ids resolve to one packaged asset, and every other id gets its own cover-<id>.jpg in
     * the cache directory.
     */
    fun getLocalFile() =
        if (isBuiltin()) {
            File(
                URI.create("file:///android_asset/samples/sample-nooverlay.jpg"),
            )
        } else {
            File(PortalsApplication.resourceContext.cacheDir, "cover-$id.jpg")
        }

    fun isBuiltin(): Boolean =
        id == ContentModel.BuiltinBundle.DEVOTIONS.id ||
            id == ContentModel.BuiltinBundle.RESOURCES.id
}
