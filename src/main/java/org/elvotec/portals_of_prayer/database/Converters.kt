/*
 * Converts Date to and from epoch milliseconds for Room storage.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import java.util.Date

/**
 * Room needs an instance passed to the builder through addTypeConverter.
 */
@ProvidedTypeConverter
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return Date(value);
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long? {
        return date.time
    }
}
