/*
 * Adds one ad value to a total kept in the advert DataStore and reports that total once it reaches
 * 0.01. verifyAndIncrementTotal reads, adds and writes inside a single DataStore edit, so an
 * exception leaves the stored total unchanged. It returns the total only when the total crosses
 * the threshold. logTotalValue001 then sends that value and the currency to the platform loader's
 * listener, if one exists. Any exception is logged, and nothing is reported.
 */
package ads.analytics

import ad.AdInitializer
import ad.model.AdValue2
import android.os.Bundle
import androidx.datastore.preferences.core.edit
import com.synerix.android.appcontext.AppContextHolder
import logging.Logger2
class TotalValueLogger(private val adValue: AdValue2?) {
    suspend fun logTotalValue001() {
        val updatedTotal = try {
            verifyAndIncrementTotal(adValue)
        } catch (e: Exception) {
            Logger2.tag("AdValueTracker")
            Logger2.error { e.toString() }
            return
        }
        if (updatedTotal != null) {
            val platf = AdInitializer.platform
            val listener = platf?.loader?.value
            if (listener != null) {
                val bundle = Bundle().apply {
                    putDouble("value", updatedTotal)
                    putString("currency", adValue!!.currency)
                }
                listener.onReported(bundle)
            }
        }
    }

    private suspend fun verifyAndIncrementTotal(adValue: AdValue2?): Double? {
        val dataStore = AppContextHolder.context.advertDataStore
        var newTotal: Double? = null
        dataStore.edit { prefs ->
            val currentTotal = prefs[AdValueStore.TOTAL_VALUE_KEY] ?: 0.0
            // For example, a stored 0.004 plus a value of 0.003 stores 0.007 and returns null,
            // while a stored 0.007 plus 0.004 gives 0.011, stores 0.0 and returns 0.011.
            val updated = currentTotal + adValue!!.value
            Logger2.tag("AdValueTracker")
            Logger2.debug { "value=${adValue.value}, total=$updated" }
            // Once the accumulated value reaches 0.01 it is reported and the stored total restarts at zero.
            if (updated >= 0.01) {
                prefs[AdValueStore.TOTAL_VALUE_KEY] = 0.0
                newTotal = updated
            } else {
                prefs[AdValueStore.TOTAL_VALUE_KEY] = updated
            }
        }
        return newTotal
    }
}
