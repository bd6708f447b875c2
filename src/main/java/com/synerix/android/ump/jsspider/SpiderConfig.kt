/*
 * Describes one named script-driven spider with its weight, timeout in seconds, supported type and
 * major flag. It can be built from an asset file's text and checked for support and validity.
 */
package com.synerix.android.ump.jsspider

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import free.video.downloader.converter.music.App

@Keep
data class SpiderConfig(
    /**
     * 网站标识
     */
    @SerializedName(value = "name", alternate = ["website"])
    val name: String,
    /**
     * JS执行脚本
     */
    @SerializedName(value = "js", alternate = ["spiderJs"])
    var js: String = "",
    /**
     * 权重
     */
    var weight: Int = 1,
    /**
     * 超时时间, 单位是秒
     */
    var timeout: Int = 10,
    /**
     * 支持类型, "all" 表示全部
     */
    var supportType: String = "all",
    /**
     * 是否是主脚本
     */
    var isMajor: Boolean = false,
) {
    companion object {

        fun loadFromAssets(
            context: App,
            fileName: String,
            spiderTag: String,
        ): SpiderConfig {
            var js = ""
            // Reads the whole asset as text and closes the reader afterwards; a missing asset
            // makes open throw instead of returning an empty script.
            context.assets.open(fileName).bufferedReader().use {
                js = it.readText()
            }
            return SpiderConfig(name = spiderTag, js = js)
        }
    }

    /**
     * Multiplies by a Long, so the default of 10 gives 10000 ms without Int overflow.
     */
    val timeoutInMs get() = timeout * 1000L

    fun isSupport(supportType: String): Boolean {
        // A config marked "all" matches any requested type, but a request for "all" only matches
        // configs whose supportType is "all".
        return this.supportType == supportType || this.supportType == "all"
    }

    /**
     * Both the name and the script must be non-empty; a config loaded from an empty asset fails
     * this check.
     */
    fun isValid(): Boolean {
        return name.isNotEmpty() && js.isNotEmpty()
    }
}
