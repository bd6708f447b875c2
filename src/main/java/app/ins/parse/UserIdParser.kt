/*
 * Reads data.user.id from a JSON reply and returns it, or an empty string when data or user is
 * missing. Malformed JSON throws JSONException to the caller.
 */
package app.ins.parse

import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

internal object UserIdParser {
    @Throws(JSONException::class)
    fun parseUserId(content: String): String {
        Logger2.d { "InsUserId:: parseFirstPage: content.length: " + content.length }
        val json = JSONObject(content)
        val data = json.optJSONObject("data")
        if (data != null) {
            val user = data.optJSONObject("user")
            if (user != null) {
                val id = user.optString("id")
                var idStr: String
                idStr = if ((id == null)) "" else id
                return idStr
            }
        }
        return ""
    }
}
