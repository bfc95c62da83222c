/*
 * Maps a Mustache template name to the asset templates/<name>.mustache and reads it as UTF-8. A
 * missing asset makes AssetManager.open throw IOException, which propagates out of template
 * loading.
 */
package org.elvotec.portals_of_prayer.templates

import android.content.res.AssetManager
import com.samskivert.mustache.Mustache
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import javax.inject.Inject

class PortalsTemplateLoader @Inject constructor(
    private val assetManager: AssetManager
) : Mustache.TemplateLoader {
    @Throws(IOException::class)
    override fun getTemplate(name: String): Reader {
        return InputStreamReader(assetManager.open("templates/${name}.mustache"), "UTF-8")
    }
}
