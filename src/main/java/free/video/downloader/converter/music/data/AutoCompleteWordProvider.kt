/*
 * Builds the suggestion list for an autocomplete input from several sources: clipboard text,
 * browsing history reduced to site roots, favorites, recommended site categories, a fixed table of
 * popular sites, keywords from an asset file and saved search words. getAutoCompleteItems gathers
 * all of them into an insertion-ordered set. getCompleteItemsWhenEmpty gathers a shorter set: the
 * five newest history sites or one search word, plus favorites and recommended sites. Both hand
 * the set to removeDuplicateItems, which keeps the first item per URL host and rewrites a few
 * hosts to fixed landing pages, so the order in which sources are added decides which duplicate
 * survives.
 */
package free.video.downloader.converter.music.data

import app.db.history.WebHistoryBean
import app.favorite.WebSiteReposity
import app.media3.SearchEngines
import app.util3.ClipboardUtils
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import logging.AppLog
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.model.NovaDatabase
import android.text.TextUtils
import android.webkit.URLUtil
import java.io.IOException
import java.net.URL
import java.util.Locale
import kotlin.math.min
import org.json.JSONArray

object AutoCompleteWordProvider {
    const val TAG = "AutoCompleteWordProvider"

    /**
     * Type codes stored in each item's type; removeDuplicateItems never deduplicates
     * TYPE_PAST_BOARD items, which hold clipboard text.
     */
    const val TYPE_SEARCH = 0
    const val TYPE_WEB_HISTORY = 1
    const val TYPE_BOOKMARK = 2
    const val TYPE_DEFAULT_LIST = 3

    const val TYPE_PAST_BOARD = 4

    /**
     * Display title to URL pairs added as TYPE_SEARCH items after the recommended sites;
     * linkedMapOf keeps this listing order in the output.
     */
    private val hotWebsite: Map<String, String> = linkedMapOf(
        "imgur" to "https://imgur.com",
        "IMDb" to "https://www.imdb.com",
        "qq.com" to "https://www.qq.com",
        "wiki" to "https://www.wiki.com",
        "The Weather" to "https://www.weather.com",
        "reddit" to "https://www.reddit.com",
        "tumblr" to "https://www.tumblr.com",
        "yahoo" to "https://www.yahoo.com",
        "USA TODAY" to "https://www.usatoday.com",
        "Pinterest" to "https://www.pinterest.com",
        "Amazon" to "https://www.amazon.com",
        "Apple" to "https://www.apple.com",
        "Ask.com" to "https://www.ask.com",
        "Sina" to "https://www.sina.com",
        "Dailymotion" to "https://www.dailymotion.com",
        "Fox News" to "https://foxnews.com",
        "Linked in" to "https://www.linkedin.com",
        "CNN" to "https://cnn.com",
        "BBC Home" to "https://www.bbc.co.uk",
        "Bing" to "https://www.bing.com",
        "BuzzFeed" to "https://buzzfeed.com",
        "Netflix" to "https://netflix.com",
        "NBC NEWS" to "https://www.nbcnews.com",
        "MSN" to "https://www.msn.com"
    )

    private val specialDomainSite: Map<String, String> = linkedMapOf(
        "watch.plex.tv" to "https://watch.plex.tv/movies-and-shows",
        "ncs.io" to "https://ncs.io/music",
        "vimeo.com" to "https://vimeo.com/watch",
        "m.freemake.com" to "https://m.freemake.com/free_video_converter_top/",
        "www.freemake.com" to "https://m.freemake.com/free_video_converter_top/"
    )

    // Result page prefix of the selected search engine; such history entries are not suggested.
    private val excludePrefixUrl: String get() = run {
        // Evaluated on each use, so the engine selected at that moment decides the prefix.
        // The DuckDuckGo prefix is the bare site, so every duckduckgo.com
        // history entry is excluded.
        when (SearchEngines.getViewModel().value) {
            "Google" -> {
                "https://www.google.com/search"
            }

            "GoogleVideo" -> {
                "https://www.google.com/search"
            }

            "Bing" -> {
                "https://www.bing.com/search"
            }

            "BingVideo" -> {
                "https://www.bing.com/videos/search"
            }

            "Yahoo" -> {
                "https://search.yahoo.com/search"
            }

            "YahooVideo" -> {
                "https://video.search.yahoo.com/search"
            }

            "DuckDuckGoAll" -> {
                "https://duckduckgo.com"
            }

            "DuckDuckGoVideo" -> {
                "https://duckduckgo.com"
            }

            "Yandex" -> {
                "https://yandex.ru/yandsearch"
            }

            "YandexVideo" -> {
                "https://yandex.ru/video/search"
            }

            "Ask" -> {
                "https://www.ask.com/web"
            }

            "StartPage" -> {
                "https://www.startpage.com/do/search"
            }

            "Baidu" -> {
                "https://www.baidu.com/s"
            }

            "BaiduVideo" -> {
                "https://www.baidu.com/sf/vsearch"
            }

            else -> {
                "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8"
            }
        }
    }


