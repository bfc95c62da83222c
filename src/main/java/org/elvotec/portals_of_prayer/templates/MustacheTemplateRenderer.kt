/*
 * Turns devotions, resources and a text-size sample into HTML strings with Mustache templates read
 * from assets. devotionStringFrom and resourceStringFrom first convert the item's Markdown to HTML
 * with CommonMark. They then pass that HTML, the item itself, the font size and the night-mode
 * flag to a fresh compiler built with PortalsTemplateLoader and a date formatter.
 * textPreviewString needs only the font size and night mode. Font size is read from shared
 * preferences on every render, so a changed setting takes effect at the next render.
 */
package org.elvotec.portals_of_prayer.templates

import androidx.preference.PreferenceManager
import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.io.StringWriter
import java.io.Writer
import java.net.URLEncoder
import javax.inject.Inject
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.util.DevotionGradientGenerator
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.util.NightMode

class MustacheTemplateRenderer @Inject constructor(
        private val activityContext: MainActivity,
        private val portalsTemplateLoader: PortalsTemplateLoader,
        private val portalsDateFormatter: PortalsDateFormatter,
        private val sampleDateFormatter: PortalsSampleDateFormatter,
        private val nightMode: NightMode
) {
    /**
     * Renders the section body, trims it and writes it URL-encoded as UTF-8 form data, so spaces
     * become plus signs.
     */
    private val urlEncodeLambda: Mustache.Lambda = Mustache.Lambda { frag, out ->
        val template = frag.execute()
        out.write(URLEncoder.encode(template.trim(), "utf-8"))
    }

    // Wraps the first character outside of any HTML tag in a span for a large initial letter.
    private val bigInitialLambda: Mustache.Lambda = Mustache.Lambda { frag: Template.Fragment, out: Writer ->
        val template = frag.execute()
        val trimmedTemplate = template.trim()
        // A blank body writes nothing at all.
        if (trimmedTemplate.isNotEmpty()) {
            // Skips leading tags: index stops at the first character outside angle brackets. For
            // "<p>Hello</p>" it passes '<', 'p' and '>', then stops at 3 on 'H'.
            var index = 0
            var withinTags = false
            while (index < trimmedTemplate.length) {
                val cursor = trimmedTemplate[index]
                if (cursor == '<') {
                    withinTags = true
                } else if (withinTags && cursor == '>') {
                    withinTags = false
                } else if (!withinTags) {
                    break
                }
                index++
            }
            // Tags alone have no letter to enlarge.
            if (index == trimmedTemplate.length) {
                out.write(trimmedTemplate)
                return@Lambda
            }
            val initial = trimmedTemplate.slice(index..index)
            // The span is written before the whole remaining string, so the example yields the H
            // span followed by "<p>ello</p>".
            out.write("<span class=\"big-initial-letter\">$initial</span>" + trimmedTemplate.removeRange(index..index))
        }
    }

    fun devotionStringFrom(devotion: Devotion, isSample: Boolean = false): String {
        val parser = Parser.builder().build()
        // Because escapeHtml is false, raw HTML inside the Markdown passes through unchanged. Null
        // text is parsed as an empty string.
        val renderer: HtmlRenderer = HtmlRenderer.builder().escapeHtml(false).build()

        val text = parser.parse(devotion.text ?: "")
        val renderedText = renderer.render(text)

        // Both colors come from the devotion's date field, with 1 used when the date is null. Each
        // lambda builds its own generator.
        val startGradientGenerator = Mustache.Lambda { _, out ->
            out.write(DevotionGradientGenerator().create(devotion.date?.date ?: 1).startColor)
        }

        val endGradientGenerator = Mustache.Lambda { _, out ->
            out.write(DevotionGradientGenerator().create(devotion.date?.date ?: 1).endColor)
        }

        val context = hashMapOf<String, Any>(
                "devotion" to devotion,
                "devotionHtml" to renderedText,
                "urlEncode" to urlEncodeLambda,
                "bigInitial" to bigInitialLambda,
                "gradientStart" to startGradientGenerator,
                "gradientEnd" to endGradientGenerator,
                "fontSize" to fontSize,
                "nightMode" to nightMode.enabled,
        )

        // Sample devotions show only the weekday name; other devotions show the full date.
        val formatter = if (isSample) { sampleDateFormatter } else { portalsDateFormatter }

        val strWriter = StringWriter()
        // A new compiler is built on each call. The loader also serves any partials the template
        // includes, and the formatter decides how Date values print.
        Mustache.compiler()
                .withLoader(portalsTemplateLoader)
                .withFormatter(formatter)
                .loadTemplate("devotion")
                .execute(context, strWriter)

        return strWriter.toString()
    }

    fun resourceStringFrom(resource: Resource): String {
        val parser = Parser.builder().build()
        val renderer: HtmlRenderer = HtmlRenderer.builder().escapeHtml(false).build()

        val text = parser.parse(resource.text ?: "")
        val renderedText = renderer.render(text)

        val context = hashMapOf<String, Any>(
                "resource" to resource,
                "resourceHtml" to renderedText,
                "fontSize" to fontSize,
                "nightMode" to nightMode.enabled,
        )

        val strWriter = StringWriter()
        Mustache.compiler()
                .withLoader(portalsTemplateLoader)
                .withFormatter(portalsDateFormatter)
                .loadTemplate("resource")
                .execute(context, strWriter)

        return strWriter.toString()
    }

    /**
     * No formatter is set here, so the preview template uses the compiler's default formatting.
     */
    fun textPreviewString(): String {
        val context = hashMapOf<String, Any>(
                "fontSize" to fontSize,
                "nightMode" to nightMode.enabled,
        )

        val strWriter = StringWriter()
        Mustache.compiler()
                .withLoader(portalsTemplateLoader)
                .loadTemplate("text-size-preview")
                .execute(context, strWriter)

        return strWriter.toString()
    }

    private val fontSize: Double
        get() {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activityContext)
            Logger.v("MustacheTemplateRenderer", "${prefs.getString("text_size", "nope")}")
            // A missing key falls back to "small" and gives 14. Any other unrecognized stored
            // value gives 17.
            return when (prefs.getString("text_size", "small")) {
                "small" -> 14.0
                "medium" -> 18.0
                "large" -> 22.0
                else -> 17.0
            }
        }
}
