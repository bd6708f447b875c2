/*
 * Classifies an incoming link by site and starts the matching asynchronous parse, returning at
 * once with whether the link was recognised. parseLink tests the link against the site checks in a
 * fixed order. The first match records the link through linkTracker (except for Pinterest and
 * Spotify) and builds a result notifier from the manager, link, source, site name, entrance, start
 * time and flags. It then runs any one-time SDK setup and hands the link to a WorkManager job, an
 * IO coroutine, an extractor or a server call. Results reach the manager later through those
 * notifiers, and resultHandler enters the loading state only for recognised links.
 */
package app.download.link

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.base.BaseActivity
import analytics.LogCategory
import app.download.ui.DownloadingTaskCallback
import app.facebook.FbHdParser
import app.facebook.MediaItemMapper
import app.facebook.FbParserInit
import app.facebook.FbEventLogger
import app.facebook.InsLinkResolver
import app.facebook.InsParser
import app.facebook.AnalyticsLogger
import app.facebook.XParser
import app.facebook.MediaTypeSetter
import app.facebook.TikTokParseCoroutine
import app.facebook.TwitterParseAction
import app.facebook.parse
import logging.Logger2
import extractors.PinterestExtractor
import app.sdk.callback.DefaultSdkCallback
import fbd.BaseParserConfig
import app.instagram.AppConfig
import analytics.AnalyticsHolder
import app.parse.ParseTracker
import app.serverparse.ServerParserHelper
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.ump.ins.parse.ParseWorker
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.activity.LinkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.URL
import java.util.regex.Pattern

/**
 * Parses links and dispatches them to the matching site parser.
 */
