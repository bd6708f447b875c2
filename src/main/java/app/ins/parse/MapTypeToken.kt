/*
 * Gson type token capturing Map<String, Any> so generic JSON deserializes into maps.
 */
package app.ins.parse

import com.google.gson.reflect.TypeToken

internal class MapTypeToken : TypeToken<Map<String, Any>>()
