/*
 * Sends each message both to Android logcat and to the Crashlytics breadcrumb log, so local
 * debugging and crash reports see the same text. Crashlytics lines are built by combinedMessage as
 * "Level/tag: message". Methods that take a Throwable also record it as a non-fatal Crashlytics
 * exception.
 */
package org.elvotec.portals_of_prayer.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {

    private const val WTF = "WTF"
    private const val LOGGER = "Logger"

    fun wtf(message: String) {
        Log.wtf(LOGGER, message)
        // Logcat gets an assert-level entry, but the Crashlytics line is labelled "Error" under
        // the tag "WTF".
        FirebaseCrashlytics.getInstance().log(combinedMessage(Log.ERROR, WTF, message))
    }

    fun wtf(message: String, t: Throwable) {
        Log.wtf(LOGGER, "$message $t")
        FirebaseCrashlytics.getInstance().log(combinedMessage(Log.ERROR, WTF, "$message $t"))
    }

    fun log(exception: Throwable) {
        Log.e(LOGGER, "$exception")

        FirebaseCrashlytics.getInstance().log(combinedMessage(Log.ERROR, LOGGER, "$exception"))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    fun v(tag: String, message: String) {
        Log.v(tag, message)

        FirebaseCrashlytics.getInstance().log(combinedMessage(Log.VERBOSE, tag, message))
    }


    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)

        FirebaseCrashlytics.getInstance().log(combinedMessage(priority, tag, message))
    }

    fun e(tag: String, message: String, t: Throwable) {
        // The Crashlytics breadcrumb carries only the message; the throwable goes separately to
        // recordException, so its stack trace stays attached.
        Log.e(tag, message, t)
        FirebaseCrashlytics.getInstance().log(combinedMessage(Log.ERROR, tag, message))
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)

        FirebaseCrashlytics.getInstance().log(combinedMessage(Log.ERROR, tag, message))
    }

    private fun combinedMessage(priority: Int, tag: String, message: String) : String {
        // For example, Log.DEBUG with tag "Net" and message "ok" gives "Debug/Net: ok". A priority
        // outside the six constants leaves level null, which prints as "null/Net: ok".
        val level = when (priority) {
            Log.VERBOSE -> "Verbose"
            Log.DEBUG -> "Debug"
            Log.INFO -> "Info"
            Log.WARN -> "Warn"
            Log.ERROR -> "Error"
            Log.ASSERT -> "Assert"
            else -> {
                null
            }
        }
        return "$level/$tag: $message"
    }

    private fun combinedMessage(tag: String, message: String) : String {
        return "$tag: $message"
    }
}