    /**
     * Cache filled by getNativeKeyLabel the first time it finds the list empty; while it stays
     * empty, the asset is read again on each call.
     */
    val nativeSearchKeyList = mutableListOf<String>()


    /**
     * Walks the set in insertion order and returns a list; callers pass linked sets, so earlier
     * sources win host collisions.
     */
    private fun removeDuplicateItems(inputSet: Set<AutoCompleteItem>): ArrayList<AutoCompleteItem> {
        val deduplicatedList = ArrayList<AutoCompleteItem>()
        if (inputSet.isEmpty())
            return deduplicatedList

        val seenMainUrl = linkedMapOf<String, Boolean>()

        inputSet.forEach { item ->
            if (!item.value.startsWith("http", true) || item.type == TYPE_PAST_BOARD) {
                deduplicatedList.add(item)
                return@forEach
            }

            // An unparsable URL counts as host "", so of "httpfoo" and "httpbar" only the first is
            // kept.
            var host = extractDomain(item.value)
            if (host == null) {
                host = ""
            }

            if (host in seenMainUrl) {
                return@forEach
            }
            if (isSpecialDomain(host)) {
                var webUrl = specialDomainSite[host] ?: ""
                // The rewritten item keeps type, title and icon but takes the mapped page as both
                // desc and value.
                deduplicatedList.add(
                    AutoCompleteItem(
                        item.type,
                        item.title,
                        webUrl,
                        item.iconUrl,
                        webUrl
                    )
                )
                seenMainUrl[host] = true
                return@forEach
            }

            deduplicatedList.add(item)
            seenMainUrl[host] = true
        }
        return deduplicatedList
    }

    /**
     * Case-insensitive prefix test; excludePrefixUrl is read again for each URL tested.
     */
    private fun shouldExclude(url: String): Boolean {
        return url.startsWith(excludePrefixUrl, true)
    }

    /**
     * Returns the cached keyword list, loading it from the key_search.json asset array on first
     * use.
     */
    private fun getNativeKeyLabel(): List<String> {
        val emptyList = emptyList<String>()
        if (nativeSearchKeyList.isEmpty()) {
            var data: List<String> = try {
                val json = getJsonFromAssets("key_search.json")
                // A blank asset returns here, so nothing is cached and "SSYouTuBe" is not added.
                if (json.isBlank()) return emptyList
                val jsonArray = JSONArray(json)
                val keys = mutableListOf<String>()
                val count = jsonArray.length()
                for (i in 0 until count) {
                    keys.add(jsonArray.getString(i))
                }
                keys
            } catch (t: Throwable) {
                emptyList
            }

            // Checked only while the cache is empty, so the answer at the first successful load is
            // kept; with an empty asset list and this check true, the cache holds just
            // "SSYouTuBe".
            if (GlobalConfig.canShowSS()) {
                data = ArrayList<String>().apply {
                    add("SSYouTuBe")
                    addAll(data)
                }
            }

            nativeSearchKeyList.addAll(data)
        }
        return nativeSearchKeyList
    }

    /**
     * Reads the whole asset as text; Kotlin's bufferedReader uses UTF-8 by default, and both
     * streams are closed by use.
     */
    @Throws(IOException::class)
    private fun getJsonFromAssets(fileName: String): String {
        val context = App.instance
        context?.assets?.open(fileName)?.use {
            return it.bufferedReader().use { reader -> reader.readText() }
        }
        // Reached when App.instance is null.
        return ""
    }

