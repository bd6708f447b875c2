/*
 * Runs the in-app browser screen. It switches between a home view of recommended sites and a group
 * of tabbed web views, and drives the search bar, progress bar, refresh and stop icon, tab count
 * and download button from web view callbacks. onViewCreated gives WebViewGroup a work scope, the
 * parsing flow and infoChangedListener. Those callbacks update fragment fields such as loadingUrl,
 * loadStartTime, lastUrl and isFullScreen, then call updateWebState or updateSearchText to refresh
 * the bars. Home versus web is tracked twice: synchronously in homeVisible and, through postValue,
 * in the shared view model's isHomeShowing; showHome and showWeb keep the two together. Typed
 * input goes through search and then loadUrl, which loads into the current tab, and onDestroyView
 * destroys every tab's web view.
 */
package free.video.downloader.converter.music.web.ui

import ad.provider.AdType
import app.ad.AdHelper as AdPlacements
import ad.AdInitializer
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import billing.core.BillingDataSource
import app.webdownload.BaseWebView as BrowserWebView
import app.webdownload.WebViewEventListener
import app.ui.download.DownloadButtonStatus
import com.synerix.android.downloader.NovaDownloader
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialog.MoreMenu as MoreMenuPopup
import dialog.ReminderPanel as SsYoutubeReminderDialog
import dialog.RecommendSitesSheet as UnsupportedDialog
import dialogext.safeShow
import webdownload.WebDownloadController as WebDownloadHelper
import analytics.LogCategory
import event.SearchEvents
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.AutoCompleteWordProvider
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.view.activity.SearchActivity
import free.video.downloader.converter.music.view.activity.WaActivity
import free.video.downloader.converter.music.view.view.HomepageView
import free.video.downloader.converter.music.web.webview.WebViewGroup
import jsbridge.WebInteractionHolder as FragmentWebInteractionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.download.link.EntranceType
import app.download.link.LinkParseManager
import logging.AppLog as LogUtil
import logging.Logger2
import app.media3.AppLauncher
import web.urlcache.LoadParam as LoadFrom
import web.urlcache.DialogType as LoadType
import web.urlcache.UrlDataCache
import R.MediaAnalytics
import app.media3.SearchEngines
import app.common.SessionHelper
import app.common.PrefsHelper
import app.download2.LabelFilterSheet as WebTabsSheet
import analytics.Analytics as QuickEvent
import uievent.WebUiEvent
import app.media.DialogHelper as DialogUtils
import util.UnsupportedSites
import app.util3.EventAgent
import app.util3.UrlClassifier as UrlUtils
import app.databinding.FragmentWebBinding
import viewext.setOnSafeClickListener
import viewmodel.WebViewModel
import app.sites.ui.SiteActionListener
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import web.model.LocalWebsiteDataLoader
import app.db.history.DispatchLambda
import webui.WebContextMenuListener
import webui.WebDownloadObserver
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import free.video.downloader.converter.music.R

/**
 * Handles clicks for its own views and site taps from the home view. The binding is set in
 * onCreateView and is read with ?. throughout, because callbacks can arrive when views are
 * missing.
 */
