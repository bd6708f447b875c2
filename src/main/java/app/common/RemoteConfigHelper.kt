/*
 * Reads Firebase Remote Config values by key, logs boolean and string reads, and substitutes a
 * default for empty strings. It also checks hosts against a JSON blacklist held in config.
 */
package app.common

import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import logging.AppLog
object RemoteConfigHelper {

    @JvmStatic
    fun getBooleanConfig(key: String): Boolean {

        val remoteValue = FirebaseRemoteConfig.getInstance()
            .getBoolean(key)
        AppLog.log("Nimbus::", "getBoolean::remoteValue=$remoteValue")
        return remoteValue
    }

    @JvmStatic
    fun getLongConfig(key: String): Long {
        // Firebase returns 0 when the key has no value, which LaunchHandler treats as unset.
        return FirebaseRemoteConfig.getInstance().getLong(key)
    }

    /**
     * Retrieve a String value for a given key, falling back to [default] when it is empty.
     */
    @JvmStatic
    fun getStringConfig(key: String, default: String): String {
        val remoteValue = FirebaseRemoteConfig.getInstance().getString(key)

        AppLog.log("Nimbus::", "getString::remoteValue=".plus(remoteValue))
        return if (TextUtils.isEmpty(remoteValue)) {
            AppLog.log("Nimbus::", "getString:: return default value:".plus(default))
            default
        } else {
            remoteValue
        }
    }

    @JvmStatic
    fun isBlockedHost(host: String?): Boolean {
        // Null or blank hosts are never blocked.
        if (host == null || host.isBlank()) return false

        // 1. 获取黑名单字符串
        val configJson = getStringConfig("parse_host_blacklist", "")

        // runCatching is inline, so the return inside exits isBlockedHost; a config that is not a
        // JSON array of strings is ignored and only the fixed host below is checked.
        runCatching {
            // 2. 尝试解析 JSON 并检查
            val jsonArray = JSONArray(configJson)
            val size = jsonArray.length()
            for (i in 0 until size) {
                if (host == jsonArray.getString(i)) {
                    return true
                }
            }
        }

        // 3. 始终屏蔽的站点
        return host == "www.xvideos.com"
    }
}
