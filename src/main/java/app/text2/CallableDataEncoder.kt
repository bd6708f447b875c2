package app.text2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a callable-function argument into the JSON value sent under "data": a map becomes a
 * JSONObject of its encoded values (keys must be strings), null becomes JSONObject.NULL, and
 * strings, numbers, booleans and JSON values stay as they are.
 */
class CallableDataEncoder {
    fun encode(obj: Any?): Any = when (obj) {
        null -> JSONObject.NULL
        is String, is Number, is Boolean, is JSONObject, is JSONArray -> obj
        is Map<*, *> -> JSONObject().also { json ->
            obj.forEach { (key, value) -> json.put(key as String, encode(value)) }
        }
        else -> throw IllegalArgumentException("Object cannot be encoded in JSON: $obj")
    }
}
