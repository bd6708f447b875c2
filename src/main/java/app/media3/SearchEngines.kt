/*
 * Picks the search engine to use: a non-empty stored user choice first, else the remote-config
 * value if it is in the accepted list, else "Google". It also holds one lazily created live-data
 * object.
 */
package app.media3

import androidx.lifecycle.MutableLiveData
import app.common.RemoteConfigHelper
import app.player.ServerParseMessageSupplier
import free.video.downloader.converter.music.App

object SearchEngines {
    val searchEngines: List<String> = listOf(
        "Google",
        "GoogleVideo",
        "Baidu",
        "BaiduVideo",
        "Bing",
        "BingVideo",
        "DuckDuckGoAll",
        "DuckDuckGoVideo",
        "StartPage",
        "Yandex",
        "YandexVideo",
        "Yahoo",
        "YahooVideo",
        "Ask",
    )

    /**
     * Built on the first getViewModel call and reused after that; the cast fails unless the
     * supplier returns a MutableLiveData.
     */
    val lazyViewModel: Lazy<MutableLiveData<String>> =
        lazy { ServerParseMessageSupplier(3).invoke() as MutableLiveData<String> }

    fun getViewModel(): MutableLiveData<String> {
        return lazyViewModel.value
    }

    fun getDefaultSearchEngine(): String {
        val configured =
            RemoteConfigHelper.getStringConfig("aha_search_engine", "Google")
        val list = searchEngines
        // A configured name outside the list, such as "Foo", falls back to "Google"; matching is
        // case-sensitive.
        val defaultEngine = if (list.contains(configured)) {
            configured
        } else {
            "Google"
        }
        val application = App.instance

        // A non-empty engine chosen by the user wins over the configured default.
        val stored = application?.getSharedPreferences("common_sp", 0)?.getString("user_pref_search_engine", "")
        // A missing app instance or an empty stored string both become null, so the default engine
        // is returned.
        val userChoice = if (stored == null || stored.length == 0) {
            null
        } else {
            stored
        }
        return userChoice ?: defaultEngine
    }
}
