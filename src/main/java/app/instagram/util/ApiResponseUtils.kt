/*
 * Helpers for Instagram web API responses: a recursive search of parsed JSON for the shortcode web
 * info node, HTML-to-text conversion, and a status check on FetchResult where only code 2000
 * counts as success.
 */
package app.instagram.util

import android.text.Html
import fetch.FetchResult
import org.json.JSONArray
import org.json.JSONObject

object ApiResponseUtils {

  // Depth-first search through nested objects and arrays for the shortcode web info node
  fun findShortcodeWebInfo(value: Any): Any? {
    if (value is JSONObject) {
      // An object holding the key returns its value at once, before any child is searched, so the
      // outermost match on a branch wins.
      if (value.has("xdt_api__v1__media__shortcode__web_info")) {
        return value.get("xdt_api__v1__media__shortcode__web_info")
      }
      val keys = value.keys()
      while (keys.hasNext()) {
        val result = findShortcodeWebInfo(value.get(keys.next()))
        if (result != null) return result
      }
      return null
    }

    if (value is JSONArray) {
      val length = value.length()
      for (i in 0 until length) {
        val result = findShortcodeWebInfo(value.get(i))
        if (result != null) return result
      }
    }
    // Leaves such as strings and numbers match neither branch and give null.
    return null
  }

  fun stripHtml(value: String?): String {
    // A null input is treated as an empty string, so the result is never null.
    return Html.fromHtml(value ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
  }

  fun isSuccessStatus(fetchResult: FetchResult<*>?): Boolean {
    return fetchResult != null && fetchResult.code == 2000
  }

  fun describeStatus(fetchResult: FetchResult<*>?): String {
    return if (isSuccessStatus(fetchResult)) "success" else "fail, $fetchResult"
  }
}