class WebFragment : BaseFragment(), View.OnClickListener, HomepageView.OnSiteSelectedListener {
    /**
     * Created on first need by showUnsupportedDialog and reused for later shows; dismissed in
     * onDestroyView.
     */
    var unsupportedDialog: UnsupportedDialog? = null
    /**
     * Set from onUrlChanged, whose argument is the page title.
     */
    var pageTitle: String? = null
    /**
     * Written when the current tab's page reaches progress 100, and sent as "site" in the
     * load-time event.
     */
    var loadedUrl: String? = null
    /**
     * The URL seen by the previous onTitleChanged call. Comparing it with the new URL lets the
     * unsupported-site dialog appear only on the step from a supported site into an unsupported
     * one.
     */
    var lastUrl: String? = null
    var binding: FragmentWebBinding? = null
    /**
     * Cached copy of the "search_bar_have_link" preference. It stays null until onResume or
     * updateSearchText reads it. Once it is true, updateSearchText no longer reports a shown link.
     */
    var searchBarHaveLink: Boolean? = null
    /**
     * True while a page's custom view fills flFullScreen. onBackClick checks it first, so Back
     * leaves full screen before any navigation.
     */
    var isFullScreen: Boolean = false
    var moreMenuPopup: MoreMenuPopup? = null
    /**
     * Set in onActivityCreated and read only by the error report in loadUrl.
     */
    var activityCreated: Boolean = false
    /**
     * Read only by the error report in loadUrl.
     */
    var labelInitialized: Boolean = false
    /**
     * elapsedRealtime taken in onCreateView. loadUrl reports the time since then when no tab is
     * ready.
     */
    var createViewTime: Long = 0
    /**
     * Created at most once per fragment instance, in onViewCreated, and tied to the activity's
     * lifecycle. onPageStarted points its onRetry at a reload of the URL that is starting.
     */
    var downloadObserver: WebDownloadObserver? = null
    /**
     * Wall-clock time when the current tab last reported progress of 10 or less. A value of 0
     * means no load is being timed.
     */
    var loadStartTime: Long = 0
    /**
     * The URL whose load is being timed. The cost event is sent only if this same URL reaches 100.
     */
    var loadingUrl: String? = null
    /**
     * The open tabs sheet, if any. It is replaced on each tabs click and cleared by
     * dismissTabsSheet.
     */
    var tabsSheet: WebTabsSheet? = null
    /**
     * Owns the download button state, the download dialogs and the bottom sheet for web pages.
     */
    val downloadHelper = WebDownloadHelper(this)
    /**
     * Scoped to the activity, so the home flag, tab count and back and forward flags are shared
     * with other fragments of that activity.
     */
    val viewModel: WebViewModel by activityViewModels()
    /**
     * Synchronous twin of isHomeShowing. showHome and showWeb set it at once, while isHomeShowing
     * changes only when its postValue lands. canGoForward and the forward button read this field.
     */
    var homeVisible: Boolean = true
    /**
     * No replay and no buffer: with no active collector an emitted parsing state is dropped, and
     * with one, emit suspends until it is taken. The collector in onCreate runs only while
     * RESUMED, so a parse that starts or ends while paused shows no parsing state.
     */
    val parsingFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Read-only view that onCreate collects. The writable flow goes to the web view group in
     * onViewCreated, which emits parsing states into it.
     */
    val parsingSharedFlow: SharedFlow<Boolean> = parsingFlow.asSharedFlow()
    /**
     * Lazy, so requireContext runs on first use; that first use must come after the fragment is
     * attached.
     */
    val commonPrefs: Lazy<SharedPreferences> = lazy {
        requireContext().getSharedPreferences("common_sp", 0)
    }
    /**
     * Callbacks from the web view group. They can fire whether home or web is showing, and they
     * reach views only through the nullable binding.
     */
    val infoChangedListener: WebViewEventListener = object : WebViewEventListener {
        // Desktop mode needs both a MainActivity host and the "key_desktop" preference. Any other
        // host gets false.
        override fun isDesktopMode(): Boolean {
            val mainActivity = activity as? MainActivity
            return mainActivity != null && commonPrefs.value.getBoolean("key_desktop", false)
        }

        override fun shouldOverrideUrlLoading(view: BrowserWebView?, url: String?) {
            val webUrl = view?.webUrl
            Logger2.d { "onUrlLoading: webUrl=$webUrl, url=$url" }
            if (webUrl == null || webUrl != url) {
                val uri = if (TextUtils.isEmpty(webUrl)) null else Uri.parse(webUrl)
                if (!TextUtils.equals(uri?.host, "www.spotify.com")
                    && !TextUtils.equals(uri?.host, "open.spotify.com") && view != null
                ) {
                    view.post { updateSearchText(url) }
                }
            }
        }

        // Only the cache of the tab now showing may change the button; caches from background tabs
        // are ignored. The check runs on Main, where the current tab may already have changed.
        override fun onUrlDataCreated(urlDataCache: UrlDataCache) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (urlDataCache == binding?.webViewGroup?.curUrlDataCache) {
                    showDownloadButton(urlDataCache.hasMedia())
                }
            }
        }

        // On each page start, this records a new "q" query once, rebinds retry and the context
        // menu to this URL, and marks the view as not loading. onProgressChanged sets the stop
        // icon again once progress is low.
        override fun onPageStarted(view: BrowserWebView, url: String?) {
            val fragment = this@WebFragment
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing) {
                if (!url.isNullOrEmpty()) {
                    runCatching {
                        // runCatching keeps a URL that fails to parse from stopping the rest of
                        // the callback.
                        val queryParameter = Uri.parse(url).getQueryParameter("q")
                        // SearchEvents.lastQuery removes duplicates: reloading the same results
                        // page, or a redirect carrying the same q, sends no second event.
                        if (queryParameter != null && queryParameter != SearchEvents.lastQuery) {
                            SearchEvents.lastQuery = queryParameter
                            val bundle = Bundle()
                            bundle.putString("site", queryParameter)
                            QuickEvent.logEvent(bundle, "action_nav_search_any")
                        }
                    }
                }
                val observer = fragment.downloadObserver
                if (observer != null) {
                    observer.onRetry = { fragment.loadUrl(url, null) }
                }
                // The menu listener gets the URL of this start, so long presses act on the page
                // being loaded.
                view.setOnCreateContextMenuListener(WebContextMenuListener(fragment, view, url))
            }
            view.isLoading = false
            // Only the tab that is showing controls the refresh icon.
            if (fragment.binding?.webViewGroup?.currentWebView == view) {
                fragment.binding?.ivRefresh?.setImageResource(R.drawable.ic_web_refresh)
            }
        }

        // Any change to a cache refreshes the button on Main; downloadHelper decides what that
        // cache means for it.
        override fun onUrlDataUpdated(urlDataCache: UrlDataCache) {
            lifecycleScope.launch(Dispatchers.Main) {
                downloadHelper.updateDownloadButton(urlDataCache)
            }
        }

        override fun shouldOverrideRequest(view: BrowserWebView?, request: WebResourceRequest?) {
            val webUrl = view?.webUrl
            Logger2.d { "onRequestLoading: webUrl=$webUrl, request=${request?.url}" }
            // Same rule as shouldOverrideUrlLoading, applied to the request URL.
            if (webUrl == null || webUrl != request?.url.toString()) {
                val uri = if (TextUtils.isEmpty(webUrl)) null else Uri.parse(webUrl)
                if (!TextUtils.equals(uri?.host, "www.spotify.com")
                    && !TextUtils.equals(uri?.host, "open.spotify.com") && view != null
                ) {
                    view.post { updateSearchText(request?.url?.toString()) }
                }
            }
        }

        override fun onUrlDataRemoved(urlDataCache: UrlDataCache) {
            lifecycleScope.launch(Dispatchers.Main) {
                downloadHelper.updateDownloadButton(urlDataCache)
            }
        }

        override fun onRefresh() {
            LogUtil.d("WebParentTag", "showWebsiteInterstitialAd")
        }

        // Progress from a tab other than the one group.url reports only moves the search text and
        // fills the bar. For the current tab, a value of 10 or less starts timing and shows the
        // stop icon, and 100 ends timing.
        override fun onProgressChanged(view: BrowserWebView, progress: Int) {
            val fragment = this@WebFragment
            val progressBar = fragment.binding?.progressBar ?: return
            val webUrl = view.webUrl
            if (webUrl != fragment.binding?.webViewGroup?.url) {
                fragment.updateSearchText(webUrl)
                progressBar.setProgress(100)
                return
            }
            // Several callbacks at 10 or below restart the clock each time, so timing counts from
            // the last low value.
            if (progress <= 10) {
                fragment.loadingUrl = webUrl
                fragment.loadStartTime = System.currentTimeMillis()
                view.isLoading = true
                fragment.binding?.ivRefresh?.setImageResource(R.drawable.ic_web_stop)
                fragment.updateSearchText(webUrl)
            }
            if (progress == 100) {
                fragment.loadedUrl = webUrl
                // For example, timing started at 1000 ms and progress 100 at 3500 ms for the same
                // URL sends a cost of 2500. A redirect that changed the URL sends nothing. So does
                // a second 100, because loadStartTime was reset to 0.
                if (webUrl != null && webUrl == fragment.loadingUrl && fragment.loadStartTime > 0L) {
                    val map = HashMap<String, Any>()
                    map["cost"] = System.currentTimeMillis() - fragment.loadStartTime
                    map["site"] = fragment.loadedUrl!!
                    EventAgent.logEventWithParams(view.context, "web_load_cost_time_millis", map)
                }
                // Reset even when no event was sent, so a later 100 without a fresh start is not
                // timed.
                fragment.loadStartTime = 0L
                fragment.loadingUrl = null
                view.isLoading = false
                fragment.binding?.ivRefresh?.setImageResource(R.drawable.ic_web_refresh)
            }
            // Every value from 11 to 99 also reaches only this line.
            fragment.binding?.progressBar?.setProgress(progress)
        }

        // Serves as the exit from full screen. It reverses each step of onShowCustomView and also
        // runs when Back is pressed while isFullScreen is true.
        override fun onHistoryChanged() {
            val fragment = this@WebFragment
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing) {
                // Restores the orientation request and window flag that onShowCustomView changed.
                activity.requestedOrientation = 1
                activity.window.clearFlags(1024)
                fragment.binding?.webViewGroup?.visibility = View.VISIBLE
                fragment.binding?.flFullScreen?.visibility = View.GONE
                // Removing all children drops the page's custom view, so none is left behind for
                // the next full-screen entry.
                fragment.binding?.flFullScreen?.removeAllViews()
                // isFullScreen turns false only after 800 ms. A back press inside that window goes
                // to onHistoryChanged again instead of navigating.
                App.instance?.mainHandler?.postDelayed({ fragment.isFullScreen = false }, 800L)
                QuickEvent.logEvent(null, "web_full_screen_hide")
            }
        }

        // A web view that finishes setup refreshes the bars and the tab state.
        override fun onPageReady(webView: BrowserWebView) {
            updateWebState()
        }

        // Despite the name, the argument is a URL. The method sets the sensitive-site flag, may
        // show the unsupported dialog or the reminder dialog, then stores the URL as lastUrl and
        // shows it in the bar.
        override fun onTitleChanged(url: String?) {
            val fragment = this@WebFragment
            val sensitiveSite = fragment.viewModel.isSensitiveSite
            var isSensitive = false
            if (url != null && url.length != 0 && url != "about:blank") {
                try {
                    val host = URL(url).host
                    if (host != null && host.length != 0 && host.contains(".")) {
                        val suffix = host.substring(host.indexOf(".") + 1)
                        if (suffix.startsWith("x")) {
                            isSensitive = true
                        } else {
                            for (keyword in UrlUtils.adultKeywords) {
                                if (suffix.contains(keyword)) {
                                    isSensitive = true
                                    break
                                }
                            }
                        }
                    }
                } catch (e: MalformedURLException) {
                    // A malformed URL is recorded and leaves isSensitive false.
                    EventAgent.recordError(e, null)
                    e.printStackTrace()
                }
            }
            // Written on every call, so a null, blank, about:blank or malformed URL resets the
            // flag to false.
            sensitiveSite.value = isSensitive
            val previousUrl = fragment.lastUrl
            // There are three cases. A supported previous site and an unsupported current one show
            // the dialog. Two supported sites in a row go to the reminder check. An unsupported
            // previous site does nothing, so moving between unsupported sites shows no repeat
            // dialog.
            if (!UnsupportedSites.isUnsupported(previousUrl ?: "") && UnsupportedSites.isUnsupported(url ?: "")) {
                fragment.showUnsupportedDialog()
            } else if (!UnsupportedSites.isUnsupported(fragment.lastUrl ?: "")) {
                val siteName = UrlUtils.extractHost(url ?: "")
                if (siteName != null && siteName.contains("ssyoutube", true)) {
                    val activity = fragment.activity
                    // The reminder stays off once "ss_youtube_reminder" is true; otherwise it
                    // shows at most once per calendar day.
                    if (activity != null && !activity.isFinishing
                        && !activity.getSharedPreferences("common_sp", 0).getBoolean("ss_youtube_reminder", false)
                    ) {
                        val lastShown = activity.getSharedPreferences("common_sp", 0)
                            .getLong("ss_youtube_dialog_last_shown_date", 0L)
                        val instance = Calendar.getInstance()
                        instance.timeInMillis = lastShown
                        // Only the day of the year is compared, not the year.
                        if (instance.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // The date is saved before the dialog is shown, so a failed show still
                            // counts for that day.
                            activity.getSharedPreferences("common_sp", 0).edit()
                                .putLong("ss_youtube_dialog_last_shown_date", currentTimeMillis).apply()
                            DialogUtils.safeShow(SsYoutubeReminderDialog(activity))
                        }
                    }
                }
            }
            // Updated after the checks, so the checks compare against the previous URL.
            fragment.lastUrl = url
            fragment.updateSearchText(url)
        }

        // Despite the name, the argument is the page title, stored in pageTitle.
        override fun onUrlChanged(title: String?) {
            val fragment = this@WebFragment
            fragment.pageTitle = title
            fragment.downloadHelper.bottomSheet?.isVisible
        }

        // Closing a tab's web view can change the tab count and the back and forward state, so all
        // bars are refreshed.
        override fun onWebViewDestroyed() {
            Logger2.d { "onLabelsChanged" }
            updateWebState()
        }

        // Moves the page's custom view into flFullScreen and hides the tab group. Sites in the
        // portrait-only list keep their orientation request.
        override fun onShowCustomView(view: View?, webView: BrowserWebView) {
            val fragment = this@WebFragment
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing) {
                if (!UrlUtils.isPortraitOnlySite(webView.webUrl)) {
                    activity.requestedOrientation = -1
                }
                activity.window.addFlags(1024)
                fragment.binding?.webViewGroup?.visibility = View.GONE
                fragment.binding?.flFullScreen?.visibility = View.VISIBLE
                // The custom view lives in flFullScreen until onHistoryChanged removes all of its
                // children.
                fragment.binding?.flFullScreen?.addView(view)
                fragment.isFullScreen = true
                QuickEvent.logEvent(null, "web_full_screen_show")
            }
        }

        // The web view group asks for home or web, and the matching show method keeps homeVisible
        // and isHomeShowing together.
        override fun onFullscreenChanged(showHome: Boolean) {
            Logger2.d { "onSwitchHome: $showHome" }
            if (showHome) {
                showHome()
                return
            }
            showWeb()
        }

        // Handles a page's request for a new window. The opener's host is checked against a fixed
        // pattern list. A match logs a block event and returns without sending the message, so no
        // window opens. Otherwise a new tab is added with the current tab as its createLabel, the
        // WebView transport receives the new web view, and the web is shown.
        override fun onCreateWindow(view: BrowserWebView?, message: Message?) {
            val fragment = this@WebFragment
            if (fragment.context == null) {
                return
            }
            val url = view?.url
            if (url != null) {
                var blocked = false
                // A parse failure leaves blocked false, so the window is still opened.
                runCatching {
                    val host = Uri.parse(url).host
                    if (host != null) {
                        val patterns = arrayListOf(
                            Regex("(xvideos|xnxx)(\\d+|-arabic|ar|free|sexar)?\\.(com|tv|es|health|gold|org)"),
                            Regex("\\.pornhub(premium)?\\.com"),
                            Regex("\\.eporner\\.com"),
                            Regex("txnhh\\.com"),
                            Regex("sex(sati|mtargem|-arebi)\\.com"),
                            Regex("yako\\.(com|red)"),
                            Regex("arabsex\\.to"),
                            Regex("(arbada|3arbxn)\\.com")
                        )
                        var matched: Regex? = null
                        for (regex in patterns) {
                            // find searches anywhere in the host, so subdomains of a listed host
                            // match as well.
                            if (regex.find(host) != null) {
                                matched = regex
                                break
                            }
                        }
                        if (matched == null) {
                            val bundle = Bundle()
                            bundle.putString("site", host)
                            EventAgent.logEventWithFirstFlag("tech_open_new_window_succ", bundle)
                        } else {
                            Logger2.d { "onCreateWindow: $host blocked by $matched" }
                            val bundle = Bundle()
                            bundle.putString("site", host)
                            EventAgent.logEventWithFirstFlag("tech_open_new_window_block", bundle)
                            blocked = true
                        }
                    }
                }
                if (blocked) {
                    Logger2.i { "onCreateWindow: blocked new window from ${view.url}" }
                    return
                }
            }
            // With no binding the message is never sent.
            val group = fragment.binding?.webViewGroup ?: return
            // Recording the current tab as the creator lets onBackClick close this tab once its
            // history runs out.
            val newWebView = group.getOrCreateWebView(WebViewGroup.addLabel(group, pCreateLabel = group.currentLabel))
            if (newWebView != null) {
                val transport = message?.obj as? WebView.WebViewTransport
                transport?.webView = newWebView
                message?.sendToTarget()
            }
            // showWeb runs even when no web view could be created.
            fragment.showWeb()
        }
    }

    /**
     * Routes a tapped home site. "premium" opens the purchase page. Ad entries open another app or
     * an external viewer. Known downloader sites open their own screens. Any other site loads in
     * the current tab with HomeRecent as its source.
     */
    override fun onSiteSelected(bean: RecommendSiteBean) {
        LogUtil.d("WebParentTag", "onSiteClick: site: $bean")
        if (bean == null) {
            return
        }
        val activity = activity ?: return
        if (TextUtils.equals("premium", bean.url)) {
            SessionHelper.openIapPage(requireActivity(), "Tabmain")
            return
        }
        if (bean.isAd) {
            EventAgent.onEvent(activity, "ad_ins_click", null)
            // The package is chosen by the first keyword found in the URL. If none matches,
            // AppLauncher.openApp gets a null package along with the URL.
            if (Uri.parse(bean.url).host == "play.google.com") {
                var packageName: String? = null
                val url = bean.url
                if (url != null && url.contains("instasaver")) {
                    packageName = "instasaver.instagram.video.downloader.photo"
                } else if (url != null && url.contains("facebook")) {
                    packageName = "facebook.video.downloader.savefrom.fb"
                } else if (url != null && url.contains("whatsapp")) {
                    packageName = "love.whatsapp.status.saver.savestatus"
                } else if (url != null && url.contains("twitter")) {
                    packageName = "twittervideodownloader.twitter.videoindir.savegif.twdown"
                }
                AppLauncher.openApp(activity, packageName, bean.url)
                return
            }
            // Ad URLs outside the store open in an outside viewer. Empty URLs do nothing, and
            // launch errors are swallowed.
            val url = bean.url
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                intent.addFlags(268435456)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Two events per tap: one keyed by the site's name, and a first-flag event with its
            // url and source.
            val bundle = Bundle()
            bundle.putString("type", bean.name)
            EventAgent.logEventWithBundle(bundle, "a1_2_downloader_tap")
            val bundle1 = Bundle()
            bundle1.putString("site", bean.url)
            bundle1.putString("from", bean.from)
            EventAgent.logEventWithFirstFlag("action_click_home_icon", bundle1)
            // "None" marks an ordinary site. A known site opens the link screen, or WaActivity for
            // "Whatsapp", only when the host is MainActivity; other hosts fall through to loading
            // the URL.
            val siteType = LinkActivity.LinkLauncher.getSiteName(bean.url)
            if (siteType != "None" && activity is MainActivity) {
                val bundle2 = Bundle()
                bundle2.putString("site", siteType)
                EventAgent.logEventWithFirstFlag("action_click_home_downloader", bundle2)
                if (siteType == "Whatsapp") {
                    startActivity(Intent(activity, WaActivity::class.java))
                    return
                }
                LinkActivity.LinkLauncher.start(activity, siteType, "home")
                return
            }
            loadUrl(bean.url, LoadFrom(LoadType.HomeRecent))
        }
    }

    /**
     * Called when the fragment is hidden. It closes the download dialogs and the bottom sheet and
     * clears the sheet reference, so the next use builds a new one. Errors are recorded, not
     * thrown.
     */
    override fun onHidden() {
        val helper = downloadHelper
        try {
            helper.dismissDialogs()
            helper.bottomSheet?.dismiss()
            helper.bottomSheet = null
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
        }
    }

    /**
     * Reuses one dialog instance and dismisses it before showing again, so it never appears twice.
     * A recommended site picked in the dialog is opened here.
     */
    fun showUnsupportedDialog() {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            unsupportedDialog?.dismiss()
            if (unsupportedDialog == null) {
                unsupportedDialog = UnsupportedDialog(activity, SiteActionListener(1, activity, this))
            }
            val dialog = unsupportedDialog
            if (dialog != null) {
                dialog.safeShow(activity.supportFragmentManager, "UnsupportDialog")
            }
        }
    }

    /**
     * True only for non-VIP users, with the web showing, and a current URL that matches the banner
     * pattern. A null isHomeShowing counts as not web, and a missing URL is matched as the empty
     * string.
     */
    fun shouldShowBanner(): Boolean {
        val url = binding?.webViewGroup?.url ?: ""
        val model = viewModel
        return !BillingDataSource.isVip() && model.isHomeShowing.value == false
                && UrlUtils.bannerUrlPattern.matcher(url).find()
    }

    /**
     * Turns typed text into a URL and loads it; null or empty text does nothing. The engine
     * setting picks the search template, and any value not listed, including null, uses the final
     * default.
     */
    fun search(text: String?, from: LoadFrom?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        val searchText = text!!
        val searchUrl = when (SearchEngines.getViewModel().value) {
            "DuckDuckGoAll" -> "https://duckduckgo.com/?q=%s&atb=v354-1&ia=web"
            "Yandex" -> "https://yandex.ru/yandsearch?lr=21411&text=%s"
            "DuckDuckGoVideo" -> "https://duckduckgo.com/?q=%s&atb=v354-1&iax=videos&iar=videos&ia=videos"
            "StartPage" -> "https://www.startpage.com/do/search?query=%s"
            "Ask" -> "https://www.ask.com/web?qsrc=0&o=0&l=dir&qo=LightningBrowser&q=%s"
            "Bing" -> "https://www.bing.com/search?q=%s"
            "YahooVideo" -> "https://video.search.yahoo.com/search/video;?p=%s&fr=&fr2=piv-web"
            "Baidu" -> "https://www.baidu.com/s?word=%s"
            "Yahoo" -> "https://search.yahoo.com/search?p=%s"
            "BaiduVideo" -> "https://www.baidu.com/sf/vsearch?pd=video&word=%s&tn=vsearch&sa=vs_tab&atn=index"
            "BingVideo" -> "https://www.bing.com/videos/search?q=%s"
            "YandexVideo" -> "https://yandex.ru/video/search?text=%s"
            "GoogleVideo" -> "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=%s&tbm=vid"
            else -> "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=%s"
        }
        // Exact matches in the native search key list are always searched, even when they look
        // like URLs.
        val trimmed = searchText.trim().toString()
        val isNativeKey = if (trimmed.length > 0) {
            AutoCompleteWordProvider.nativeSearchKeyList.contains(trimmed)
        } else {
            false
        }
        var url = searchText.trim().toString()
        if (isNativeKey) {
            url = URLUtil.composeSearchUrl(url, searchUrl, "%s")
        } else {
            val hasSpace = url.contains(' ')
            val matcher = UrlUtils.schemePattern.matcher(url)
            // Text with a scheme keeps its form, except that the first group is lowercased and
            // joined to the second group. Spaces become %20 only when the result then matches a
            // web URL.
            if (matcher.matches()) {
                val scheme = matcher.group(1)
                    ?: throw IllegalArgumentException("matches() implies this is non null")
                val lowerScheme = scheme.lowercase(Locale.ROOT)
                if (lowerScheme != scheme) {
                    url = lowerScheme + matcher.group(2)
                }
                if (hasSpace && Patterns.WEB_URL.matcher(url).matches()) {
                    url = url.replace(" ", "%20")
                }
            } else if (!hasSpace && Patterns.WEB_URL.matcher(url).matches()) {
                val guessed = URLUtil.guessUrl(url)
                if (guessed.contains("http:")) {
                    // Plain IP addresses keep http, other hosts are upgraded to https
                    var isIpAddress = false
                    val parts = url.split(".")
                    if (parts.size > 1) {
                        try {
                            for (part in parts) {
                                Integer.parseInt(part)
                            }
                            isIpAddress = true
                        } catch (e: NumberFormatException) {
                            // Every host that is not all numbers records an error here before
                            // falling back to https.
                            EventAgent.recordError(e, null)
                        }
                    }
                    url = if (isIpAddress) guessed else guessed.replace("http:", "https:")
                } else {
                    url = guessed
                }
            } else {
                url = URLUtil.composeSearchUrl(url, searchUrl, "%s")
            }
        }
        // The final URL goes through loadUrl with the caller's source unchanged.
        loadUrl(url, from)
    }

    /**
     * Returns true when it handled Back, and false only when no tab can go back and home is
     * already showing, which leaves Back to the activity. The order is: leave full screen, return
     * from home to the page, step back in the tab's history, close a tab opened by another tab,
     * and otherwise show home.
     */
    fun onBackClick(): Boolean {
        Logger2.d { "onBackClick" }
        if (isFullScreen) {
            infoChangedListener.onHistoryChanged()
            return true
        }
        val group = binding?.webViewGroup
        // group.canGoBack answers for the whole group; the current web view's own history is
        // checked separately below.
        if (group != null && group.canGoBack()) {
            val homeView = binding?.homeView
            if (homeView != null && homeView.visibility == View.VISIBLE) {
                showWeb()
                return true
            }
            val currentGroup = binding?.webViewGroup
            if (currentGroup != null) {
                val label = currentGroup.currentLabel
                Logger2.d { "onBackClick: label=$label" }
                val webView = currentGroup.webViews[label]
                val createLabel = label?.createLabel
                if (webView != null && webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
                // Only tabs with a createLabel were opened by another tab, as in onCreateWindow,
                // and only those are closed. Either way Back counts as handled.
                if (label != null && createLabel != null) {
                    currentGroup.closeLabel(label)
                }
            }
            return true
        }
        val homeView = binding?.homeView
        if (homeView != null && homeView.visibility == View.VISIBLE) {
            return false
        }
        // With no back history and the web showing, Back goes to home.
        showHome()
        return true
    }

    /**
     * Sets homeVisible at once and posts isHomeShowing. The updateWebState call here still sees
     * the old isHomeShowing, so the isHomeShowing observer runs updateWebState again once the post
     * lands and the bar switches to the hint.
     */
    fun showHome() {
        homeVisible = true
        Logger2.d { "showHome" }
        if (viewModel.isHomeShowing.value == false) {
            viewModel.isHomeShowing.postValue(true)
        }
        // An empty string always ends as the hint text in updateSearchText.
        updateSearchText("")
        updateWebState()
    }

    /**
     * Opens SearchActivity with request code 101. It passes the home view's pending search text,
     * or the current URL when the web is showing; blank text and about:blank are not passed.
     */
    fun openSearchPage() {
        val activity = activity ?: return
        val isHome = viewModel.isHomeShowing.value == true
        var text: String? = null
        if (isHome) {
            text = binding?.homeView?.tempSearchString
        } else {
            text = binding?.webViewGroup?.url
        }
        val intent = Intent(activity, SearchActivity::class.java)
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, "about:blank")) {
            intent.putExtra("search_text", text)
        }
        // The activity starts SearchActivity, so the result goes to the activity rather than to
        // this fragment's onActivityResult.
        activity.startActivityForResult(intent, 101)
        activity.overridePendingTransition(0, 0)
        EventAgent.logMessageWithPrefix("a1_2_searchbar_tap")
        if (isHome) {
            QuickEvent.logEvent("home_click_search")
        }
    }

    /**
     * Tolerates a sheet that is already gone or detached, and always clears the field.
     */
    fun dismissTabsSheet() {
        val sheet = tabsSheet
        if (sheet != null) {
            try {
                sheet.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tabsSheet = null
    }

    /**
     * Loads into the current tab and shows the web. A null or empty url does nothing.
     */
    fun loadUrl(url: String?, from: LoadFrom?) {
        var target = url
        Logger2.d { "loadUrl: $target" }
        if (target == null || target.length == 0) {
            return
        }
        // CapCut links keep only the two-letter region after "&region="
        if (Pattern.compile("^http(s|):\\/\\/.*capcut\\.net.*\\/.*$").matcher(target).matches()
            && Patterns.WEB_URL.matcher(target).matches()
        ) {
            val lower = target.lowercase(Locale.ROOT)
            var index = lower.indexOf("&region=")
            if (index != -1) {
                index += 10
                if (target.length > index) {
                    target = target.substring(0, index)
                }
            }
        }
        // A missing group or current tab is reported with the activity-created flag, the label
        // flag and the time since onCreateView. The code below still runs and does nothing without
        // a tab.
        val checkGroup = binding?.webViewGroup
        if (checkGroup == null || checkGroup.currentLabel == null) {
            val context = context
            if (context != null) {
                val bundle = Bundle()
                bundle.putString("site", if (activityCreated) "activity_create_true" else "activity_create_false")
                bundle.putString("isLink", if (labelInitialized) "init_label_true" else "init_label_false")
                bundle.putString("from", "${SystemClock.elapsedRealtime() - createViewTime} ms")
                EventAgent.logEvent(context, "report_web_label_error", bundle)
            }
        }
        val group = binding?.webViewGroup
        if (group != null) {
            Logger2.d { "loadUrl: label=${group.currentLabel}, url=$target, from=$from" }
            val label = group.currentLabel
            if (label != null) {
                // Makes sure the current tab has a web view before loading. The load itself goes
                // to group.currentWebView.
                val webView = group.getOrCreateWebView(label)
                if (webView != null) {
                    val type = from?.fromChannel
                    if (webView.browserClient != null && type == null) {
                        LoadType.PopDialog
                    }
                }
                // popupOpening is set before every load. fromDetectPopup is true only when the
                // source channel is PopDialog.
                webView?.browserClient?.popupOpening = true
                val fromPopDialog = from?.fromChannel == LoadType.PopDialog
                webView?.browserClient?.fromDetectPopup = fromPopDialog
                val bundle = Bundle()
                bundle.putString("site", target)
                EventAgent.logEventWithFirstFlag("action_nav_search", bundle)
                // Clearing the cache keeps the previous page's media from driving the download
                // button for the new page.
                group.currentWebView?.curUrlDataCache = null
                group.currentWebView?.loadUrl(target)
            }
        }
        // Runs even when no tab was available, so the bar shows the target either way.
        showWeb()
        updateSearchText(target)
    }

    /**
     * Pushes the group's state to the views: tab count, tabs sheet, back and forward flags,
     * download button, refresh icon, search text and a full progress bar. It returns if the
     * binding is null.
     */
    fun updateWebState() {
        val binding = binding ?: return
        val group = binding.webViewGroup
        val labelList = group.labelList
        viewModel.labelCount.value = labelList.size
        tabsSheet?.setLabels(labelList)
        val canGoBack = group.canGoBack()
        // homeVisible is passed so that forward can mean going back from home to the tab, which is
        // how the forward click handles it.
        val canGoForward = group.canGoForward(homeVisible)
        Logger2.d { "updateWebState: canGoBack=$canGoBack, canGoForward=$canGoForward" }
        viewModel.canGoBack.value = canGoBack
        viewModel.canGoForward.value = canGoForward
        val curUrlDataCache = group.curUrlDataCache
        // With no cache, the button keeps its current visibility.
        if (curUrlDataCache != null) {
            showDownloadButton(curUrlDataCache.hasMedia())
        }
        val webView = group.currentWebView
        val loading = webView != null && webView.isLoading
        binding.ivRefresh.setImageResource(if (loading) R.drawable.ic_web_stop else R.drawable.ic_web_refresh)
        // Shows the current tab's URL. On home, updateSearchText swaps it for the hint once
        // isHomeShowing is true.
        updateSearchText(group.currentLabel?.url)
        binding.progressBar.setProgress(100)
    }

    /**
     * Flips the global private flag, saves it as "open_private_browser", and applies it to every
     * existing tab. Entering private mode turns databaseEnabled off and picks the second cacheMode
     * value; leaving turns it back on with the first value. App.instance must be set.
     */
    fun togglePrivateMode() {
        QuickEvent.logEvent(null, "click_no_trace")
        val group = binding?.webViewGroup ?: return
        val privateMode = WebViewGroup.privateBrowserMode
        val wasPrivate = privateMode.value ?: false
        val isPrivate = !wasPrivate
        privateMode.value = isPrivate
        val app: Context = App.instance!!
        app.getSharedPreferences("common_sp", 0).edit().putBoolean("open_private_browser", isPrivate).apply()
        // Tabs without a web view yet are skipped.
        for (label in group.labelList) {
            val webView: WebView? = group.webViews[label]
            if (webView != null) {
                webView.settings.databaseEnabled = wasPrivate
                webView.settings.cacheMode = if (wasPrivate) -1 else 2
            }
        }
    }

    /**
     * The remote "download_btn_scale" is applied on every call, before visibility changes. Showing
     * the button with a current cache also refreshes its state. Hiding it also hides the guide
     * group and both guide views.
     */
    fun showDownloadButton(visible: Boolean) {
        Logger2.d { "showDownloadButton: $visible" }
        val button = binding?.btnDownload
        if (button != null) {
            val scale = FirebaseRemoteConfig.getInstance().getDouble("download_btn_scale")
            LogUtil.d("Nimbus::", "getDouble::remoteValue=$scale")
            button.setInitScale(scale.toFloat())
        }
        if (visible) {
            binding?.btnDownload?.visibility = View.VISIBLE
            val curUrlDataCache = binding?.webViewGroup?.curUrlDataCache
            if (curUrlDataCache != null) {
                downloadHelper.updateDownloadButton(curUrlDataCache)
                return
            }
        } else {
            binding?.btnDownload?.visibility = View.GONE
            binding?.vGuide?.visibility = View.GONE
            binding?.ivGuide?.visibility = View.GONE
            binding?.groupGuide?.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true
    }

    /**
     * Only request 102 with result 10 loads the returned "load_url". A missing extra makes loadUrl
     * return at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 && resultCode == 10) {
            loadUrl(data?.getStringExtra("load_url"), null)
        }
    }

    /**
     * Single entry point for all clicks, routed by view id; a null view does nothing.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            // All three ids open the purchase page with "more" as the source.
            R.id.icon_home, R.id.text_hint, R.id.relative_layout_407 -> {
                EventAgent.logMessageWithPrefix("a1_2_vip_tap")
                val activity = activity
                if (activity != null) {
                    SessionHelper.openIapPage(activity, "more")
                }
            }
            // Download button. An empty URL does nothing. Youtube hosts other than ssyoutube show
            // the unsupported dialog unless GlobalConfig allows them.
            R.id.button_download -> {
                val url = binding?.webViewGroup?.url ?: ""
                if (url.length == 0) {
                    return
                }
                val siteName = UrlUtils.extractHost(url)
                if (siteName != null && siteName.contains("Youtube", true) && !siteName.contains("ssyoutube", true)
                    && !GlobalConfig.canLuckYouDownload()
                ) {
                    Logger2.d { "download unsupported: $url" }
                    showUnsupportedDialog()
                    return
                }
                val guideGroup = binding?.groupGuide
                // The first press while the guide is showing turns the guide off for good through
                // "show_btn_guide".
                if (guideGroup != null && guideGroup.visibility == View.VISIBLE) {
                    val app = App.instance
                    if (app != null) {
                        PrefsHelper.putBoolean2(app, "show_btn_guide", false)
                    }
                    binding?.groupGuide?.visibility = View.GONE
                    binding?.vGuide?.visibility = View.GONE
                    binding?.ivGuide?.visibility = View.GONE
                }
                val linkParser = (activity as? MainActivity)?.linkParser
                val mediaItems = binding?.webViewGroup?.curUrlDataCache?.cachedInfos
                // && binds before ||. The helper path runs when the URL is none of the link-parse
                // kinds and not a Spotify item, or when media is already cached. Only a link-parse
                // URL with no cached media goes to the link parser, and only with a MainActivity
                // host.
                if (!UrlUtils.isLinkParseUrl(url) && !UrlUtils.isLinkParseUrlExt(url)
                    && !Pattern.compile("https://open.spotify.com/([a-zA-Z]+)/([0-9a-zA-Z]+).?").matcher(url).find()
                    || mediaItems != null && !mediaItems.isEmpty()
                ) {
                    downloadHelper.checkDownloadManager(view.context)
                    val bundle = Bundle()
                    bundle.putString("site", UrlUtils.extractHost(url))
                    bundle.putString("mode", "normal")
                    EventAgent.logEventWithBundle(bundle, "a1_6_web_download_but_tap")
                } else {
                    linkParser?.let { LinkParseManager.parseLink(it, url, EntranceType.BROWSER, "other") }
                    MediaAnalytics.logClickReveal(LogCategory.LINK_BROWSER, url, true)
                }
                // Analytics come after the action: a COMPLETE button sends the "on" event with the
                // media count, and any other status sends "off".
                val btnStatus = binding?.btnDownload?.btnStatus
                if (btnStatus == DownloadButtonStatus.COMPLETE) {
                    val urlDataCache = binding?.webViewGroup?.curUrlDataCache
                    var count = 0
                    if (urlDataCache != null) {
                        count = urlDataCache.cachedInfos.size
                    }
                    // A count of 1 gives "one", 0 gives "none", and 2 or more gives "more".
                    val type = if (count == 1) "one" else if (count <= 1) "none" else "more"
                    val bundle = Bundle()
                    bundle.putString("site", UrlUtils.extractHost(url))
                    bundle.putString("type", type)
                    bundle.putString("mode", "normal")
                    EventAgent.logEventWithFirstFlag("a1_6_web_download_but_on_tap", bundle)
                    return
                }
                val bundle = Bundle()
                bundle.putString("site", UrlUtils.extractHost(url))
                EventAgent.logEventWithFirstFlag("a1_6_web_download_but_off_tap", bundle)
            }
            // Pending non-blank home search text is searched directly; otherwise the search page
            // opens.
            R.id.clear_icon -> {
                val text = binding?.homeView?.tempSearchString
                if (text != null && !text.isBlank()) {
                    search(text, LoadFrom(LoadType.Search))
                    return
                }
                openSearchPage()
            }
            R.id.tv_action, R.id.layout_native_homepage_linearlayout4 -> {
                openSearchPage()
            }
            R.id.clear_button -> {
                // Opens the downloads screen with "MainBottomDownload" as its source.
                DownloadingActivity.Launcher.start(context, "MainBottomDownload")
                EventAgent.onEvent(view.context, "home_click_download", null)
                EventAgent.logMessageWithPrefix("a1_2_bot_guide_download")
            }
            R.id.trailing_icon -> {
                // Clearing lastUrl makes the next onTitleChanged treat the previous URL as empty, so
                // an unsupported site shows its dialog again.
                lastUrl = ""
                showHome()
                // This is read right after showHome, whose isHomeShowing change has only been
                // posted. When the home view is not yet visible, its tag keeps the current web
                // view.
                val homeView = binding?.homeView
                if (homeView == null || homeView.visibility != View.VISIBLE) {
                    val currentBinding = binding
                    if (currentBinding != null) {
                        val home = currentBinding.homeView
                        if (home != null) {
                            home.tag = currentBinding.webViewGroup?.currentWebView
                        }
                    }
                }
                EventAgent.logMessageWithPrefix("a1_2_bot_guide_home")
                EventAgent.onEvent(view.context, "action_web_view_back", null)
            }
            R.id.image_back -> {
                onBackClick()
                EventAgent.onEvent(view.context, "back_click", null)
                EventAgent.logMessageWithPrefix("a1_2_bot_guide_back")
            }
            // On home, forward reopens the current tab instead of using history. On the web, it
            // steps forward in the web view. Nothing happens when canGoForward is false.
            R.id.image_forward -> {
                Logger2.d { "forward click" }
                val group = binding?.webViewGroup
                if (group != null) {
                    val canGoForward = group.canGoForward(homeVisible)
                    Logger2.d { "canGoForward: $canGoForward" }
                    if (canGoForward) {
                        if (homeVisible) {
                            val label = group.currentLabel
                            if (label != null) {
                                group.openLabel(label, null)
                            }
                        } else {
                            group.currentWebView?.goForward()
                        }
                    }
                }
                EventAgent.onEvent(view.context, "back_click", null)
                EventAgent.logMessageWithPrefix("a1_2_bot_guide_next")
            }
            // Builds a new menu popup on each tap, anchored at ivTopMore, with the desktop flag,
            // the private flag and the current URL.
            R.id.view_separator, R.id.web_fragment_appcompatimageview15, R.id.icon_refresh, R.id.image_view_more -> {
                EventAgent.logMessageWithPrefix("a1_2_more_tap")
                EventAgent.onEvent(view.context, "more_click", null)
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    val currentBinding = binding
                    if (currentBinding != null) {
                        val group = currentBinding.webViewGroup
                        val anchor = currentBinding.ivTopMore
                        val app = App.instance
                        val desktopMode = app?.getSharedPreferences("common_sp", 0)?.getBoolean("key_desktop", false) ?: false
                        val isPrivate = WebViewGroup.privateBrowserMode.value == true
                        val webUrl = group.currentWebView?.webUrl
                        val popup = MoreMenuPopup(activity, anchor, this, desktopMode, isPrivate, webUrl ?: "")
                        moreMenuPopup = popup
                        val menuBinding = popup.binding
                        if (menuBinding != null) {
                            val root = menuBinding.root
                            // measure(0, 0) measures without limits. The width is at least 280 dp:
                            // at density 3, 280 * 3 + 0.5 = 840.5, which truncates to 840 px. The
                            // height is the measured one.
                            root.measure(0, 0)
                            val minWidth = (280.0f * activity.resources.displayMetrics.density + 0.5f).toInt()
                            val width = Math.max(root.measuredWidth, minWidth)
                            val measuredHeight = root.measuredHeight
                            val window = PopupWindow(root, width, measuredHeight, true)
                            popup.popupWindow = window
                            window.isOutsideTouchable = true
                            // Elevation of 6 dp, which is 18 px at density 3.
                            popup.popupWindow?.elevation =
                                (6.0f * activity.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                            popup.popupWindow?.showAsDropDown(anchor)
                        }
                    }
                }
            }
            // Toggles reload and stop on the current web view and sets the icon to match. Without
            // a web view or group, the refresh icon shows.
            R.id.icon_more -> {
                val group = binding?.webViewGroup
                val loading: Boolean? = if (group != null) {
                    val webView = group.currentWebView
                    var started = true
                    if (webView != null) {
                        if (!webView.isLoading) {
                            webView.reload()
                            webView.isLoading = true
                            QuickEvent.logEvent("web_refresh_click")
                        } else {
                            webView.stopLoading()
                            webView.isLoading = false
                            QuickEvent.logEvent("web_stop_load_click")
                            started = false
                        }
                    } else {
                        started = false
                    }
                    started
                } else {
                    null
                }
                val icon = if (loading == true) R.drawable.ic_web_stop else R.drawable.ic_web_refresh
                binding?.ivRefresh?.setImageResource(icon)
                EventAgent.onEvent(view.context, "refresh_click", null)
            }
            // Always replaces the tabs sheet. Picking a tab opens it and shows the web, a change
            // reruns updateWebState, and the third callback shows home.
            R.id.icon_search -> {
                dismissTabsSheet()
                val activity = activity
                if (activity != null) {
                    val sheet = WebTabsSheet(
                        activity,
                        { label ->
                            binding?.webViewGroup?.openLabel(label, null)
                            showWeb()
                        },
                        { updateWebState() },
                        { showHome() }
                    )
                    tabsSheet = sheet
                    // Errors while showing are swallowed, and tabsSheet stays set.
                    try {
                        sheet.setLabels(binding?.webViewGroup?.labelList)
                        tabsSheet?.show(childFragmentManager, "WebTap")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                EventAgent.logMessageWithPrefix("a1_2_bot_guide_tabs")
            }
            R.id.icon_close -> {
                startActivity(Intent(requireContext(), SettingsActivity::class.java))
            }
            R.id.tv_ad -> {
                viewModel.sendEvent(WebUiEvent.OpenBookmarks)
            }
        }
    }

    /**
     * Both blocks live only while RESUMED and restart on each resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each parsing state from the web view group turns the helper's parsing display on
                // or off.
                parsingSharedFlow.collect { downloadHelper.showParsing(it) }
            }
        }
        // Runs once per resume and ends, refreshing the button from the current cache after a
        // return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val curUrlDataCache = binding?.webViewGroup?.curUrlDataCache
                if (curUrlDataCache != null) {
                    showDownloadButton(curUrlDataCache.hasMedia())
                }
            }
        }
    }

    /**
     * The binding is created here, before onViewCreated uses it; createViewTime is the base for
     * loadUrl's error report.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        createViewTime = SystemClock.elapsedRealtime()
        val inflated = DataBindingUtil.inflate<FragmentWebBinding>(inflater, R.layout.web_fragment, container, false, null)
        binding = inflated
        return inflated!!.root
    }

    /**
     * Destroys every tab's web view: it clears the tab's url cache, dismisses its state popup,
     * then destroys it. The loop runs over a copy of labelList. Afterwards it releases the banner
     * and dismisses the sheet, the menu and the dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val group = binding?.webViewGroup
        if (group != null) {
            for (label in ArrayList(group.labelList)) {
                val webView = group.webViews[label]
                if (webView != null) {
                    Logger2.d { "onDestroyView: destroy web view" }
                    webView.urlDataCache.evictAll()
                    webView.webViewState?.dismissSafely()
                    webView.destroy()
                }
            }
        }
        binding?.bannerContainer?.release()
        dismissTabsSheet()
        moreMenuPopup?.dismissPopup()
        unsupportedDialog?.dismiss()
    }

    /**
     * Pauses each web view and hides the banner when the web is showing. For non-VIP users it
     * calls getAd on the first interstitial provider found. When home is showing it clears
     * "previous_url".
     */
    override fun onPause() {
        super.onPause()
        val group = binding?.webViewGroup
        if (group != null) {
            for (entry in group.webViews.entries) {
                val value: WebView? = entry.value
                value?.onPause()
            }
        }
        if (viewModel.isHomeShowing.value == false) {
            binding?.bannerContainer?.visibility = View.GONE
        }
        if (!BillingDataSource.isVip()) {
            val provider = AdInitializer.platform?.getPlatformMap()?.values?.firstOrNull { it.adType == AdType.Interstitial }
            provider?.getAd()
        }
        if (viewModel.isHomeShowing.value == true) {
            val app = App.instance
            if (app != null) {
                PrefsHelper.putString2(app, "previous_url", null)
            }
        }
    }

    /**
     * Resumes the web views, shows the banner only for the web when shouldShowBanner agrees, and
     * rereads "search_bar_have_link".
     */
    override fun onResume() {
        super.onResume()
        val group = binding?.webViewGroup
        if (group != null) {
            for (entry in group.webViews.entries) {
                val value: WebView? = entry.value
                value?.onResume()
            }
        }
        if (viewModel.isHomeShowing.value != true && shouldShowBanner()) {
            binding?.bannerContainer?.visibility = View.VISIBLE
        }
        val context = requireContext()
        searchBarHaveLink = context.getSharedPreferences("common_sp", 0).getBoolean("search_bar_have_link", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val labelList = binding?.webViewGroup?.labelList
        // Local site data loads only when the group has no tabs yet. It runs in the view model's
        // scope, so it can finish after this view is gone.
        if (labelList == null || labelList.isEmpty()) {
            val model = viewModel
            model.viewModelScope.launch { LocalWebsiteDataLoader(DispatchLambda(this@WebFragment, 2)).load() }
        }
        // Status bar height comes from the system dimen, or 25 dp when that is missing or zero; at
        // density 3 the fallback is 75 px.
        val statusBar = binding?.vStatusBar
        if (statusBar != null) {
            val layoutParams = statusBar.layoutParams
            if (layoutParams != null) {
                val context = requireContext()
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                val offset = if (identifier > 0) context.resources.getDimensionPixelOffset(identifier) else 0
                layoutParams.height = if (offset <= 0) {
                    TypedValue.applyDimension(1, 25.0f, Resources.getSystem().displayMetrics).toInt()
                } else {
                    offset
                }
            }
        }
        // The same height becomes the top bar's margin, so the bar sits below the status bar.
        val topBar = binding?.clTop
        if (topBar != null) {
            val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
            val context = requireContext()
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            var offset = 0
            if (identifier > 0) {
                offset = context.resources.getDimensionPixelOffset(identifier)
            }
            params.topMargin = if (offset <= 0) {
                TypedValue.applyDimension(1, 25.0f, Resources.getSystem().displayMetrics).toInt()
            } else {
                offset
            }
            topBar.layoutParams = params
        }
        // Scope, parsing flow and listener are set before any observer below can start a load.
        binding?.webViewGroup?.setWorkScope(viewModel.viewModelScope)
        binding?.webViewGroup?.setParsingFlow(parsingFlow)
        binding?.webViewGroup?.setInfoChangedListener(infoChangedListener)
        binding?.webViewGroup?.webInteractionHolder = FragmentWebInteractionHolder(this)
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.setViewModel(viewModel)
            currentBinding.setFragment(this)
            currentBinding.setLifecycleOwner(viewLifecycleOwner)
        }
        // The button starts at NORMAL with progress 0.
        binding?.btnDownload?.let { free.video.downloader.converter.music.view.view.DownloadVideoButton.setStatusWithProgress(it, DownloadButtonStatus.NORMAL, 0, true) }
        // Any UI event from the view model reruns updateWebState.
        viewModel.uiEvent.observe(viewLifecycleOwner) { updateWebState() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each change in entitlements recomputes the banner, so becoming VIP hides it.
            BillingDataSource.getInstance().entitlementFlow.collect { updateBannerVisibility() }
        }
        // Runs UrlActionJob for this fragment in the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch { UrlActionJob(this@WebFragment).invokeSuspend() }
        binding?.btnDownload?.setOnClickListener { onClick(it) }
        binding?.tvSearch?.setOnSafeClickListener(this)
        binding?.ivSearchIcon?.setOnSafeClickListener(this)
        binding?.homeView?.setOnSiteClickListener(this)
        binding?.homeView?.setOnHomeClickListener(this)
        binding?.ivTopMore?.setOnSafeClickListener(this)
        binding?.ivTopTab?.setOnSafeClickListener(this)
        binding?.tvTabCount?.setOnSafeClickListener(this)
        binding?.ivTopHome?.setOnSafeClickListener(this)
        val recentlyViewShowLiveData = binding?.homeView?.recentlyViewShowLiveData
        if (recentlyViewShowLiveData != null) {
            recentlyViewShowLiveData.observe(viewLifecycleOwner) { updateBannerVisibility() }
        }
        // isHomeShowing has two observers: this one for the banner, and a later one for the web
        // state.
        viewModel.isHomeShowing.observe(viewLifecycleOwner) { updateBannerVisibility() }
        // Its own object: a lambda that captures nothing is one shared observer, which a second
        // fragment's view could not add.
        NovaDownloader.updateAllData.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                Logger2.d { "download data updated" }
            }
        })
        viewModel.labelCount.observe(viewLifecycleOwner) { count -> binding?.tvTabCount?.text = count.toString() }
        // This is the rerun that completes showHome and showWeb once the posted value lands.
        viewModel.isHomeShowing.observe(viewLifecycleOwner) { updateWebState() }
        // The private icon is selected only for a true value; null counts as off.
        WebViewGroup.privateBrowserMode.observe(viewLifecycleOwner) { isPrivate ->
            binding?.ivPrivate?.isSelected = isPrivate == true
        }
        binding?.ivBack?.setOnSafeClickListener(this)
        binding?.ivForward?.setOnSafeClickListener(this)
        binding?.ivHome?.setOnSafeClickListener(this)
        binding?.ivRefresh?.setOnSafeClickListener(this)
        binding?.ivTabs?.setOnSafeClickListener(this)
        binding?.ivPrivate?.setOnSafeClickListener(this)
        // A change of engine refreshes the search text for the current URL.
        SearchEngines.getViewModel().observe(viewLifecycleOwner) {
            updateSearchText(binding?.webViewGroup?.url)
        }
        val builder = Glide.with(this).load(R.drawable.ic_web_preload)
        builder.preload()
        // The ad placement is loaded each time a view is created. Errors from showAd are printed,
        // not thrown.
        val placement = AdPlacements.loadAdForPlacement("AVWeb")
        val banner = binding?.bannerContainer
        if (banner != null) {
            runCatching { banner.showAd(placement, "") }.exceptionOrNull()?.printStackTrace()
        }
        // Only the first view creation makes the observer. Its three observers use the activity as
        // owner, so they last until the activity is destroyed and are not added again for later
        // views.
        if (downloadObserver == null) {
            val activity = requireActivity()
            val observer = WebDownloadObserver(activity, binding)
            downloadObserver = observer
            val downloader = NovaDownloader
            downloader.singleDataChanged.observe(activity) { observer.onSingleDataChanged(it) }
            downloader.updateAllData.observe(activity) { observer.onAllDataUpdated(it) }
            downloader.downloadRecordManager.recordsChanged.observe(activity) { observer.onRecordsChanged(it) }
        }
        // Each download event refreshes the button from the current tab's cache.
        NovaDownloader.downloadEvent.observe(viewLifecycleOwner) {
            val curUrlDataCache = binding?.webViewGroup?.curUrlDataCache
            if (curUrlDataCache != null) {
                downloadHelper.updateDownloadButton(curUrlDataCache)
            }
        }
    }

    /**
     * Mirror of showHome: homeVisible turns false at once, and isHomeShowing follows by postValue.
     */
    fun showWeb() {
        homeVisible = false
        Logger2.d { "showWeb" }
        if (viewModel.isHomeShowing.value == true) {
            viewModel.isHomeShowing.postValue(false)
        }
        updateWebState()
    }

    /**
     * Applies shouldShowBanner to the banner container.
     */
    fun updateBannerVisibility() {
        val show = shouldShowBanner()
        binding?.bannerContainer?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Sets the search bar text: blank on home, the hint when empty, otherwise the URL. It acts
     * only while the activity is alive and the text differs. The first http text ever shown
     * reports a link once and saves that fact; startsWith("http") already covers https. Exceptions
     * are recorded.
     */
    fun updateSearchText(url: String?) {
        var text = url
        try {
            LogUtil.d("WebParentTag", "updateSearchText: $text")
            if (activity != null && !requireActivity().isFinishing) {
                if (viewModel.isHomeShowing.value == true) {
                    text = ""
                }
                val current = binding?.tvSearch?.text
                if (text != current) {
                    val searchView = binding?.tvSearch
                    if (searchView != null) {
                        if (TextUtils.isEmpty(text)) {
                            text = resources.getString(R.string.search_or_type_url)
                        } else {
                            if (searchBarHaveLink == null) {
                                val context = requireContext()
                                searchBarHaveLink = context.getSharedPreferences("common_sp", 0)
                                    .getBoolean("search_bar_have_link", false)
                            }
                            val haveLink = searchBarHaveLink!!
                            if (!haveLink && (text != null && text.startsWith("http")
                                        || text != null && text.startsWith("https"))
                            ) {
                                searchBarHaveLink = true
                                SearchEvents.onLinkShown(2, text, null)
                                runCatching {
                                    val context = requireContext()
                                    context.getSharedPreferences("common_sp", 0).edit()
                                        .putBoolean("search_bar_have_link", true).apply()
                                }
                            }
                        }
                        searchView.text = text
                    }
                }
            }
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            e.printStackTrace()
        }
    }
}
