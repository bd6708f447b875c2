package xmljson

/**
 * One XML element read by [XmlToJsonConverter]. [path] is the slash-joined chain of tag names from the
 * document root ("/rss/channel/item"); the dummy root has an empty path.
 */
class XmlElement(val path: String, val name: String) {
    val attributes = LinkedHashMap<String, String>()
    val children = mutableListOf<XmlElement>()
    val content = StringBuilder()
}
