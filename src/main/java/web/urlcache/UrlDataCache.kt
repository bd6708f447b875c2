package web.urlcache

import R.MediaAnalytics
import analytics.LogCategory
import android.net.Uri
import android.webkit.WebView
import app.downloader.parse.ParseInfo
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlinx.coroutines.Job
import logging.Logger2

/**
 * What one page of a browser tab has found: the media of the common parse (requests sniffed from
 * the page) in [commonCache], the media of the adapter parse (page script and site extractors) in
 * [activeCache], and the parse state the download button shows. The web view keeps one per page key
 * ([pageTag]) and swaps the current one when the page changes.
 *
 * Listeners hear of it through the three callbacks: [onCreate] when media first become visible,
 * [onUpdate] on later data and state changes, [onRemove] (with whether media are left) when adapter
 * data is cleared. They are called outside this cache's locks.
 */
class UrlDataCache(
    @JvmField val webView: WebView,
    @JvmField val pageTag: String,
    @JvmField val url: String,
    private val onCreate: (UrlDataCache) -> Any?,
    val onUpdate: (UrlDataCache) -> Any?,
    private val onRemove: (UrlDataCache, Boolean) -> Any?,
) {
    /** Prefix of this cache's log lines. */
    @JvmField
    val cacheTag: String = "WebParentTag::UrlData@" + Integer.toHexString(System.identityHashCode(this))

    /** Whether the page is a Google search result page. */
    @JvmField
    val isGoogleSearch: Boolean = Uri.parse(url).let {
        it.host?.contains("google.") == true && it.path?.startsWith("/search") == true
    }

    /** False once the tab has left this page; true again when the page is shown anew. */
    @JvmField
    @Volatile
    var isRunning: Boolean = true

    /** Whether parsing starts by itself and the native download button shows (false on social sites). */
    @JvmField
    @Volatile
    var autoStart: Boolean = true

    @JvmField
    @Volatile
    var cacheState: CacheState = CacheState.NONE

    /** Set when a parse has completed for this page. */
    @Volatile
    var isParsed: Boolean = false

    @Volatile
    var parseType: ParseType = ParseType.NONE

    /**
     * Set when adapter results arrive asking to be shown; the download button takes it on its next
     * complete render and clears it.
     */
    @JvmField
    @Volatile
    var isActive: Boolean = false

    /** Request URLs already sniffed on this page, see [containsUrl]. */
    val sniffRecord: MutableSet<String> = HashSet()

    /** Stream URLs already parsed on this page, see [isParsed]. */
    val parseRecord: MutableSet<String> = HashSet()

    @JvmField
    val mediaState = MediaState()

    @JvmField
    val urlInfo = UrlInfo(url)

    @JvmField
    val commonCache = CommonCacheProxy(this)

    @JvmField
    val activeCache = AdapterCacheProxy(this)

    /** Whether listeners were told that media exist (guarded by this cache). */
    private var mediaAnnounced = false

    fun isRunning(): Boolean = isRunning

    fun getActiveCache(): AdapterCacheProxy = activeCache

    fun getUrlInfo(): UrlInfo = urlInfo

    /** Whether the page's media come from the common parse: type COMMON or ADAPTER_COMMON. */
    fun isCommonType(): Boolean {
        val type = parseType
        return type == ParseType.COMMON || type == ParseType.ADAPTER_COMMON
    }

    val isAdapterType: Boolean
        get() {
            val type = parseType
            return type == ParseType.ADAPTER || type == ParseType.ADAPTER_COMMON || type == ParseType.ADAPTER_UNITE
        }

    val isAdapterUniteType: Boolean
        get() = parseType == ParseType.ADAPTER_UNITE

    /** Whether the adapter parse is still loading more results. */
    val isCacheLoading: Boolean
        get() = activeCache.isLoading

    fun isStartParsed(): Boolean = synchronized(mediaState) { mediaState.startState != ParseStartState.NONE }

    /**
     * The media to show, by parse type: adapter results for ADAPTER and ADAPTER_UNITE, common results
     * for COMMON and NONE, both (adapter first) otherwise. A new set on every call.
     */
    val cachedInfos: LinkedHashSet<ParseInfo>
        get() {
            val type = parseType
            val result = LinkedHashSet<ParseInfo>()
            if (type != ParseType.COMMON && type != ParseType.NONE) {
                synchronized(activeCache) { result.addAll(activeCache.items) }
            }
            if (type != ParseType.ADAPTER && type != ParseType.ADAPTER_UNITE) {
                synchronized(commonCache) { result.addAll(commonCache.dataSet) }
            }
            return result
        }

    fun hasMedia(): Boolean = cachedInfos.isNotEmpty()

    /** Whether a sniffed request of this page may be parsed now. */
    fun canParse(): Boolean = isRunning && (autoStart || isStartParsed())

    /** True when [url] was sniffed on this page before (or is null); records it otherwise. */
    fun containsUrl(url: String?): Boolean {
        if (url == null) return true
        return synchronized(this) { !sniffRecord.add(url) }
    }

    /** True when the stream [url] was parsed on this page before (or is null); records it otherwise. */
    fun isParsed(url: String?): Boolean {
        if (url == null) return true
        return synchronized(this) { !parseRecord.add(url) }
    }

    /** Sets how the page's media are detected, and whether the native button shows. */
    fun setParseType(type: ParseType, showNativeBtn: Boolean) {
        Logger2.d(SupportTypeLog(this, type, showNativeBtn))
        synchronized(this) {
            parseType = type
            autoStart = showNativeBtn
        }
        onUpdate(this)
    }

    /**
     * Starts parsing the page on request (a tap when [fromAuto] is false). Results held so far are
     * published. True when a parse was started and there is nothing to show yet; false when the page
     * is no longer current, a parse was already started, or media are there to show.
     */
    fun startParse(fromAuto: Boolean): Boolean {
        Logger2.d { "$cacheTag:: startParse: isSupportCommon: ${isCommonType()}, isFromAuto: $fromAuto" }
        val started = !hasMedia()
        synchronized(this) {
            if (!isRunning) return false
            synchronized(mediaState) {
                if (mediaState.startState != ParseStartState.NONE) return false
                mediaState.startState = if (fromAuto) ParseStartState.AUTO else ParseStartState.MANUAL
            }
            cacheState = if (started) CacheState.START else CacheState.COMPLETE
        }
        publish(true, null)
        return started
    }

    /** Points event reports back at this page's url; called before listeners hear of the data. */
    fun notifyUrlChanged() {
        urlInfo.url = url
    }

    /**
     * Whether a data change goes out to the listeners now: when forced, when the page parses by
     * itself, or once a parse was started on it.
     */
    private fun isTransmitChanged(forceRefresh: Boolean): Boolean {
        Logger2.d(TransmitChangedLog(this, forceRefresh))
        return forceRefresh || autoStart || isStartParsed()
    }

    private fun onParseComplete(showDialog: Boolean, forceRefresh: Boolean) {
        Logger2.d(ParseCompleteLog(this, showDialog, forceRefresh))
        synchronized(this) {
            cacheState = CacheState.COMPLETE
            isParsed = true
            if (showDialog) isActive = true
        }
    }

    /** Tells the listeners about changed data: created when media first show, updated otherwise. */
    private fun publish(forceRefresh: Boolean, info: ParseInfo?) {
        if (!isTransmitChanged(forceRefresh)) {
            Logger2.d(DataChangedLog(this, info))
            return
        }
        val has = hasMedia()
        val created = synchronized(this) {
            val first = has && !mediaAnnounced
            mediaAnnounced = has
            first
        }
        if (created) onCreate(this) else onUpdate(this)
    }

    private fun publishRemoved() {
        val has = hasMedia()
        synchronized(this) { if (!has) mediaAnnounced = false }
        onRemove(this, has)
    }

    override fun toString(): String = "UrlDataCache($cacheTag, url=$url, parseType=$parseType, cacheState=$cacheState)"

    /** State of the parse start and of the media requests of the page; reset when the page restarts. */
    class MediaState {
        @JvmField
        var startState: ParseStartState = ParseStartState.NONE
        val pendingUrls: MutableList<String> = ArrayList()
        var retryCount: Int = 0
        val parsedUrls: MutableSet<String> = HashSet()
        var current: String? = null

        fun reset() {
            synchronized(this) {
                startState = ParseStartState.NONE
                pendingUrls.clear()
                retryCount = 0
                parsedUrls.clear()
                current = null
            }
        }
    }

    /**
     * The page url events are reported under, and for each kind of report the url it was last made
     * for, so each is made once per url. [NO_URL] means not yet.
     */
    class UrlInfo(@Volatile var url: String?) {
        var lastSuccUrl: String? = NO_URL
        var lastDetectUrl: String? = NO_URL
        var lastClickUrl: String? = NO_URL
        var lastCommonUrl: String? = NO_URL
        var lastUniteUrl: String? = NO_URL
        var lastAdapterSentUrl: String? = NO_URL
        var lastAdapterUrl: String? = NO_URL
        var lastRequestedUrl: String? = NO_URL
        var lastParsedUrl: String? = NO_URL

        /** Reports the common parse's first success on this url. */
        fun reportCommon() {
            val page = synchronized(this) {
                val page = url ?: return
                if (page == lastCommonUrl) return
                lastCommonUrl = page
                page
            }
            MediaAnalytics.logDetectSuccess(LogCategory.COMMON, page)
        }

        /** Reports that the adapter parse started on this url, once. */
        fun reportAdapter() {
            val page = synchronized(this) {
                val page = url ?: return
                if (page == lastAdapterUrl) return
                lastAdapterUrl = page
                page
            }
            MediaAnalytics.logDetectTrigger(LogCategory.ADAPTER, page)
        }

        /** Forgets every report made, so each is made again. */
        fun reset() {
            synchronized(this) {
                lastSuccUrl = NO_URL
                lastDetectUrl = NO_URL
                lastClickUrl = NO_URL
                lastCommonUrl = NO_URL
                lastUniteUrl = NO_URL
                lastAdapterSentUrl = NO_URL
                lastAdapterUrl = NO_URL
                lastRequestedUrl = NO_URL
                lastParsedUrl = NO_URL
            }
        }

        companion object {
            const val NO_URL = "sampleco"
        }
    }

    /**
     * Media of the common parse, the request headers seen per URL, and the count of common parses
     * running. Its own lock guards them.
     */
    class CommonCacheProxy(@JvmField val outer: UrlDataCache) {
        /** Common parses running: raised when one starts, lowered when it ends. */
        @JvmField
        var parseStartCount: Int = 0

        /** Request headers of the page's requests, by URL. */
        @JvmField
        val urlHeadMap: MutableMap<String, Map<String, String>> = HashMap()

        @JvmField
        var extraInfo: ParseExtraInfo? = null

        val dataSet: MutableList<ParseInfo> = ArrayList()

        /** The last media item handed to the listeners. */
        var latest: ParseInfo? = null

        /** Whether a common parse is still running, so its items are published when it ends. */
        fun isPending(): Boolean = synchronized(this) { parseStartCount > 0 }

        fun getUrlHeaders(url: String): Map<String, String>? = synchronized(this) { urlHeadMap[url] }

        /** Gives a found item the page's title and cover, when the page script reported them. */
        fun prepareParseInfo(info: ParseInfo?) {
            if (info == null) return
            val extra = synchronized(this) { extraInfo } ?: return
            val title = extra.title
            Logger2.d(ExtraInfoLog(outer, title, this))
            if (!title.isNullOrBlank()) {
                val ext = info.getFileExtension()
                info.name = if (ext.isEmpty()) title else "$title.$ext"
            }
            val cover = extra.coverUrl
            if (!cover.isNullOrBlank() && info.thumbnailUrl.isNullOrBlank()) {
                info.thumbnailUrl = cover
            }
        }

        /**
         * Called when a common parse ends. Once none is running, a page without a type becomes COMMON
         * if media were found, a running parse state completes, and the listeners are told.
         */
        fun updateParseType() {
            val hasData = synchronized(this) {
                if (parseStartCount > 0) return
                dataSet.isNotEmpty()
            }
            synchronized(outer) {
                if (hasData && outer.parseType == ParseType.NONE) outer.parseType = ParseType.COMMON
                if (outer.cacheState == CacheState.START) outer.cacheState = CacheState.COMPLETE
                if (hasData) outer.isParsed = true
            }
            outer.publish(false, null)
        }
    }

    /**
     * Media of the adapter parse, with the page script's request data and the job still adding to
     * them. Items are kept once each; adding an equal item replaces it in place.
     */
    class AdapterCacheProxy(@JvmField val outer: UrlDataCache) {
        /** What the page script sent for this page. */
        var requestData: WebMediaModel? = null

        /** Whether the script's JSON rule waits for a matching request (see WebAdapterAssist). */
        var useJSONParse: Boolean = false

        /** The job adding this data's items; cancelled when the data is reset. */
        var requestJob: Job? = null

        internal val items: MutableList<ParseInfo> = ArrayList()

        private var loading = false

        val isLoading: Boolean
            get() = synchronized(this) { loading }

        fun setLoading(loading: Boolean) {
            val changed = synchronized(this) {
                val changed = this.loading != loading
                this.loading = loading
                changed
            }
            if (changed) outer.onUpdate(outer)
        }

        private fun put(info: ParseInfo) {
            val index = items.indexOf(info)
            if (index >= 0) items[index] = info else items.add(info)
        }

        /** Replaces the data with [data] and completes the parse; [showDialog] asks for the results. */
        fun replaceData(data: Collection<ParseInfo>, showDialog: Boolean = false, forceRefresh: Boolean = false) {
            synchronized(this) {
                items.clear()
                data.forEach { put(it) }
            }
            outer.onParseComplete(showDialog && data.isNotEmpty(), forceRefresh)
            outer.publish(forceRefresh, null)
        }

        /** Adds [infos] to the data and completes the parse. */
        fun addInfos(infos: Collection<ParseInfo>, forceRefresh: Boolean = false) {
            synchronized(this) { infos.forEach { put(it) } }
            outer.onParseComplete(false, forceRefresh)
            outer.publish(forceRefresh, null)
        }

        /** Adds or updates one item; [forceRefresh] tells the listeners even when the page does not parse by itself. */
        fun addParseInfo(info: ParseInfo?, forceRefresh: Boolean) {
            if (info == null) return
            synchronized(this) { put(info) }
            outer.publish(forceRefresh, info)
        }

        /** Drops the data and stops the job still adding to it. */
        fun resetCache() {
            val job = synchronized(this) {
                items.clear()
                loading = false
                requestJob.also { requestJob = null }
            }
            job?.cancel()
            outer.publishRemoved()
        }
    }
}
