/*
 * Checks the DAO queries against the application's database once the built-in sample and static
 * bundles are installed. Helpers add bundles and devotions with UTC dates and read a Flow's first
 * value by blocking. Each test adds a few rows and then asserts on ordered ids. The sample quarter
 * (bundle "sample", 2018 quarter 1, ids sample-<weekday>) and the static resources (bundle
 * "static") come from the built-in data that the @Before step waits for, so many expectations
 * include them.
 */
package org.elvotec.portals_of_prayer

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.DevotionHistoryEntry
import org.elvotec.portals_of_prayer.database.Favorite
import org.elvotec.portals_of_prayer.database.FavoriteAndTarget
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.database.SubscriptionPurchase
import org.elvotec.portals_of_prayer.database.YearQuarterBundle
import org.elvotec.portals_of_prayer.templates.PortalsSampleDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The DAO rules, on the database from ApplicationModule with the sample content PortalsApplication installs. */
class DaoRulesTest : AppTest() {
    /**
     * These are getters rather than stored values, so each use reads the DAO from the current
     * test's application database.
     */
    private val devotions get() = database.devotionsDao()
    private val bundles get() = database.contentBundlesDao()

    private fun utc(instant: String) = Date.from(Instant.parse(instant))
    /**
     * Blocks for the first emission only; later updates from the flow are ignored.
     */
    private fun <T> Flow<T>.now(): T = runBlocking { first() }
    /**
     * downloaded is nullable, so a test can store a bundle whose downloaded flag is null.
     */
    private fun bundle(id: String, year: Int, quarter: Int, downloaded: Boolean?, type: String = "devotions") =
        runBlocking { bundles.upsertContentBundle(ContentBundle(id, "md5", year, quarter, type, downloaded)) }
    /**
     * The devotion's title is its id, and the devotion is inserted before it is returned.
     */
    private fun devotion(id: String, date: String, bundleId: String, text: String? = null) =
        Devotion(id, utc(date), null, null, null, null, null, id, text, null, null, bundleId)
            .also { runBlocking { devotions.insertDevotion(it) } }

    /**
     * Each test waits for the built-in bundles, so the sample and static rows exist before it
     * runs.
     */
    @Before
    fun sampleContent() = awaitBuiltinData()

