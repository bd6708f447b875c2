/*
 * Pulls post data out of an HTML page. It finds the first inline script that contains the media
 * web info marker and parses it as JSON. It then hands the first items entry of the object from
 * InsParserHelper.recursiveFindFirst to InsItemParser.parseItem. No script, no items, or a failure
 * caught in the try all end in ObneNexException(3302).
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.parser.ObneNexException
import org.json.JSONObject
import java.util.regex.Pattern
import app.instagram.util.InsParserHelper

object ShortcodeWebParser : (String) -> Any {
    override fun invoke(body: String): Any {
        // find the first inline script that carries the media web info
        val matcher = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL).matcher(body)
        var script: String? = null
        while (matcher.find()) {
            val html = matcher.group(1)
            if (html != null && html.contains("xdt_api__v1__media__shortcode__web_info")) {
                script = html
                break
            }
        }
        var postData: InsPostData? = null

        if (script != null) {
            // This is outside the try, so a non-JSON script throws JSONException instead of
            // ObneNexException.
            val scriptJson = JSONObject(script)

            try {
                val webInfo =
                    InsParserHelper.recursiveFindFirst(scriptJson) as? JSONObject

                val items = webInfo?.optJSONArray("items")
                if (items != null && items.length() > 0) {
                    postData = InsItemParser.parseItem(items.get(0) as JSONObject)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return postData ?: throw ObneNexException(3302)
    }
}
