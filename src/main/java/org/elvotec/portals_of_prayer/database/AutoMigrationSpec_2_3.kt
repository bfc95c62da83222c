/*
 * Empty AutoMigrationSpec, so Room runs that automatic migration with no extra callback work.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.migration.AutoMigrationSpec

class AutoMigrationSpec_2_3 : AutoMigrationSpec