    @Test
    fun sampleDevotionOnGivesTheSampleOfTheSameWeekday() {
        // Today's sample, through ContentModel as the Devotions tab asks for it, shows today's weekday name.
        val contentModel = ContentModel(app.assets, database, app.applicationComponent.provideGson())
        // The expected string comes from SimpleDateFormat EEEE in the default locale, so the
        // sample formatter must print today's date as the bare weekday name.
        val today = contentModel.sampleDevotionOn(Date()).now()!!
        assertEquals(SimpleDateFormat("EEEE").format(Date()), PortalsSampleDateFormatter().format(today.date))

        // A newer devotion of another bundle on a Sunday is no sample; each day of a later week has its own sample.
        bundle("b2031q1", 2031, 1, true)
        devotion("d0105", "2031-01-05T00:00:00Z", "b2031q1")
        // 2031-01-05 is a Sunday, so days 5 to 11 run Sunday to Saturday. Noon UTC keeps the same
        // calendar date in any zone within twelve hours of UTC.
        val week = (5..11).map { devotions.sampleDevotionOn(utc("2031-01-%02dT12:00:00Z".format(it))).now()?.id }
        assertEquals(listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday").map { "sample-$it" }, week)
    }

    @Test
    fun devotionOnMatchesTheCalendarDay() {
        bundle("b2031q1", 2031, 1, true)
        devotion("d0106", "2031-01-06T00:00:00Z", "b2031q1")
        devotion("d0107", "2031-01-07T00:00:00Z", "b2031q1")
        // A time late on the 7th still finds d0107, while midnight of the 8th finds nothing, so
        // the day's end is exclusive.
        assertEquals("d0107", devotions.devotionOn(utc("2031-01-07T23:30:00Z")).now()?.id)
        assertNull(devotions.devotionOn(utc("2031-01-08T00:00:00Z")).now())
    }

    @Test
    fun windowsHoldTheDevotionAndItsNeighboursByDate() {
        bundle("b2031q1", 2031, 1, true)
        bundle("b2031q2", 2031, 2, false)
        // undownloaded lies between d0106 and d0108 by date but belongs to a bundle that is not
        // downloaded. "between" has a 2018 date, near the sample devotions, and belongs to a
        // downloaded bundle.
        for (day in 6..8) devotion("d010$day", "2031-01-0${day}T00:00:00Z", "b2031q1")
        devotion("undownloaded", "2031-01-07T12:00:00Z", "b2031q2")
        devotion("between", "2018-01-10T12:00:00Z", "b2031q1")
        fun window(id: String) = devotions.devotionWindowAround(id).now().map { it.id }
        fun sampleWindow(id: String) = devotions.sampleDevotionWindowAround(id).now().map { it.id }

        // A window is the devotion with at most one neighbour on each side, newest first. The
        // undownloaded row is skipped, so d0107's neighbours are d0108 and d0106.
        assertEquals(listOf("d0108", "d0107", "d0106"), window("d0107"))
        // The newest devotion has no later neighbour, so its window holds two entries.
        assertEquals(listOf("d0108", "d0107"), window("d0108"))
        assertEquals(listOf("sample-monday", "sample-sunday"), window("sample-sunday"))
        // A plain window crosses bundles, so "between" is sample-wednesday's later neighbour by
        // date, ahead of sample-thursday.
        assertEquals(listOf("between", "sample-wednesday", "sample-tuesday"), window("sample-wednesday"))

        // The sample window keeps to sample devotions, so "between" is skipped and sample-thursday
        // is the later neighbour.
        assertEquals(listOf("sample-thursday", "sample-wednesday", "sample-tuesday"), sampleWindow("sample-wednesday"))
        assertEquals(listOf("sample-monday", "sample-sunday"), sampleWindow("sample-sunday"))
        // Saturday is the last sample day, so its window has no later entry.
        assertEquals(listOf("sample-saturday", "sample-friday"), sampleWindow("sample-saturday"))
    }

    @Test
    fun quartersListDownloadedBundlesWithDevotionsAndTheSample() {
        bundle("b2031q1", 2031, 1, true)
        bundle("b2030q4", 2030, 4, true)
        bundle("b2031q2", 2031, 2, false)
        // A null downloaded flag is listed among the undownloaded bundles below, along with false.
        bundle("b2030q3", 2030, 3, null)
        bundle("b2031q3", 2031, 3, true)
        // b2031q3 gets no devotion, so it is downloaded but absent from the quarter list.
        for (id in listOf("b2031q1", "b2030q4", "b2031q2", "b2030q3")) devotion("d-$id", "2031-01-06T00:00:00Z", id)

        val sample = YearQuarterBundle(2018, 1, "sample")
        // Only downloaded bundles that hold devotions appear, newest year and quarter first, and
        // the 2018 sample quarter comes last.
        assertEquals(listOf(YearQuarterBundle(2031, 1, "b2031q1"), YearQuarterBundle(2030, 4, "b2030q4"), sample),
            bundles.devotionQuartersFlow().now())
        assertEquals(listOf(sample), bundles.sampleDevotionQuartersFlow().now())
        runBlocking {
            assertEquals(YearQuarterBundle(2030, 4, "b2030q4"), bundles.yearQuarterBundleFor("b2030q4"))
            // yearQuarterBundleFor returns null for a downloaded bundle that has no devotions.
            assertNull(bundles.yearQuarterBundleFor("b2031q3"))
            assertEquals(setOf("b2031q2", "b2030q3"), bundles.allUndownloadedContentBundles().map { it.id }.toSet())
        }
        // The flow's order is not asserted, hence the sort before comparing.
        assertEquals(listOf("b2030q3", "b2031q2"), bundles.allUnDownloadedContentBundlesFlow().now().map { it.id }.sorted())
        // The static resources bundle is found by its year, quarter and "resources" type.
        assertEquals("static", bundles.findBy(2018, 1, "resources").now()?.id)
    }

    @Test
    fun searchMatchesTheFtsIndexAndFollowsAnUpdate() {
        val search = database.devotionsFtsDao()
        // The full-text search finds "Nathanael" only in the sample Tuesday devotion, joined with
        // its bundle.
        val found = search.search("Nathanael").now()!!
        assertEquals(listOf("sample-tuesday" to "sample"), found.map { it.devotion.id to it.bundle.id })
        // The trailing star makes an FTS prefix query.
        val creed = database.resourcesFtsDao().search("Pilate*").now()
        assertEquals(listOf("static-apostles-creed" to "static"), creed.map { it.resource.id to it.bundle.id })

        val tuesday = runBlocking { devotions.findBy("sample-tuesday") }
        // Re-inserting with the same id replaces the row, and the index follows: the new word is
        // found, while "argue" finds nothing after the update.
        runBlocking { devotions.insertDevotion(tuesday.copy(text = "Zacchaeus climbed a tree.")) }
        assertEquals(listOf("sample-tuesday"), search.search("Zacchaeus").now()!!.map { it.devotion.id })
        assertEquals(emptyList<String>(), search.search("argue").now()!!.map { it.devotion.id })
    }

    @Test
    fun favoritesCarryTheirTargetsAndActiveOnlyWhereAsked() = runBlocking {
        val favorites = database.favoriteDao()
        // An id of 0 lets the database assign one, and three distinct ids come back.
        val monday = favorites.upsertFavorite(Favorite(0, null, "sample-monday", null, true, Date()))
        val prayer = favorites.upsertFavorite(Favorite(0, 7, null, "static-morning-prayer", true, Date()))
        val friday = favorites.upsertFavorite(Favorite(0, null, "sample-friday", null, false, Date()))
        assertEquals(3, setOf(monday, prayer, friday).size)

        fun targets(list: List<FavoriteAndTarget>) = list.map {
            Triple(it.favorite.id, it.devotionAndBundle?.let { d -> d.devotion.id + "@" + d.bundle.id },
                it.resourceAndBundle?.let { r -> r.resource.id + "@" + r.bundle.id })
        }.toSet()
        // Each active favorite carries either its devotion with its bundle or its resource with
        // its bundle, and the other side is null.
        val active = setOf(Triple(monday, "sample-monday@sample", null), Triple(prayer, null, "static-morning-prayer@static"))
        assertEquals(active, targets(favorites.activeFavorites()))
        assertEquals(active, targets(favorites.activeFavoritesFlow().first()))
        // allFavorites adds the inactive Friday favorite to the active ones.
        assertEquals(active + Triple(friday, "sample-friday@sample", null), targets(favorites.allFavorites()))
        assertEquals(friday, favorites.findByDevotionId("sample-friday")?.id)
        // The second constructor argument, 7, is read back as remoteId.
        assertEquals(7L, favorites.findByResourceId("static-morning-prayer")?.remoteId)

        // An upsert with a stored id replaces that row.
        assertEquals(monday, favorites.upsertFavorite(favorites.find(monday)!!.copy(active = false)))
        // After the upsert deactivates Monday, only the prayer stays active, and the total is
        // still three, so no row was added.
        assertEquals(listOf(prayer), favorites.activeFavorites().map { it.favorite.id })
        assertEquals(3, favorites.allFavorites().size)
    }

    @Test
    fun latestSubscriptionIsTheNewestPurchase() = runBlocking {
        val subscriptions = database.subscriptionDao()
        // An empty table emits null.
        assertNull(subscriptions.latestSubscription().first())
        subscriptions.insertSubscriptionPurchase(SubscriptionPurchase(0, utc("2031-01-02T00:00:00Z"), utc("2032-01-02T00:00:00Z"), "android"))
        subscriptions.insertSubscriptionPurchase(SubscriptionPurchase(0, utc("2031-01-01T00:00:00Z"), utc("2031-02-01T00:00:00Z"), "web"))
        // android has both the later first date and the later second date, so it is the latest
        // even though web was inserted after it.
        assertEquals("android", subscriptions.latestSubscription().first()?.type)
        // Deleting by type removes only the android rows; the call with no argument below removes
        // every row.
        subscriptions.deleteSubscriptionPurchases("android")
        assertEquals("web", subscriptions.latestSubscription().first()?.type)
        subscriptions.deleteSubscriptionPurchases()
        assertNull(subscriptions.latestSubscription().first())
    }

    @Test
    fun staticResourcesAreTheBuiltinBundlesAndTypesSortByTitle() {
        bundle("r2031q1", 2031, 1, true, "resources")
        val resources = database.resourcesDao()
        runBlocking {
            // Rows of a downloaded "resources" bundle, even of type every_day, stay out of the
            // static list, which holds only the five built-in entries of the static bundle.
            resources.insertResource(Resource("elsewhere", "every_day", "Elsewhere", "", 1, "r2031q1"))
            resources.insertResource(Resource("zed", "authors", "Zed", "", 1, "r2031q1"))
            resources.insertResource(Resource("adam", "authors", "Adam", "", 2, "r2031q1"))
            resources.insertResource(Resource("monday", "weekday_prayers", "Monday", "", 3, "r2031q1"))
        }
        val everyDay = resources.allStaticResourcesFlow().now()
        assertEquals(setOf("lords-prayer", "morning-prayer", "evening-prayer", "table-prayer", "apostles-creed").map { "static-$it" }.toSet(),
            everyDay.map { it.resource.id }.toSet())
        assertTrue(everyDay.all { it.bundle.id == "static" })
        // Within one bundle and type, resources sort by title: Adam comes before Zed, although Zed
        // was inserted first.
        assertEquals(listOf("Adam", "Zed"), resources.resourcesFor("r2031q1", "authors").now().map { it.resource.title })
    }

    @Test
    fun historyLatestIsTheNewestEntry() = runBlocking {
        val history = database.devotionHistoryDao()
        // push returns the new row's id. The second id is larger, yet latest still gives Monday,
        // whose createdAt is newer, so latest follows createdAt, not insertion order.
        val first = history.push(DevotionHistoryEntry(devotionId = "sample-monday", createdAt = utc("2031-01-02T00:00:00Z")))
        val second = history.push(DevotionHistoryEntry(devotionId = "sample-friday", createdAt = utc("2031-01-01T00:00:00Z")))
        assertTrue(second > first)
        assertEquals("sample-monday", history.latest().first()?.devotionId)
        // After clearAll empties the history, latest emits null.
        history.clearAll()
        assertNull(history.latest().first())
    }
}
