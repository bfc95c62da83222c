package org.elvotec.portals_of_prayer.util

import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * Helper class to decompress data of type ByteArray.
 * The class `Inflater` from `java.util.zip` is used.
 */
object ZLibDecompressor {

    /** Decompress the given `data`. */
    fun decompress(data: ByteArray): ByteArray {
        val inflater = Inflater()
        inflater.setInput(data)
        // Initial capacity is the compressed size; the stream grows as needed.
        val outputStream = ByteArrayOutputStream(data.count())
        val buffer = ByteArray(1024)
        // Inflates until the end of the zlib stream; each pass writes only the count bytes filled.
        // Input that ends early or needs a dictionary is rejected instead of inflating forever.
        try {
            while (!inflater.finished()) {
                val count = inflater.inflate(buffer)
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw DataFormatException("Incomplete zlib data")
                }
                outputStream.write(buffer, 0, count)
            }
        } finally {
            inflater.end()
        }
        val output = outputStream.toByteArray()
        outputStream.close()
        return output
    }
}
