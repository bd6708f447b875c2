/*
 * Hosts the main browsing screen around an embedded WebFragment and sends it links that arrive
 * from intents, push bundles, the clipboard and the search screen, through openUrl, navigate or
 * handleLink. onCreate binds the layout, wires observers and one-time preference flags, then
 * handles the launch intent; onNewIntent does the same for later intents. onResume runs a
 * permission chain, storage first and then notifications, that ends in
 * triggerPopupAndDownloadTasks. That method shows the first-run guide or, after a short delay,
 * checks the clipboard for a new link. The skipResumeCheck flag and the shared ad slots in
 * AdHelper tie this flow to the ad code.
 */
package free.video.downloader.converter.music.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ad.AdHelper
import app.ad.AdInterstitialPolicy
import app.base.BaseActivity
import app.common.PrefsHelper
import app.common.RemoteConfigHelper
import app.common.SessionHelper
import logging.Logger2
import app.databinding.ActivityMainBinding as MainBinding
import app.dialog.GuideDialogFactory
import billing.core.BillingDataSource
import app.favorite.SearchBarState
import app.favorite.VersionChecker
import app.favorite.UpdateUiConfig
import app.lifecycle.MainViewModel
import app.livedata.util.ConsumeEventObserver
import logging.AppLog
import app.media.DialogHelper
import app.media3.SocialLinkRouter
import app.version.ReportChannel
import sdk.StorageAccess
import app.version.FetchOnlineVersion
import app.permissions.StoragePermissions
import dialog.DetectPopupDialog
import dialog.ExitAdDialog
import rating.ScoreStrategy
import app.download.link.LinkParseManager
import app.startup.StartupTasks
import app.storage.StorageHelper
import analytics.Analytics
import app.ui.ActivityUtils
import callbacks.gotoFromUrl
import metrics.adapters.BundleFactory
import app.util3.EventAgent
import app.util3.ClipboardUtils
import app.util3.UrlClassifier
import app.view.NotificationPermission
import web.urlcache.DialogType
import web.urlcache.LoadParam
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.view.activity.LinkActivity
import callbacks.ShareActionDispatcher
import free.video.downloader.converter.music.web.ui.WebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Opens input in the web page when URLUtil.isNetworkUrl accepts it (http or https),
         * otherwise shows the home page. With isCombine set, only the host from
         * UrlClassifier.extractHost is opened, and a null host drops the call silently.
         */
        fun openUrl(
            activity: MainActivity,
            input: String?,
            entrance: String = "app",
            isCombine: Boolean = false,
            dlParam: LoadParam? = null,
        ) {
            if (input != null && !TextUtils.isEmpty(input) && URLUtil.isNetworkUrl(input)) {
                val url = (if (isCombine) UrlClassifier.extractHost(input) else input) ?: return
                // The navigation waits until the activity is at least CREATED and the page has
                // restored its saved tabs, so it is safe to call during startup.
                activity.lifecycleScope.launchWhenCreated {
                    // The loop polls every 50 ms only while the fragment reports labelInitialized
                    // == false. If the fragment is null, the comparison is false, so gotoFromUrl
                    // runs at once.
                    while (activity.webFragment?.labelInitialized == false) delay(50)
                    gotoFromUrl(
                        activity = activity,
                        url = url,
                        dataFrom = entrance,
                        params = dlParam,
                    )
                }
            } else {
                activity.webFragment?.showHome()
            }
        }
    }

    object Starter {
        /**
         * Puts the URL under from_url with nav_host false, which onNewIntent turns into openUrl
         * with isCombine off, so the full URL is loaded rather than its host. A null, empty or
         * non-http(s) URL starts nothing.
         */
        fun startWithUrl(context: Context, url: String?) {
            if (url.isNullOrEmpty() || URLUtil.isNetworkUrl(url).not()) return
            Intent(context, MainActivity::class.java).run {
                putExtra("from_url", url)
                putExtra("nav_host", false)
                context.startActivity(this)
            }
        }
    }

    /**
     * Bound in onCreate; its view model gets download count refreshes whenever the download
     * records change.
     */
    private var mainBinding: MainBinding? = null

    /**
     * Looked up from the layout in onCreate, so it is null before that. The link routing here
     * reaches it through safe calls and does nothing while it is null.
     */
    var webFragment: WebFragment? = null

    // 粘贴链接对话框
    private var pasteLinkDialog: DetectPopupDialog? = null

    // 首次启动引导对话框
    private var guideDialog: Dialog? = null

    // 退出弹窗
    private var exitDialog: ExitAdDialog? = null

    // 跳过onResume时的权限检查
    private var skipResumeCheck = false

    /**
     * A MessageQueue.IdleHandler that returns false is removed by the queue after its first run;
     * onCreate adds it and onDestroy removes it.
     */
    private val idleHandler by lazy { MessageQueue.IdleHandler { false } }
    /**
     * Each link the parser produces goes to navigate; the second callback argument is ignored.
     */
    val linkParser = LinkParseManager(this) { url, _ -> navigate(url) }
    /**
     * Registered lazily, on first use, under a fixed key directly on the activity result registry.
     * The callback continues the popup chain whether or not the permission was granted.
     */
    private val notificationPermissionLauncher by lazy {
        activityResultRegistry.register("notification_permission", ActivityResultContracts.RequestPermission()) {
            triggerPopupAndDownloadTasks()
        }
    }

    override fun getStatusBarColor(): Int?
        {
            // Only the Light theme, also the default, gets the light status bar flag; the Night
            // theme keeps light icons. The getter always returns null.
            val currentTheme = getSharedPreferences("base_sp", MODE_PRIVATE).getInt("theme", R.style.AppThemeMaterial_Light)
            if (currentTheme == R.style.AppThemeMaterial_Light) {
                window?.decorView?.let {
                    val decorView = it
                    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            return null
        }

    val applyEdgeToEdge: Boolean
        get() = true

    /**
     * Handles two request codes. 101 is the result of the search screen. 8000 returns a URI that
     * gets persistent read and write access.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.debug { "onActivityResult: $requestCode" }
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                val query = data?.getStringExtra("search_text")
                // A query that the social link router intercepts is not searched.
                if (query != null && SocialLinkRouter.interceptLink(this, query)) return
                webFragment?.search(query, LoadParam(DialogType.Search))
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, the typed text is kept on the home page's search label, but only
                // while the home view is showing. Blank or missing text shows the action_text
                // string instead, so "  " falls back to that default.
                val searchText = data?.getStringExtra("search_text")
                val homepageView = webFragment
                    ?.takeIf { it.viewModel.isHomeShowing.value == true }
                    ?.binding
                    ?.homeView
                if (homepageView != null) {
                    val text = searchText?.takeIf { s -> s.isNotBlank() }
                        ?: homepageView.context.getString(R.string.action_text)
                    homepageView.tempSearchString = searchText
                    homepageView.dataBinding.actionText.text = text
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8000) {
            if (data != null && data.data != null) {
                val uri = data.data!!
                contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
                // A returned URI switches the saved path to "sdcard" and stores the URI for later
                // writes. With or without a URI, the download helper is called again with the
                // cached items and stats.
                StorageHelper.setSavedPath("sdcard")
                getSharedPreferences("downloader_preferences", MODE_PRIVATE)
                    .edit()
                    .putString("local_external_sd_writable_uri", uri.toString()) // 更新有写权限的uri
                    .apply()
                webFragment?.downloadHelper?.handleDownloadResult(StorageHelper.cachedItems, null, StorageHelper.downloadStats, true)
            } else {
                webFragment?.downloadHelper?.handleDownloadResult(StorageHelper.cachedItems, null, StorageHelper.downloadStats, true)
            }
        }
    }

    /**
     * Back goes to the web fragment first, and stops here when onBackClick returns true. Otherwise
     * the remote config exit_dialog_type decides: "top" or "middle" (the default) shows the exit
     * dialog with the matching layout, and any other value exits at once.
     */
    override fun onBackPressed() {
        val webFragment = webFragment
        if (webFragment != null) {
            Logger2.debug { "onBackPressed" }
            if (webFragment.onBackClick()) return
        }
        when (val exitDialogType = RemoteConfigHelper.getStringConfig("exit_dialog_type", "middle")) {
            "top", "middle" -> {
                val layout = when (exitDialogType) {
                    "top" -> R.layout.exit_ad_dialog_top
                    else -> R.layout.exit_ad_dialog_middle
                }
                val dialog = ExitAdDialog(this, R.style.translucentDialog).apply {
                    setContentView(layout)
                    // Only the exit button goes on to the default back handling; the rate button
                    // just closes the dialog.
                    findViewById<TextView>(R.id.exitAdFragmentExit).setOnClickListener {
                        dismiss()
                        super@MainActivity.onBackPressed()
                    }
                    findViewById<TextView>(R.id.exitAdFragmentRate).setOnClickListener {
                        dismiss()
                    }
                }
                // Kept so that onPause can dismiss it if it is still showing.
                exitDialog = dialog
                DialogHelper.showSafely(dialog)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.d("MainActivity", "onCreate")

        // 渠道来源
        val channelFrom = intent.getStringExtra("channel_from") ?: ""
        AppLog.d("MainActivity", "showAdIfFromStart channel: $channelFrom")

        // A launch marked channel_home skips the next onResume check when the open ad or any of
        // the three interstitial placements is ready. Both branches set the flag under that same
        // condition and differ only in the order of the checks.
        if (channelFrom == "channel_home") {
            val preferOpenInterstitial = RemoteConfigHelper.getBooleanConfig("is_prefer_open_interstitial")

            val highPlaceList = listOf("universal_high", "universal_medium", "universal")

            if (preferOpenInterstitial) {
                skipResumeCheck = highPlaceList.any { AdInterstitialPolicy.isInterstitialReady(it) } || AdInterstitialPolicy.isOpenAdReady()
            } else {
                if (!AdInterstitialPolicy.isOpenAdReady()) {
                    if (highPlaceList.any { AdInterstitialPolicy.isInterstitialReady(it) }) {
                        skipResumeCheck = true
                    }
                } else {
                    skipResumeCheck = true
                }
            }
        }
        // Registered here and removed in onDestroy.
        Looper.myQueue().addIdleHandler(idleHandler)

        applyTransparentStatusBar()
        supportActionBar?.hide()

        mainBinding = DataBindingUtil.setContentView<MainBinding>(this, R.layout.activity_main).apply {
            lifecycleOwner = this@MainActivity
            viewModel = ViewModelProvider(this@MainActivity).get(MainViewModel::class.java)
        }
        // Resolved after setContentView, because the fragment is declared in activity_main.
        webFragment = supportFragmentManager.findFragmentById(R.id.webFragment) as WebFragment?
        SearchBarState.searchBarVisible.setValue(getSharedPreferences("common_sp", MODE_PRIVATE).getBoolean("show_search_bar", false))

        val context = applicationContext
        val uiConfig = UpdateUiConfig()
        val updateListener = VersionChecker(this)
        // The version fetch runs on IO in GlobalScope, which is not tied to this activity's
        // lifecycle. Results go to VersionChecker, while UpdateUiConfig becomes the report
        // channel's listener.
        ReportChannel.versionListener = uiConfig
        GlobalScope.launch(Dispatchers.IO) {
            FetchOnlineVersion(context, updateListener).fetchOnlineVersion()
        }

        // Reads the stored link banner size, with (0, 0) when the app instance is missing. A
        // non-VIP user with no loaded link banner and no positive stored size subscribes to ad
        // config events, and each size not yet handled is saved.
        val linkSize = App.instance
            ?.getSharedPreferences("common_sp", MODE_PRIVATE)
            ?.run { Pair(getInt("link_banner_size_width", 0), getInt("link_banner_size_height", 0)) }
            ?: Pair(0, 0)
        if (AdHelper.linkBannerAd == null && BillingDataSource.isVip().not() &&
            (linkSize.first <= 0 || linkSize.second <= 0)
        ) {
            AdHelper.adConfigState.observe(this) { event ->
                event.getContentIfNotHandled()?.let { size ->
                    getSharedPreferences("common_sp", MODE_PRIVATE).edit()
                        .putInt("link_banner_size_width", size.first)
                        .putInt("link_banner_size_height", size.second)
                        .apply()
                }
            }
        }

        // A true grant event resumes the popup chain; false or null does nothing.
        NotificationPermission.requestEvent.observe(this, ConsumeEventObserver<app.livedata.util.Event2<Boolean>> { granted ->
            if (granted == true) triggerPopupAndDownloadTasks() else Unit
        })
        NovaDownloader.downloadRecordManager.recordsChanged.observe(this) {
            mainBinding?.viewModel?.refreshDownloadCount()
        }

        val downloadLocationConfig = NovaDownloader.downloadLocationConfig
        val downloaderPrefs = downloadLocationConfig.context.getSharedPreferences("downloader_preferences", MODE_PRIVATE)
        // The first run writes the flag before the check, so the check is tried once. A user below
        // Android 10 without all storage permissions at that moment never gets the default
        // location set by this code.
        if (!downloaderPrefs.getBoolean("has_request_permission", false)) {
            downloadLocationConfig.context.getSharedPreferences("downloader_preferences", MODE_PRIVATE)
                .edit()
                .putBoolean("has_request_permission", true)
                .apply()
            val permissions = arrayOf(*StoragePermissions.STORAGE_PERMISSIONS)
            // Android 10 以下需已授予存储权限才设置默认下载位置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            ) {
                downloadLocationConfig.setDefaultLocation(true)
            }
        }

        // The home-view event is logged once, on the first open. start_up_times grows by one on
        // every creation of this activity.
        if (!PrefsHelper.getBoolean2(this, "first_open_main_view", false)) {
            PrefsHelper.putBoolean2(this, "first_open_main_view", true)
            Analytics.logEvent(null, "action_go_view_home")
        }
        PrefsHelper.putInt2(this, PrefsHelper.getInt2(this, "start_up_times") + 1, "start_up_times")

        // Once the activity is created, the startup tasks run on IO, but only if the binding
        // received its view model.
        lifecycleScope.launchWhenCreated {
            if (mainBinding?.viewModel != null) {
                GlobalScope.launch(Dispatchers.IO) {
                    StartupTasks.run(this@MainActivity)
                }
            }
        }
        // Each new value from the link parser triggers a clipboard check.
        LinkParseManager.linkLiveData.observe(this) {
            checkClipboard()
        }

        val haveSdCard = getSharedPreferences("common_sp", MODE_PRIVATE).getString("user_have_sd_card", "")
        // The marker is written once, when no marker exists yet and a save path is present, so the
        // detection event is logged at most once.
        if (haveSdCard.isNullOrEmpty() && StorageHelper.hasSavePath()) {
            getSharedPreferences("common_sp", MODE_PRIVATE).edit().putString("user_have_sd_card", "aaa").apply()
            Analytics.logEvent(null, "detection_sd")
        }

        val commonPrefs = App.instance?.getSharedPreferences("common_sp", MODE_PRIVATE)
        val showScore = commonPrefs?.getBoolean("flag_show_score", false) ?: false
        val lastStarCount = commonPrefs?.getInt("sp_key_last_star_count", 0) ?: 0
        // If App.instance is null, hasShowInMain defaults to true and the rating dialog is not
        // shown.
        val hasShowInMain = commonPrefs?.getBoolean("has_show_in_main", false) ?: true
        // For example, flag_show_score true, a last star count of 0 and has_show_in_main false
        // show the dialog, and the flag is then saved so it does not show again from here.
        val shouldShowRating =
            (showScore || App.instance?.getSharedPreferences("common_sp", MODE_PRIVATE)?.getBoolean("click_cancel", false) == true) &&
                lastStarCount < 1 && !hasShowInMain
        if (shouldShowRating) {
            ScoreStrategy.showDialog(this, "down_new_home_play")
            App.instance?.getSharedPreferences("common_sp", MODE_PRIVATE)
                ?.edit()
                ?.putBoolean("has_show_in_main", true)
                ?.apply()
        }

        // A launch intent handled as a shortcut skips push handling; otherwise its extras are read
        // as a push bundle.
        if (!handleShortcutIntent(intent)) {
            intent?.extras?.let { bundle ->
                handleFcmMessage(bundle)
            }
        }
        EventAgent.logMessageWithPrefix("a1_1_home_show")
    }

    override fun onDestroy() {
        // Releases the three ad objects held in AdHelper and clears the slots, so no reference to
        // them stays there after this activity.
        Looper.myQueue().removeIdleHandler(idleHandler)
        AdHelper.bannerAd?.onReset()
        AdHelper.bannerAd = null
        AdHelper.linkBannerAd?.onReset()
        AdHelper.linkBannerAd = null
        AdHelper.mrecAd?.onReset()
        AdHelper.mrecAd = null
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(newIntent: Intent) {
        // from_url takes priority over everything else. A theme change restarts the activity in a
        // fresh task with no transition. Any other intent is handled the same way as in onCreate.
        super.onNewIntent(newIntent)
        val url = newIntent.getStringExtra("from_url")
        val navHost = newIntent.getBooleanExtra("nav_host", false)
        if (!url.isNullOrEmpty()) {
            // nav_host true opens only the URL's host.
            openUrl(this, url, isCombine = navHost)
            return
        } else if (newIntent.getBooleanExtra("recreate_for_change_theme", false)) {
            startActivity(
                Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                },
            )
            overridePendingTransition(0, 0)
            return
        }
        if (!handleShortcutIntent(newIntent)) {
            newIntent.extras?.let { bundle ->
                handleFcmMessage(bundle)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A showing exit dialog is dismissed and dropped. channel_from is blanked on the stored
        // intent, so an onCreate that later reads this same intent no longer treats it as a
        // channel_home launch.
        exitDialog?.takeIf { it.isShowing }?.run {
            DialogHelper.dismissSafely(this)
            exitDialog = null
        }
        intent.putExtra("channel_from", "")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled, which the storage requests in onResume and
        // requestStoragePermissionIfNeeded use. Any storage permission that is still denied
        // finishes the activity.
        if (requestCode != 1) return
        if (!StorageAccess.noPermissionNeeded()) {
            val deniedPermission = StoragePermissions.STORAGE_PERMISSIONS.firstOrNull {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }
            if (deniedPermission != null) {
                finish()
                return
            }
        }
        EventAgent.logEvent(this, "photoPermission_allow", null)
        if (!NotificationPermission.hasNotificationPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The pref defaults to true and is set to false before the launch, so across this path
            // and onResume the notification prompt is shown at most once. A null App.instance
            // counts as not yet asked but cannot record it.
            if (App.instance?.let { PrefsHelper.getBoolean2(it, "request_notification_permission", true) } ?: true) {
                App.instance?.let { PrefsHelper.putBoolean2(it, "request_notification_permission", false) }
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                return
            }
        }
        triggerPopupAndDownloadTasks()
    }

    override fun onResume() {
        super.onResume()
        // A skipped resume also skips the ad display and the reload scheduling below, not only the
        // permission checks.
        if (skipResumeCheck) {
            skipResumeCheck = false
            return
        }
        val storagePermissions = StoragePermissions.STORAGE_PERMISSIONS
        if (!StorageAccess.noPermissionNeeded() &&
            storagePermissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        ) {
            // The answer arrives in onRequestPermissionsResult, which continues the chain from
            // there.
            ActivityCompat.requestPermissions(this, storagePermissions, 1)
        } else if (!NotificationPermission.hasNotificationPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (App.instance?.let { PrefsHelper.getBoolean2(it, "request_notification_permission", true) } ?: true) {
                App.instance?.let { PrefsHelper.putBoolean2(it, "request_notification_permission", false) }
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                triggerPopupAndDownloadTasks()
            }
        } else {
            triggerPopupAndDownloadTasks()
        }
        // Each resume that is not skipped tries to show the open ad and schedules a reload.
        lifecycleScope.launch {
            AdInterstitialPolicy.openAdLoader.value.showIfReady(this@MainActivity, 10_000L)
        }
        AppLog.d("MainActivity", "onResume")
        AdInterstitialPolicy.scheduleReload(40000L)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存任何状态
    }

    override fun onDismissDialogs() {
        super.onDismissDialogs()
        pasteLinkDialog?.dismiss()
        val dialog = guideDialog
        // guideDialog is cleared, so a later call to triggerPopupAndDownloadTasks creates a new
        // guide only when GlobalConfig.willShowGuide() allows it.
        if (dialog != null && dialog.isShowing) dialog.dismiss()
        guideDialog = null
    }

    /**
     * Clipboard text equal to the last saved clip counts as nothing new; lastClipText is read from
     * clip_board_sp only while it is null. A null or repeated clip becomes "", which handleLink
     * rejects as not a network URL. A "None" site link is saved by handleLink, so the same link is
     * not offered twice.
     */
    fun checkClipboard() {
        var clipText: String? = ClipboardUtils.readClipText(this)
        if (ClipboardUtils.lastClipText == null) {
            ClipboardUtils.lastClipText = getSharedPreferences("clip_board_sp", MODE_PRIVATE).getString("clip_board_save", "")
        }
        if (clipText == ClipboardUtils.lastClipText) {
            clipText = null
        }

        handleLink(clipText ?: "", true)
    }

    /**
     * shouldLoadWeb true is the clipboard path and false is the share path. Site "None" means no
     * dedicated page: the clipboard path offers a paste popup unless the web view already shows
     * that URL, and the share path opens it in the web view. Any other site goes to LinkActivity.
     * Every network URL that passes also logs the success event at the end.
     */
    fun handleLink(
        text: String,
        shouldLoadWeb: Boolean,
    ) {
        if (!URLUtil.isNetworkUrl(text)) {
            return
        }

        val type = LinkActivity.LinkLauncher.getSiteName(text)

        if (type == "None") {
            if (shouldLoadWeb) {
                ClipboardUtils.saveClipText(this@MainActivity, text)
                Analytics.logEvent(BundleFactory.of("site", text), "paste_popup_display")
                val curUrl = webFragment?.binding?.webViewGroup?.url
                if (text != curUrl) {
                    val dialog = pasteLinkDialog
                    // A popup that is already showing gets the new URL instead of a second dialog.
                    if (dialog != null && dialog.isShowing) {
                        dialog.setDetectedUrl(text)
                    } else {
                        DetectPopupDialog(this@MainActivity, text, ShareActionDispatcher(this@MainActivity, 0)).let {
                            it.setDetectedUrl(text)
                            pasteLinkDialog = it
                        }
                    }
                }
            } else {
                openUrl(this, text, entrance = "openByShare", dlParam = LoadParam(DialogType.OutShare))
            }
        } else {
            Bundle().apply {
                putString("site", UrlClassifier.extractHost(text))
                EventAgent.logEventWithBundle(this, "a1_3_detect_downloader_link")
            }
            Bundle().apply {
                putString("site", type)
                EventAgent.logEventApp("action_identify_home_downloader", this)
            }
            if (shouldLoadWeb) {
                LinkActivity.LinkLauncher.start(this, type, "link")
            } else {
                val intent = Intent(this@MainActivity, LinkActivity::class.java).apply {
                    putExtra("type_key", type)
                    putExtra("out_link", text)
                    putExtra("entrance_key", "other")
                }
                startActivity(intent)
            }
        }

        Bundle().apply {
            putString("site", UrlClassifier.extractHost(text))
            EventAgent.logEventWithBundle(this, "a1_3_detect_succ")
        }
    }

    fun requestStoragePermissionIfNeeded(): Boolean {
        val storagePermissions = StoragePermissions.STORAGE_PERMISSIONS
        val isGrant = StorageAccess.noPermissionNeeded() ||
            storagePermissions.none { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }

        if (!isGrant) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1)
            return true
        } else {
            return false
        }
    }

    fun handleShortcutIntent(intent: Intent?): Boolean {
        // action_type selects the route. SEND goes to handleLink as a share, and VIEW goes to
        // openUrl as a browser open. Any other or missing value returns false, so the caller falls
        // back to push handling.
        return when (intent?.getStringExtra("action_type") ?: "") {
            Intent.ACTION_SEND -> {
                val outLink = intent?.getStringExtra("out_link") ?: ""
                val realLink = when {
                    outLink.startsWith("http") -> outLink
                    else -> ClipboardUtils.extractUrl(outLink) ?: outLink
                }
                if (TextUtils.isEmpty(realLink)) {
                    return false
                }
                handleLink(text = realLink, shouldLoadWeb = false)
                // Both extras are cleared, so a later pass over the same intent falls to the else
                // branch and does nothing.
                intent?.putExtra("out_link", "")
                intent?.putExtra("action_type", "")
                true
            }

            Intent.ACTION_VIEW -> {
                val outLink = intent?.getStringExtra("out_link") ?: ""
                val realLink =
                    when {
                        outLink.startsWith("http") -> outLink
                        else -> ClipboardUtils.extractUrl(outLink) ?: outLink
                    }
                if (TextUtils.isEmpty(realLink)) {
                    return false
                }

                openUrl(this, realLink, entrance = "openByBrowser", isCombine = false, dlParam = LoadParam(DialogType.OutShare))
                intent?.putExtra("out_link", "")
                intent?.putExtra("action_type", "")
                true
            }

            else -> false
        }
    }

    fun handleFcmMessage(bundle: Bundle) {
        val newKey = bundle.getInt("fcm_key")
        // Only bundles whose fcm_key equals this fixed value are handled; getInt returns 0 when
        // the key is missing. A null or unknown action does nothing.
        if (newKey == 539100704) {
            val action = bundle.getString("action")
            when (action) {
                null -> return
                "download_url" -> {
                    val url = bundle.getString("data")
                    if (url != null) {
                        openUrl(this, url, entrance = "fcm", dlParam = LoadParam(DialogType.FCM))
                    }
                }

                "buy_vip" -> {
                    // The purchase page opens only for users who are not VIP.
                    if (BillingDataSource.isVip().not()) {
                        SessionHelper.openIapPage(this, "push")
                    }
                }

                "open_url" -> {
                    val url = bundle.getString("data")
                    // URLs that are not network URLs, including null, start nothing.
                    if (URLUtil.isNetworkUrl(url)) {
                        val intent = Intent(this, WebViewActivity::class.java).apply {
                            putExtra("URL", url)
                        }
                        startActivity(intent)
                    }
                }

                "open_activity" -> {
                    // The data string is taken as a class name. An empty or unknown name throws in
                    // Class.forName, and the exception is caught and printed. A class that
                    // resolves to no activity is not started.
                    val activityName = bundle.getString("data") ?: ""
                    try {
                        // 使用反射获取目标Activity的Class对象
                        val clazz = Class.forName(activityName)
                        // 创建启动该Activity的Intent
                        val intent = Intent(this, clazz)
                        // 验证Intent是否有效
                        if (packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun navigate(url: String) {
        Logger2.debug { "navigate: $url" }
        if (url.startsWith("http") || url.startsWith("ftp") || url.startsWith("wss")) {
            webFragment?.loadUrl(url, null)
        } else {
            webFragment?.search(url, null)
        }
    }

    fun triggerPopupAndDownloadTasks() {
        // The guide is created once, because a non-null guideDialog blocks a second creation. Its
        // dismiss listener calls this method again, which then passes this check and goes on to
        // the delayed clipboard check.
        if (GlobalConfig.willShowGuide() && guideDialog == null) {
            guideDialog = GuideDialogFactory.createGuideDialog(this@MainActivity)
            guideDialog!!.setOnDismissListener { triggerPopupAndDownloadTasks() }
            GlobalConfig.updateShowGuide(false)
            return
        }

        lifecycleScope.launch {
            delay(500)
            // After the 500 ms wait, the check is dropped while the guide is showing or the
            // activity is no longer valid, and the clipboard is read only when the lifecycle is at
            // least RESUMED.
            if (guideDialog?.isShowing == true || ActivityUtils.isInvalid(this@MainActivity)) {
                return@launch
            }
            if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                checkClipboard()
            }
        }
    }
}
