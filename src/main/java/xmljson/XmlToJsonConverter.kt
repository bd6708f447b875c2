package xmljson

import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.util.regex.Pattern

/**
 * Turns an XML tree read from a pull parser into JSON. Tags become keys; attributes and child tags become
 * members of the tag's object and text becomes its "content" member, or the tag's value when it has neither.
 * Repeated child tags become an array. The sets and maps below refine this per element path
 * ("/a/b" for a tag, "/a/b/attr" for an attribute).
 */
class XmlToJsonConverter {
    /** Tag paths always written as an array, even with a single element. */
    var pathSet = HashSet<String>()
    /** Same as [pathSet], matched as patterns against the tag path. */
    var patternSet = HashSet<Pattern>()
    /** Attribute path to the key it is written under. */
    var attributeNameMap = HashMap<String, String>()
    /** Tag path to the key its text is written under (default "content"). */
    var contentNameMap = HashMap<String, String>()
    /** Tag or attribute path to the type its text is converted to (Integer, Long, Double, Boolean). */
    var pathClassMap = HashMap<String, Class<*>>()
    /** Attribute paths left out. */
    var attributeSet = HashSet<String>()
    /** Tag paths left out, with everything under them. */
    var tagSet = HashSet<String>()
    var jsonObject: JSONObject? = null

    /** Reads the parser's events into [element] until its end tag (or the end of the document). */
    fun parse(element: XmlElement, parser: XmlPullParser) {
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> {
                    val child = XmlElement(element.path + "/" + parser.name, parser.name)
                    for (i in 0 until parser.attributeCount) {
                        child.attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                    }
                    element.children.add(child)
                    parse(child, parser)
                }
                XmlPullParser.TEXT -> element.content.append(parser.text)
                XmlPullParser.END_TAG, XmlPullParser.END_DOCUMENT -> return
            }
        }
    }

    /** JSON of the children of [root]; the root itself has no key. */
    fun toJsonObject(root: XmlElement): JSONObject {
        val json = JSONObject()
        putChildren(json, root)
        return json
    }

    private fun putChildren(json: JSONObject, element: XmlElement) {
        element.children.filter { it.path !in tagSet }.groupBy { it.name }.forEach { (name, list) ->
            val path = list[0].path
            if (list.size > 1 || path in pathSet || patternSet.any { it.matcher(path).matches() }) {
                json.put(name, JSONArray(list.map { toJsonValue(it) }))
            } else {
                json.put(name, toJsonValue(list[0]))
            }
        }
    }

    private fun toJsonValue(element: XmlElement): Any {
        val text = element.content.toString().trim()
        val attributes = element.attributes.filterKeys { element.path + "/" + it !in attributeSet }
        if (attributes.isEmpty() && element.children.isEmpty()) {
            return convert(element.path, text)
        }
        val json = JSONObject()
        attributes.forEach { (name, value) ->
            val path = element.path + "/" + name
            json.put(attributeNameMap[path] ?: name, convert(path, value))
        }
        putChildren(json, element)
        if (text.isNotEmpty()) {
            json.put(contentNameMap[element.path] ?: "content", convert(element.path, text))
        }
        return json
    }

    private fun convert(path: String, text: String): Any {
        return when (pathClassMap[path]) {
            Int::class.javaObjectType -> text.toIntOrNull() ?: text
            Long::class.javaObjectType -> text.toLongOrNull() ?: text
            Double::class.javaObjectType -> text.toDoubleOrNull() ?: text
            Boolean::class.javaObjectType -> text.toBooleanStrictOrNull() ?: text
            else -> text
        }
    }

    override fun toString(): String = jsonObject.toString()
}
