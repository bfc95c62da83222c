/*
 * Provides devotions, prayer resources and content bundles as Kotlin Flows read from the
 * database's DAOs, and seeds sample content from JSON asset files. Current-quarter lookups work
 * out a year and quarter from the device clock, find the matching "resources" bundle, then switch
 * to that bundle's resources of one type. Date-based devotion lookups shift the instant by the
 * local zone offset before querying. Sample queries rely on rows that ensureBuiltinData writes
 * from the assets, so it has to have run for them to return sample content.
 */
package org.elvotec.portals_of_prayer.content

import android.content.res.AssetManager
import com.google.gson.Gson
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.DevotionAndBundle
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.database.ResourceAndBundle
import org.elvotec.portals_of_prayer.database.YearQuarterBundle

/**
 * Gets its asset manager, database and Gson parser through constructor injection and keeps no
 * mutable state of its own.
 */
class ContentModel @Inject constructor(
        private val assets: AssetManager,
        private val database: Database,
        private val gson: Gson) {

    /**
     * Each read builds a fresh query from the current clock, so a date in month 5 of year Y asks
     * for year Y, quarter 2, type "resources".
     */
    private val currentResourceBundle: Flow<ContentBundle?>
            get() = database.contentBundlesDao().findBy(yearFor(Date()),
                    quarterFor(Date()), "resources")

    val everyDayResources: Flow<List<ResourceAndBundle>>
        get() = database.resourcesDao().allStaticResourcesFlow()

    @ExperimentalCoroutinesApi
    val currentAuthors: Flow<List<ResourceAndBundle>>
        get() = currentResourceBundle.take(1).flatMapLatest {
            bundle ->
                database.resourcesDao().resourcesFor(bundle?.id ?: "none", "authors")
        }

    @ExperimentalCoroutinesApi
    val currentWeekdayPrayers: Flow<List<ResourceAndBundle>>
        get() = currentResourceBundle.take(1).flatMapLatest {
            bundle ->
            database.resourcesDao().resourcesFor(bundle?.id ?: "none", "weekday_prayers")
        }

    @ExperimentalCoroutinesApi
    val currentOccasionalPrayers: Flow<List<ResourceAndBundle>>
        get() = currentResourceBundle.take(1).flatMapLatest {
            bundle ->
            database.resourcesDao().resourcesFor(bundle?.id ?: "none", "occasional_prayers")
        }

    val devotionQuarters: Flow<List<YearQuarterBundle>>
        get() = database.contentBundlesDao().devotionQuartersFlow()

    val sampleQuarters: Flow<List<YearQuarterBundle>>
        get() = database.contentBundlesDao().sampleDevotionQuartersFlow()

    suspend fun quarterInfoFor(bundleId: String): YearQuarterBundle? =
            database.contentBundlesDao().yearQuarterBundleFor(bundleId)

    /**
     * Null emissions are dropped and repeated values are suppressed, so collectors see only real
     * changes of the flag.
     */
    fun isSampleDevotion(devotionId: String): Flow<Boolean> = database.devotionsDao().isSample(devotionId).filterNotNull().distinctUntilChanged()

    fun sampleDevotionWindowAround(id: String): Flow<List<Devotion>> = database.devotionsDao()
            .sampleDevotionWindowAround(id)

    fun devotionWindowAround(id: String): Flow<List<Devotion>> = database.devotionsDao()
            .devotionWindowAround(id)


    /**
     * Both date lookups pass the local-shifted instant, not the raw one.
     */
    fun sampleDevotionOn(date: Date): Flow<Devotion?> = database.devotionsDao()
            .sampleDevotionOn(date.localShiftedUTC())

    fun devotionOn(date: Date): Flow<Devotion?> = database.devotionsDao()
            .devotionOn(date.localShiftedUTC())

    suspend fun findDevotion(id: String): Devotion? = database.devotionsDao().findBy(id)

    suspend fun findResource(id: String): Resource? = database.resourcesDao().findResource(id)

    fun devotionsIn(bundleId: String): Flow<List<DevotionAndBundle>> = database.devotionsDao()
            .devotionsIn(bundleId)

    fun authorsIn(bundleId: String): Flow<List<ResourceAndBundle>> = database.resourcesDao()
            .resourcesFor(bundleId, "authors")

    fun weekdayPrayersIn(bundleId: String): Flow<List<ResourceAndBundle>>  = database.resourcesDao()
            .resourcesFor(bundleId, "weekday_prayers")

    fun occasionalPrayersIn(bundleId: String): Flow<List<ResourceAndBundle>> = database.resourcesDao()
            .resourcesFor(bundleId, "occasional_prayers")

    /**
     * A null search result becomes an empty list here. The resource search below has no such
     * conversion.
     */
    fun searchDevotionsFor(query: String): Flow<List<DevotionAndBundle>> = database.devotionsFtsDao().search(query).map { it.orEmpty() }

    fun searchResourcesFor(query: String): Flow<List<ResourceAndBundle>> = database.resourcesFtsDao().search(query)

    // Installs the bundled sample content when it is missing or its md5 differs.
    suspend fun  ensureBuiltinData() {
        val sampleDevotionBundle = database.contentBundlesDao().findBy(BuiltinBundle.DEVOTIONS.id)
        // A bundle is reinstalled when its row is absent or when the stored md5 no longer equals
        // the constant in BuiltinBundle.
        if (sampleDevotionBundle == null || sampleDevotionBundle.md5 != BuiltinBundle.DEVOTIONS.md5) {
            // The bundle row is upserted first, and its returned id is then stamped on every
            // devotion inserted.
            insertSampleDevotions(insertSampleContentBundle(BuiltinBundle.DEVOTIONS))
        }

        val sampleResourceBundle = database.contentBundlesDao().findBy(BuiltinBundle.RESOURCES.id)
        if (sampleResourceBundle == null || sampleResourceBundle.md5 != BuiltinBundle.RESOURCES.md5) {
            insertSampleResources(insertSampleContentBundle(BuiltinBundle.RESOURCES))
        }
    }

    private suspend fun insertSampleContentBundle(bundle: BuiltinBundle): ContentBundle {
        // Sample bundles always get year 2018 and quarter 1, with the final flag set to true.
        val contentBundle = ContentBundle(bundle.id, bundle.md5, 2018, 1, bundle.type, true)
        database.contentBundlesDao().upsertContentBundle(contentBundle)

        return contentBundle
    }

    private suspend fun insertSampleDevotions(sampleBundle: ContentBundle) {
        // Opening and parsing the asset is blocking I/O, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // The whole JSON array is parsed into memory at once, and use closes the reader even
            // if parsing throws.
            val devotions = InputStreamReader(assets.open("samples/sample-devotions.json"), "UTF-8").use { gson.fromJson(it, Array<Devotion>::class.java) }
            for (devotion in devotions) {
                // Any bundle id in the JSON is overwritten, so every sample devotion belongs to
                // the sample bundle.
                devotion.contentBundleId = sampleBundle.id
                database.devotionsDao().insertDevotion(devotion)
            }
        }
    }

    private suspend fun insertSampleResources(sampleBundle: ContentBundle) {
        withContext(Dispatchers.IO) {
            val resources = InputStreamReader(assets.open("samples/sample-resources.json"), "UTF-8").use { gson.fromJson(it, Array<Resource>::class.java) }
            for (resource in resources) {
                // Same rule as for devotions: each resource is tied to the static bundle before
                // insertion.
                resource.contentBundleId = sampleBundle.id
                database.resourcesDao().insertResource(resource)
            }
        }
    }

    private fun quarterFor(date: Date): Int {
        // Pattern "M" yields the month 1 to 12 without padding, and Locale.US keeps the digits
        // ASCII. For example, month 8 maps to 3, and 10, 11 and 12 fall to else as 4.
        return when (SimpleDateFormat("M", Locale.US).format(date)) {
            "1","2","3" -> 1
            "4","5","6" -> 2
            "7","8","9" -> 3
            else -> 4
        }
    }

    private fun yearFor(date: Date): Int {
        // Pattern "yyyy" gives a four-digit year here, which parses directly with toInt.
        return SimpleDateFormat("yyyy", Locale.US).format(date).toInt()
    }

    // Shifts the instant by the local zone and daylight-saving offsets.
    private fun Date.localShiftedUTC(): Date {
        // Both offsets are in milliseconds. In a zone one hour east of UTC during daylight saving
        // they are 3,600,000 each, adding 7,200,000. They come from the current moment, not from
        // the date being shifted.
        return Date(time + (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET)))
    }

    enum class BuiltinBundle(val id: String, val type: String, val md5: String) {
        /**
         * The first field is the bundle id stored in the database, and the third is compared
         * against the stored md5 to decide reinstallation.
         */
        DEVOTIONS("sample", "devotions", "SAMPLEv2"), RESOURCES("static", "resources", "SAMPLEv1")
    }
}
