/*
 * Holds stateless helpers in a companion object: an argument check that throws
 * IllegalArgumentException on null, a path builder for a DataStore preferences file, a UTF-8 byte
 * counter, and a formatter for numeric states. The instance side passes events to
 * EventAgent.logEventApp. It also implements Retrofit's Callback<Void> with empty bodies, so a
 * call enqueued with it discards both the response and any failure. The helpers share no state and
 * need no call order.
 */
package app.ads.support

import android.content.Context
import android.os.Bundle
import app.util3.EventAgent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Miscellaneous utilities.
 */
class AdSessionUtils : Callback<Void> {
    companion object {

        // ============================================================================================
        // Validation Utils
        // ============================================================================================
        @JvmStatic
        fun requireNotNull(value: Any?, message: String) {
            // Returns Unit and carries no contract, so unlike the standard requireNotNull the
            // caller gets no smart cast to non-null afterwards.
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        // ============================================================================================
        // Datastore
        // ============================================================================================
        @JvmStatic
        fun getDataStoreFile(context: Context, fileName: String): File {
            // For "settings" this yields filesDir/datastore/settings.preferences_pb; going through
            // applicationContext keeps the path the same whatever Context is passed.
            val newFileName = fileName + ".preferences_pb"
            val dataStoreDir = File(context.applicationContext.filesDir, "datastore")
            return File(dataStoreDir, newFileName)
        }

        /** Number of bytes [string] takes when encoded as UTF-8. */
        @JvmStatic
        fun utf8Length(string: String): Long {
            var result = 0L
            var i = 0
            val length = string.length
            if (length < 0) {
                throw IllegalArgumentException("endIndex < beginIndex: $length < 0")
            }

            if (length > string.length) {
                throw IllegalArgumentException(
                    "endIndex > string.length: $length > ${string.length}"
                )
            }


            // Walks UTF-16 code units, and each branch advances i by the units it consumed; for
            // "aé€" followed by one emoji the total is 1+2+3+4 = 10.
            while (i < length) {
                val c = string[i].code
                when {
                    c < 0x80 -> {
                        result += 1

                        i++
                        var runSize: Int
                        // Consumes a whole run of ASCII in this tight loop instead of going back
                        // through the when for each character.
                        while (i < length && string[i].code < 0x80) {
                            runSize = i + 1
                            result++
                            i = runSize
                        }
                    }

                    c < 0x800 -> {
                        result += 2
                        i++
                    }

                    c < 0xd800 || c > 0xdfff -> {
                        result += 3
                        i++
                    }

                    else -> {
                        // At the end of the string low becomes 0, so a trailing high surrogate
                        // takes the unpaired branch below.
                        val low = if (i + 1 < length) string[i+1].code else 0
                        when {
                            // A low surrogate with no high one before it counts as a single byte.
                            c > 0xdbff -> {
                                result++
                                i++
                            }

                            low < 0xdc00 || low > 0xdfff -> {
                                result++
                                i++
                            }

                            else -> {
                                result += 4
                                i += 2
                            }
                        }
                    }
                }
            }

            return result
        }

        @JvmStatic
        fun stateName(state: Int): String {
            // For example 2 gives "REQUIRED(2)" and 7 gives "UNKNOWN(7)".
            val nameByState = when (state) {
                3 -> "OBTAINED"
                2 -> "REQUIRED"
                1 -> "NOT_REQUIRED"
                else -> "UNKNOWN"
            }
            return "$nameByState($state)"

        }
    }

    fun logEvent(context: Context, eventName: String, bundle: Bundle?) {
        EventAgent.logEventApp(eventName, bundle)
    }



    override fun onResponse(call: Call<Void>, result: Response<Void>) {

    }

    override fun onFailure(call: Call<Void>, throwable: Throwable) {

    }
}
