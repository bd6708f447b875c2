/*
 * Parses a JSON object into a HashMap with one shared Gson, returning null for null, empty or
 * unparsable input.
 */
package app.download.analytics

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonUtils {


    val gson = Gson()

    fun parseHashMap(json: String?) : HashMap<*, *>? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(json, HashMap::class.java)
        } catch (ignore: JsonParseException) {
            null
        } catch (ignore: ClassCastException) {
            null
        }
    }

}
