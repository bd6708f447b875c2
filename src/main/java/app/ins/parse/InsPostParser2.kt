package app.ins.parse

import app.instagram.util.ApiResponseUtils
import com.synerix.android.ump.ins.data.InsPostData
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Reads a post from an Instagram page's HTML: the first inline script that carries the shortcode web
 * info, whose first item is the post. A page without one throws, as the other page parsers do.
 */
class InsPostParser2 {

    fun parsePostFromHtml(url: String, body: String, type: Boolean): InsPostData {
        val matcher = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL).matcher(body)
        while (matcher.find()) {
            val script = matcher.group(1) ?: continue
            if (!script.contains("xdt_api__v1__media__shortcode__web_info")) continue
            val items = (ApiResponseUtils.findShortcodeWebInfo(JSONObject(script)) as? JSONObject)?.optJSONArray("items")
            if (items != null && items.length() > 0) return MapperUtils.parsePost(items.getJSONObject(0))
        }
        throw IllegalStateException("data is null")
    }

    companion object {
        val instance by lazy { InsPostParser2() }
    }
}
