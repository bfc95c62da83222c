/*
 * Gives each installation a stable identifier. On the first call it writes a random UUID to a file
 * in the app's files directory, reads it back and caches it in memory. Later calls, and later runs
 * of the app, return the same text.
 */
package org.elvotec.portals_of_prayer.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID
import javax.inject.Inject
import org.elvotec.portals_of_prayer.INSTALLATION

class Installation @Inject constructor(private val context: Context) {
    private var sID: String? = null

    /**
     * Synchronized so that two threads cannot both find the file missing and write different ids.
     */
    @Synchronized
    fun id(): String {
        if (this.sID == null) {
            val installation = File(this.context.filesDir, INSTALLATION)
            this.sID = try {
                if (!installation.exists()) {
                    writeInstallationFile(installation)
                }
                readInstallationFile(installation)
            } catch (e: Exception) {
                // Any failure to read or write the file reaches the caller as an unchecked
                // RuntimeException.
                throw RuntimeException(e)
            }
        }
        return this.sID ?: UUID.randomUUID().toString()
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        // Reads the whole file in one pass, and a 36-character UUID fits easily in an Int length.
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        // Kotlin's String(bytes) and toByteArray both use UTF-8, so the text written is the text
        // read.
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        val id = UUID.randomUUID().toString()
        try {
            FileOutputStream(installation).use { out -> out.write(id.toByteArray()) }
        } catch (e: IOException) {
            // A partly written file would be read back as the id later.
            installation.delete()
            throw e
        }
    }
}
