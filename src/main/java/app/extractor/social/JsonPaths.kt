package app.extractor.social

import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.Option
import com.jayway.jsonpath.spi.json.JsonSmartJsonProvider
import com.jayway.jsonpath.spi.mapper.JsonSmartMappingProvider
import net.minidev.json.JSONValue
import net.minidev.json.parser.JSONParser

/**
 * JSONPath reads for the Facebook page parsers, on Jayway json-path. Objects come back as maps and
 * arrays as lists whose toString() is their JSON text, leaves as String, Number or Boolean; a
 * missing path, a null document or text that is not JSON gives null instead of an exception.
 *
 * A path may leave out the leading "$" ("..x", ".x" or "x"). An index right after a deep scan
 * picks from the matches, so "$..owner[0]" is the first owner found anywhere in the document.
 */
object JsonPaths {
    // json-smart's JSONObject, not the ordered default's LinkedHashMap, so a node prints as JSON.
    private val configuration: Configuration = Configuration.builder()
        .jsonProvider(JsonSmartJsonProvider(JSONParser.MODE_PERMISSIVE, JSONValue.defaultReader.DEFAULT))
        .mappingProvider(JsonSmartMappingProvider())
        .options(Option.SUPPRESS_EXCEPTIONS)
        .build()

    private val indexPattern = Regex("\\[(\\d+)]")

    /** Parses JSON text into maps, lists and leaves. */
    fun parse(text: String?): Any? {
        if (text == null) return null
        return try {
            configuration.jsonProvider().parse(text)
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Reads [path] from [json], a parsed node or JSON text. */
    fun read(json: Any?, path: String): Any? {
        var node: Any? = if (json is String) parse(json) else json
        var rest = when {
            path.startsWith("$") -> path
            path.startsWith(".") -> "$$path"
            else -> "$.$path"
        }
        while (node != null) {
            // The first index that follows a deep scan ends the part Jayway reads as a list of
            // matches; the rest of the path goes on from the chosen match.
            val index = indexPattern.findAll(rest).firstOrNull {
                rest.substring(0, it.range.first).contains("..")
            } ?: break
            val matches = evaluate(node, rest.substring(0, index.range.first)) as? List<*>
            node = matches?.getOrNull(index.groupValues[1].toInt())
            rest = "$" + rest.substring(index.range.last + 1)
        }
        if (node == null) return null
        return if (rest == "$") node else evaluate(node, rest)
    }

    /** Whether [path] leads to a value in [json]. */
    fun has(json: Any?, path: String): Boolean = read(json, path) != null

    private fun evaluate(node: Any, path: String): Any? {
        return try {
            JsonPath.compile(path).read<Any?>(node, configuration)
        } catch (e: RuntimeException) {
            null
        }
    }
}
