/*
 * Holds the settings that an Instagram link parse reads, including the result callback and
 * entrance type, plus a cookie-backed AppConfig. CookieConfig reads the WebView cookie store for
 * the Instagram site. getApiKey returns the whole cookie string. Both getApiKey and isEnabled
 * record any exception and then treat it as no cookie.
 */
package app.facebook

import android.webkit.CookieManager
import app.common.RemoteConfigHelper
import app.download.link.EntranceType
import app.download.link.PrimaryResultNotifier
import app.instagram.AppConfig
import app.util3.EventAgent
import java.util.regex.Pattern

class InsParser {
    var callback: PrimaryResultNotifier? = null
    var sourceType = EntranceType.NONE
    var downloadTag: String? = "link_download"
    var enabled: Boolean = false

    class CookieConfig : AppConfig() {
        override val userAgent: String
            get() = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"

        override fun getApiKey(): String? {
            return try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }
        }

        /**
         * True when the remote value is 0; any other value gives false.
         */
        override val isDebugBuild: Boolean
            get() = RemoteConfigHelper.getLongConfig("is_enable_simple_spider") == 0L

        override fun isEnabled(): Boolean {
            val cookieStr = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }
            // Requires a non-empty sessionid value: a=1; sessionid=abc captures abc and gives
            // true, while sessionid= followed by a semicolon captures an empty group and gives
            // false.
            return !cookieStr.isNullOrEmpty()
                    && Pattern.compile(".*sessionid=([^;]*).*").matcher(cookieStr).let {
                it.matches() && (it.group(1)?.length ?: 0) > 0
            }
        }

        override val extraParams: LinkedHashMap<String, String>
            get() {
                return LinkedHashMap<String, String>()
            }
    }
}