    /**
     * Sources are inserted in this order: clipboard, history, favorites, recommended sites, hot
     * sites, asset keywords, saved search words; removeDuplicateItems then prefers the earlier
     * source for a shared host. Database reads run on the calling thread, which the final log
     * records.
     */
    fun getAutoCompleteItems(): ArrayList<AutoCompleteItem> {
        val start = System.currentTimeMillis()
        val autoCompleteItemSet = linkedSetOf<AutoCompleteItem>()

        App.instance?.applicationContext?.let {
            val clipText = ClipboardUtils.readClipText(it)
            if (clipText?.isNotBlank() == true) {
                autoCompleteItemSet.add(
                    AutoCompleteItem(
                        TYPE_PAST_BOARD,
                        clipText,
                        clipText,
                        "",
                        clipText
                    )
                )
            }
        }

        // A null LiveData value skips history entirely.
        val webHistories: List<WebHistoryBean>? = WebHistoryManager.historyLiveData
            .value?.filter {
                !shouldExclude(it.url)
            }

        webHistories?.forEach { webHistoryBean ->
            val extractMainUrlAndHost = extractMainUrlAndHost(webHistoryBean.url)
                ?: return@forEach
            val mainUrl = extractMainUrlAndHost.first
            val title = extractTitleFromHost(extractMainUrlAndHost.second)
            val icon = webHistoryBean.iconLocalPath
            autoCompleteItemSet.add(
                AutoCompleteItem(
                    TYPE_WEB_HISTORY,
                    title,
                    mainUrl,
                    icon,
                    mainUrl
                )
            )
        }

        // App.instance is dereferenced with !! here, so this method needs the application instance
        // to be set.
        val favoriteSiteBeans: List<FavoriteBean>? =
            NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)?.getFavoriteSiteDao()?.getAll()
        favoriteSiteBeans?.forEach { favoriteSiteBean ->
            if (URLUtil.isNetworkUrl(favoriteSiteBean.url) && !TextUtils.isEmpty(favoriteSiteBean.title)) {
                autoCompleteItemSet.add(
                    AutoCompleteItem(
                        TYPE_BOOKMARK,
                        favoriteSiteBean.title,
                        favoriteSiteBean.url,
                        "",
                        favoriteSiteBean.url
                    )
                )
            }
        }

        fillDefaultSearchList(autoCompleteItemSet)

        hotWebsite.forEach { item ->
            autoCompleteItemSet.add(
                AutoCompleteItem(
                    TYPE_SEARCH,
                    item.key,
                    item.value,
                    "",
                    item.value
                )
            )
        }

        // For keyword items, desc is the formatted search_hint1 text and value carries
        // the raw keyword.
        getNativeKeyLabel().forEach {
            autoCompleteItemSet.add(
                AutoCompleteItem(
                    type = TYPE_SEARCH,
                    title = it,
                    desc = App.instance?.getString(R.string.search_hint1, it) ?: "",
                    iconUrl = "",
                    value = it
                )
            )
        }

        // Words from searchRecordDao are offered as search suggestions after the built-in
        // keywords.
        MediaInfoDatabase.Provider.getInstance(App.instance!!)?.searchRecordDao()?.getAll()
            ?.forEach {
                autoCompleteItemSet.add(
                    AutoCompleteItem(
                        type = TYPE_SEARCH,
                        title = it.text,
                        desc = App.instance?.getString(R.string.search_hint1, it.text) ?: "",
                        iconUrl = "",
                        value = it.text
                    )
                )
            }

        // Logs the elapsed milliseconds and the thread name.
        AppLog.info(
            TAG, "invoke getAutoCompleteItems " +
                    "fun time cost: ${System.currentTimeMillis() - start} " +
                    "thread id: ${Thread.currentThread().name}"
        )

