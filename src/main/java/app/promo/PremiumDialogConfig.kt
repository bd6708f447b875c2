/*
 * Reads the premium dialog's download count and display frequency once, at construction, from a
 * JSON string in remote config.
 */
package app.promo

import android.content.Context
import app.common.RemoteConfigHelper
import app.util3.EventAgent
import org.json.JSONObject

class PremiumDialogConfig(val context: Context) {
    val downloadCount: Int
    val displayFrequency: Int

    init {
        // A string that is not a JSON object makes JSONObject throw; the error is recorded and
        // both values become 0, as missing keys do via optInt.
        val config = try {
            RemoteConfigHelper.run {
                JSONObject(getStringConfig("premium_dialog_config", ""))
            }
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            null
        }
        downloadCount = config?.optInt("download_count") ?: 0
        displayFrequency = config?.optInt("display_frequency") ?: 0
    }
}
