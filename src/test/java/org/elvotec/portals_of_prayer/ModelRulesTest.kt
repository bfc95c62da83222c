/*
 * Checks rules of the model and rendering code. These are resource type slugs, the HTML the
 * Mustache renderer builds for devotions and resources, text sizes, night styling, gradient
 * cycling, conflated delays and UTC date formatting. The renderer is built the way MainActivity's
 * component builds it, from an activity that is only created. The renderer takes that activity's
 * assets and night mode.
 */
package org.elvotec.portals_of_prayer

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.util.TimeZone
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.resources.ResourceType
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer
import org.elvotec.portals_of_prayer.templates.PortalsDateFormatter
import org.elvotec.portals_of_prayer.templates.PortalsSampleDateFormatter
import org.elvotec.portals_of_prayer.templates.PortalsTemplateLoader
import org.elvotec.portals_of_prayer.util.ConflatedDelayRunner
import org.elvotec.portals_of_prayer.util.DevotionGradientGenerator
import org.elvotec.portals_of_prayer.util.MainThreadRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ModelRulesTest : AppTest() {
    /**
     * Parses an ISO-8601 instant such as "2031-01-15T12:00:00Z" into a Date, whatever the device's
     * zone.
     */
    private fun utc(instant: String) = Date.from(Instant.parse(instant))

    /** The renderer as MainActivity's component builds it. */
    private fun renderer(): MustacheTemplateRenderer {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        return MustacheTemplateRenderer(activity, PortalsTemplateLoader(activity.assets), PortalsDateFormatter(),
            PortalsSampleDateFormatter(), activity.nightMode)
    }

    @Test
    fun resourceTypeFromIsTheInverseOfSlug() {
        for (type in ResourceType.values()) assertEquals(type, ResourceType.from(type.slug))
        // A string that is no type's slug makes from throw.
        assertThrows(Exception::class.java) { ResourceType.from("EVERY_DAY") }
    }

    @Test
    fun devotionTemplateLambdasEncodeTheInitialMarkdownDateAndGradient() {
        val renderer = renderer()
        val devotion = Devotion("d", utc("2031-01-15T12:00:00Z"), "John 3:16", null, null, null, null, "Title",
            "<em>Grace</em> and **truth**", null, null, "b")
        val html = renderer.devotionStringFrom(devotion)
        // The reference is form-encoded into the link, so the space becomes + and the colon
        // becomes %3A.
        assertTrue(html, html.contains("bible?search=John+3%3A16\""))
        // The initial is taken from inside the leading tag: G is enlarged and the em tag resumes
        // with "race". The Markdown bold becomes strong.
        assertTrue(html, html.contains("<span class=\"big-initial-letter\">G</span><p><em>race</em> and <strong>truth</strong></p>"))
        assertTrue(html, html.contains("<p class=\"date\">January 15, 2031</p>"))
        // The gradient follows the day of the month (the 15th), not the weekday.
        assertTrue(html, html.contains("linear-gradient(135deg, rgba(0, 98, 95, 255), rgba(72, 12, 66, 255))"))
        // A sample shows its weekday, here Wednesday, in place of the full date.
        assertTrue(renderer.devotionStringFrom(devotion, isSample = true).contains("<p class=\"date\">Wednesday</p>"))
        // A text of tags alone has no initial to enlarge.
        assertTrue(renderer.devotionStringFrom(devotion.copy(text = "<hr>")).contains("<div class=\"text\"><hr></div>"))

        // Without a date the gradient is day 1's; a blank text gets no initial.
        val bare = renderer.devotionStringFrom(devotion.copy(date = null, text = null))
        assertTrue(bare, bare.contains("linear-gradient(135deg, rgba(232, 99, 2, 255), rgba(103, 75, 13, 255))"))
        assertTrue(bare, bare.contains("<div class=\"text\"></div>"))
        assertFalse(bare, bare.contains("class=\"date\""))
    }

    @Test
    fun fontSizeFollowsTheTextSizeSettingAndDayModeHasNoNightStyle() {
        val renderer = renderer()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(renderer.textPreviewString().contains("font-size: 14.0px"))
        // Pairs each setting with the font size the preview must then hold. With no setting
        // stored, the size is 14.0px.
        for ((setting, size) in mapOf("medium" to "18.0", "large" to "22.0", "huge" to "17.0")) {
            prefs.edit().putString("text_size", setting).commit()
            assertTrue(setting, renderer.textPreviewString().contains("font-size: ${size}px"))
        }
        // Without night mode, the rendered resource holds no #121212 style.
        assertFalse(renderer.resourceStringFrom(Resource("r", "every_day", "T", "x", 1, "static")).contains("#121212"))
    }

    @Test
    fun nightModeAddsTheNightStyleAndResourcesRenderMarkdown() {
        // Set before renderer() creates its activity, so that activity's nightMode is night.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        val html = renderer().resourceStringFrom(Resource("r", "every_day", "Title", "> **Amen**", 1, "static"))
        assertTrue(html, html.contains("background: #121212"))
        assertTrue(html, html.contains("<blockquote>\n<p><strong>Amen</strong></p>\n</blockquote>"))
    }

    @Test
    fun gradientsWrapPastDayThirty() {
        val generator = DevotionGradientGenerator()
        assertEquals("rgba(44, 62, 80, 255)", generator.create(0).startColor)
        // Days 0 and 31 give equal gradients, and so do days 1 and 32, so the generator cycles
        // every 31 days.
        assertEquals(generator.create(0), generator.create(31))
        assertEquals(generator.create(1), generator.create(32))
    }

    @Test
    fun conflatedDelayRunnerRunsOnceForSignalsCloserThanTheDelay() {
        val looper = shadowOf(Looper.getMainLooper())
        val runner = ConflatedDelayRunner(MainThreadRunner())
        var runs = 0
        // The delay is 500 ms, and signals come at 0 ms and 300 ms. The later signal restarts the
        // delay, so nothing runs at 500 ms and the single run comes at 800 ms.
        runner.setRunnable({ runs++ }, 500)
        runner.signal()
        looper.idleFor(Duration.ofMillis(300))
        runner.signal()
        runner.signal()
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(0, runs)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, runs)
        // A fresh signal after the run starts a new 500 ms delay, which ends in a second run.
        runner.signal()
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(2, runs)
    }

    @Test
    fun dateFormattersUseTheUtcDayWhateverTheDeviceZone() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
            // Midnight UTC on 7 January is still 6 January in Los Angeles, so the expected output
            // shows the UTC day is used.
            val sunday = utc("2018-01-07T00:00:00Z")
            assertEquals("January 07, 2018", PortalsDateFormatter().format(sunday))
            assertEquals("Sunday", PortalsSampleDateFormatter().format(sunday))
            // The number overload gives 42 back as plain text.
            assertEquals("42", PortalsDateFormatter().format(42))
        } finally {
            // Restores the default zone so later tests run in the original zone.
            TimeZone.setDefault(zone)
        }
    }
}