        return removeDuplicateItems(autoCompleteItemSet)
    }

    /**
     * Appends social, music, video and picture sites in that order, skipping any category list
     * that is null; a null name or URL becomes "".
     */
    private fun fillDefaultSearchList(autoCompleteItemSet: MutableSet<AutoCompleteItem>) {
        val defaultSiteList = ArrayList<RecommendSiteBean>()
        WebSiteReposity.socialSites?.let { defaultSiteList.addAll(it) }
        WebSiteReposity.musicSites?.let { defaultSiteList.addAll(it) }
        WebSiteReposity.videoSites?.let { defaultSiteList.addAll(it) }
        WebSiteReposity.pictureSites?.let { defaultSiteList.addAll(it) }

        defaultSiteList.forEach { item ->
            autoCompleteItemSet.add(
                AutoCompleteItem(
                    TYPE_DEFAULT_LIST,
                    item.name ?: "",
                    item.url ?: "",
                    "",
                    item.url ?: ""
                )
            )
        }
    }

    /**
     * Omits hot sites, asset keywords and the full search-word list that getAutoCompleteItems
     * adds.
     */
    fun getCompleteItemsWhenEmpty(): ArrayList<AutoCompleteItem> {
        val autoCompleteItemSet = linkedSetOf<AutoCompleteItem>()

        App.instance?.applicationContext?.let {
            val clipText = ClipboardUtils.readClipText(it)
            if (clipText?.isNotBlank() == true) {
                autoCompleteItemSet.add(
                    AutoCompleteItem(
                        TYPE_PAST_BOARD,
                        clipText,
                        clipText,
                        "",
                        clipText
                    )
                )
            }
        }

        val webHistories: List<WebHistoryBean>? = WebHistoryManager.historyLiveData
            .value?.filter {
                !shouldExclude(it.url)
            }

        // Newest first; with 8 surviving entries the first 5 are used, with 3 all 3 are used.
        val sortedWebHistories = webHistories?.sortedByDescending { it.createTimeMillis }
        val recentCount = min(5, sortedWebHistories?.size ?: 0)
        if (recentCount > 0) {
            // Unparsable URLs are skipped and repeated hosts collapse later, so fewer than five
            // history items can appear.
            sortedWebHistories?.subList(0, recentCount)?.forEach { webHistoryBean ->
                val extractMainUrlAndHost = extractMainUrlAndHost(webHistoryBean.url)
                    ?: return@forEach
                val mainUrl = extractMainUrlAndHost.first
                val title = extractTitleFromHost(extractMainUrlAndHost.second)
                val icon = webHistoryBean.iconLocalPath
                autoCompleteItemSet.add(
                    AutoCompleteItem(
                        TYPE_WEB_HISTORY,
                        title,
                        mainUrl,
                        icon,
                        mainUrl
                    )
                )
            }
        } else {

            // Only when no history survives the exclusion filter, the single newest
            // searchRecordDao word is shown, typed as web history.
            MediaInfoDatabase.Provider.getInstance(App.instance!!)?.searchRecordDao()?.getAll()
                ?.sortedByDescending { it.createTimeMillis }?.firstOrNull()?.let {
                    autoCompleteItemSet.add(
                        AutoCompleteItem(
                            type = TYPE_WEB_HISTORY,
                            title = it.text,
                            desc = App.instance?.getString(R.string.search_hint1, it.text) ?: "",
                            iconUrl = "",
                            value = it.text
                        )
                    )
                }

        }

        val favoriteSiteBeans: List<FavoriteBean>? =
            NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)?.getFavoriteSiteDao()?.getAll()
        favoriteSiteBeans?.forEach { favoriteSiteBean ->
            if (URLUtil.isNetworkUrl(favoriteSiteBean.url) && !TextUtils.isEmpty(favoriteSiteBean.title)) {
                autoCompleteItemSet.add(
                    AutoCompleteItem(
                        TYPE_BOOKMARK,
                        favoriteSiteBean.title,
                        favoriteSiteBean.url,
                        "",
                        favoriteSiteBean.url
                    )
                )
            }
        }

        fillDefaultSearchList(autoCompleteItemSet)

        return removeDuplicateItems(autoCompleteItemSet)
    }

    /**
     * Returns the java.net.URL host, or null when the string does not parse.
     */
    private fun extractDomain(url: String): String? {
        try {
            val uri = URL(url)
            return uri.host
        } catch (_: Throwable) {

        }
        return null
    }

    private fun extractMainUrlAndHost(url: String): Pair<String, String>? {
        try {
            val uri = URL(url)
            return Pair(
                "${uri.protocol}://${uri.host}/",
                uri.host
            )
        } catch (_: Throwable) {
        }
        return null
    }

    private fun extractTitleFromHost(host: String?): String {
        if (host.isNullOrBlank())
            return ""

        val splitHost =
            host.split(".").filter { it != "www" && it != "com" }
        if (splitHost.isEmpty()) return ""

        val builder = StringBuilder()
        splitHost.reversed().forEach {
            if (builder.isNotEmpty())
                builder.append(" ")

            val str = it.replaceFirstChar { ch ->
                if (ch.isLowerCase()) ch.titlecase(java.util.Locale.ROOT) else ch.toString()
            }

            builder.append(str)
        }
        return builder.toString()
    }

    private fun isSpecialDomain(mainUrl: String): Boolean {
        return specialDomainSite.containsKey(mainUrl)
    }

    fun transformSpecialDomain(host: String): String {
        return specialDomainSite[host] ?: "https://${host}/"
    }
}