class LinkParseManager(
    val scope: BaseActivity,
    val callback: (String, EntranceType) -> Unit
) {

    /**
     * Shared with other code: parseLink switches it into the loading state once a link is
     * recognised, and ParseSuccessCallback passes parse results to it.
     */
    val resultHandler = LinkDownloadHandler(scope)
    /**
     * Invoked by parseLink with the mapped log category, the link and its site name, but only in
     * the Instagram, Facebook, Twitter and TikTok branches.
     */
    val linkTracker = LinkReceivedCallback()
    @JvmField
    val handler = DownloadingTaskCallback(this, 1)

    /**
     * Maps an entrance to a log category by ordinal position, so reordering the EntranceType
     * constants changes the mapping; an ordinal above 3 throws NoWhenBranchMatchedException. For
     * example, an entrance with ordinal 1 yields LogCategory.LINK_BROWSER.
     */
    object LinkSourceMapper {
        fun toDownloadSource(linkFrom: EntranceType): LogCategory {
            return when (linkFrom.ordinal) {
                0 -> LogCategory.LINK_SERVER
                1 -> LogCategory.LINK_BROWSER
                2 -> LogCategory.LINK
                3 -> LogCategory.NONE
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so one LiveData is shared by every manager instance.
         */
        val linkLiveData: MutableLiveData<String> = MutableLiveData()

        /**
         * Returns true when the link matches one of the supported site checks and false otherwise.
         * For an unmatched link nothing is dispatched and the loading state is left untouched. The
         * result does not report parse success, which arrives later through the notifier built in
         * the matching branch; direct and retry are only forwarded to that notifier.
         */
        fun parseLink(
            manager: LinkParseManager,
            link: String,
            linkFrom: EntranceType,
            entrance: String,
            direct: Boolean = false,
            retry: Boolean = false,
        ): Boolean {
            val mgr = manager.linkTracker

            val siteName = LinkActivity.LinkLauncher.getSiteName(link)
            Logger2.tag("LINK::")
            Logger2.log { "parseLink: linkFrom=$linkFrom, link=$link, type=$siteName" }
            // This event is logged only for EntranceType.LINK and before classification, so it
            // fires for unsupported links too.
            if (linkFrom == EntranceType.LINK) {
                val bundle = Bundle()
                bundle.putString("site", UrlClassifier.extractHost(link))
                bundle.putString("type", siteName)
                EventAgent.logEventWithBundle(bundle, "a1_7_download_recognize_start")
            }
            // Repeats the branch conditions below, so isSupported is true exactly when one branch
            // runs. The Spotify pattern needs a letters-only path segment followed by an
            // alphanumeric one, such as /track/ followed by an ID.
            val isSupported = UrlClassifier.isInstagramUrl(link) ||
                UrlClassifier.isFacebookUrl(link) ||
                UrlClassifier.isTwitterUrl(link) ||
                UrlClassifier.isTikTokPageUrl(link) ||
                UrlClassifier.isPinterestUrl(link) ||
                Pattern.compile("https://open.spotify.com/([a-zA-Z]+)/([0-9a-zA-Z]+).?").matcher(link)
                    .find()
            // Taken before any dispatch and passed to every notifier, so it marks when handling of
            // this link began.
            val startTime = System.currentTimeMillis()
            // Branches are tested in this order and only the first match runs, so a link accepted
            // by two checks is handled by the earlier site.
            if (UrlClassifier.isInstagramUrl(link)) {
                mgr.invoke(LinkSourceMapper.toDownloadSource(linkFrom), link, siteName)
                val parseCallback = PrimaryResultNotifier(
                    manager,
                    link,
                    linkFrom,
                    siteName,
                    entrance,
                    startTime,
                    direct,
                    retry
                )
                if (link.isEmpty()) {
                    Logger2.tag("LINK::")
                    Logger2.log { "link is empty" }
                    parseCallback.invoke(false, null)
                } else {
                    Logger2.tag("LINK::")
                    Logger2.log { "handleInstagram: link=$link, linkFrom=$linkFrom" }
                    // serviceLazyC is a Kotlin lazy, so parser and insParser below are the same
                    // instance. Its source type, tag and callback are reassigned on every call, so
                    // a newer link replaces the callback of an earlier one.
                    val parser = FbHdParser.serviceLazyC.value
                    parser.sourceType = linkFrom
                    parser.downloadTag = "link_download"
                    val insParser = FbHdParser.serviceLazyC.value
                    insParser.callback = parseCallback
                    // One-time setup of the Instagram parse SDK
                    if (!insParser.enabled) {
                        // The flag is set before the configuration, so these assignments run on
                        // the first Instagram link only and later calls reuse them.
                        insParser.enabled = true
                        AppConfig.app = App.instance
                        ParseWorker.parseListener = InsLinkResolver(insParser)
                        AppConfig.instance = InsParser.CookieConfig()
                        AppConfig.analytics = FbEventLogger()
                    }
                    // NOT_REQUIRED lets WorkManager start the worker without waiting for any
                    // network state.
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .build()
                    val requestBuilder = OneTimeWorkRequest.Builder(ParseWorker::class.java)
                    requestBuilder.setConstraints(constraints)
                    val dataBuilder = Data.Builder()
                    if (link.isNotEmpty()) {
                        // The link, the auto-download flag and the tag set above go into the
                        // worker's input data under fixed keys.
                        dataBuilder.putString("from_url", link)
                        dataBuilder.putBoolean("is_auto_download", true)
                        dataBuilder.putString("from_tag", insParser.downloadTag)
                    }
                    // Event logging, input building and enqueueing run inside runCatching. Any
                    // exception there is only logged: the notifier is not invoked and parseLink
                    // still returns true.
                    val error = runCatching {
                        val bundle = Bundle()
                        bundle.putString("type", "Instagram")
                        EventAgent.logEventWithBundle(bundle, "a1_7_sdk_parse_start")
                        // Added after the other keys but before build(), so it is part of the
                        // input data.
                        dataBuilder.putBoolean("notification_enable", false)
                        requestBuilder.setInputData(dataBuilder.build())
                        WorkManager.getInstance().enqueue(requestBuilder.build())
                    }.exceptionOrNull()
                    if (error != null) {
                        Logger2.tag("LINK::")
                        Logger2.e(error) { "ins do parse" }
                    }
                }
            } else if (UrlClassifier.isFacebookUrl(link)) {
                mgr.invoke(LinkSourceMapper.toDownloadSource(linkFrom), link, siteName)
                val callback = SecondaryResultNotifier(
                    manager,
                    link,
                    linkFrom,
                    siteName,
                    entrance,
                    startTime,
                    direct,
                    retry
                )
                Logger2.tag("LINK::")
                Logger2.log { "handleFacebook: link=$link, linkFrom=$linkFrom" }
                val service = FbHdParser.serviceLazyE.value
                // One-time setup of the Facebook parse SDK
                if (!FbParserInit.initialized) {
                    FbParserInit.initialized = true
                    BaseParserConfig.app = App.instance
                    BaseParserConfig.instance = MediaItemMapper.FacebookParseConfig()
                    // Throws NullPointerException if App.instance is null, after initialized has
                    // already been set to true.
                    val app = App.instance!!
                    val delegate = DefaultSdkCallback()
                    AnalyticsHolder.app = app
                    AnalyticsHolder.tracker = delegate
                    // The reporter copies params into a new HashMap, using an empty map when
                    // params is null, and passes it with the error to LinkCallbackAdapter(1).
                    BaseParserConfig.errorReporter = { e, params -> LinkCallbackAdapter(1)(e, HashMap(params.orEmpty())) }
                }
                // The parse runs in a GlobalScope coroutine on the IO dispatcher, so parseLink
                // returns before it completes.
                GlobalScope.launch(Dispatchers.IO) {
                    service.parse(link, callback)
                }
            } else if (UrlClassifier.isTwitterUrl(link)) {
                mgr.invoke(LinkSourceMapper.toDownloadSource(linkFrom), link, siteName)
                val callback = PrimaryResultNotifierAlt(
                    manager,
                    link,
                    linkFrom,
                    siteName,
                    entrance,
                    startTime,
                    direct,
                    retry
                )
                if (link.isEmpty()) {
                    Logger2.tag("LINK::")
                    Logger2.log { "link is empty" }
                    callback.invoke(false, null)
                } else {
                    Logger2.tag("LINK::")
                    Logger2.log { "handleTwitter: link=$link, linkFrom=$linkFrom" }
                    // Unlike the Instagram parser, this one gets no per-call fields; it is passed
                    // with the source type directly to TwitterParseAction.
                    val parser = FbHdParser.serviceLazyA.value
                    // One-time setup of the Twitter parse SDK
                    if (!parser.enabled) {
                        parser.enabled = true
                        ParseTracker.app = App.instance
                        ParseTracker.config = XParser.XParserConfig()
                        ParseTracker.analytics = AnalyticsLogger()
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        TwitterParseAction(link, callback, parser, linkFrom).parse()
                    }
                }
            } else if (UrlClassifier.isTikTokPageUrl(link)) {
                mgr.invoke(LinkSourceMapper.toDownloadSource(linkFrom), link, siteName)
                val callback = SecondaryResultNotifierAlt(
                    manager,
                    link,
                    linkFrom,
                    siteName,
                    entrance,
                    startTime,
                    direct,
                    retry
                )
                Logger2.tag("LINK::")
                Logger2.log { "handleTikTok: link=$link, linkFrom=$linkFrom" }
                // The cast throws ClassCastException if serviceLazyB holds anything that is not a
                // MediaTypeSetter.
                val service = FbHdParser.serviceLazyB.value as MediaTypeSetter
                // Strip the share wrapper so only the original link remains
                val url = "https://ahatik.com/share/?url="
                val url2 = "&source=AhaTikDownloader"
                // Removes the share prefix and suffix wherever they occur: a link of the form
                // prefix + X + suffix becomes X, and a link without them is parsed unchanged. The
                // coroutine receives both this stripped URL and the original link.
                val appended = link.replace(url, "")
                val url3 = appended.replace(url2, "")
                Logger2.tag("LINK::")
                Logger2.log { "handleTikTok: linkFrom=$linkFrom, link=$link, parseUrl=$url3" }
                GlobalScope.launch(Dispatchers.IO) {
                    TikTokParseCoroutine(url3, linkFrom, service, link, callback).parse()
                }
            } else if (UrlClassifier.isPinterestUrl(link)) {
                // Unlike the branches above, this one and the next do not call linkTracker.
                val extractor = PinterestExtractor
                // Pinterest results go through two objects: this website callback and the notifier
                // below, which are passed separately to the extractor.
                val websiteCallback = WebsiteLinkCallback(manager, siteName)
                val callback = SecondaryResultNotifierChecked(
                    manager,
                    link,
                    linkFrom,
                    siteName,
                    entrance,
                    startTime,
                    direct,
                    retry
                )
                // The notifier is passed as a function reference to its invoke method rather than
                // as an object.
                extractor.requestPinMedia(websiteCallback, callback::invoke, link, linkFrom)
            } else if (Pattern.compile("https://open.spotify.com/([a-zA-Z]+)/([0-9a-zA-Z]+).?").matcher(link).find()) {
                // Spotify links are not parsed locally. serverParse sends the link and its log
                // category to a fixed endpoint, with one callback for website downloads and one
                // notifier.
                val callback = WebsiteDownloadCallback(manager, siteName)
                val secondaryResultNotifier = SecondaryResultNotifierPlain(
                    manager,
                    link,
                    linkFrom,
                    siteName,
                    entrance,
                    startTime,
                    direct,
                    retry
                )
                val urlString = "https://functions.example/ParserTubeAS"
                val url = URL(urlString)
                ServerParserHelper.serverParse(link, LinkSourceMapper.toDownloadSource(linkFrom), callback, secondaryResultNotifier, url)
            }
            if (isSupported) {
                // Runs after dispatch, so the loading state is switched on while the parse started
                // above is still pending.
                manager.resultHandler.toggleLoading(true)
                // downloader_detect_trigger is logged only for supported links from
                // EntranceType.LINK, with the host and the full link.
                if (linkFrom == EntranceType.LINK) {
                    val bundle = Bundle()
                    bundle.putString("site", UrlClassifier.extractHost(link))
                    bundle.putString("isLink", link)
                    EventAgent.logEventWithFirstFlag("downloader_detect_trigger", bundle)
                }
            }
            return isSupported
        }
    }
}
