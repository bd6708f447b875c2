/*
 * Hosts the app's single browser page in a ViewPager2 and routes back presses, new intents and
 * permission results to it. onCreate sets up data binding, starts remote config loading and
 * entitlement refresh in background coroutines, and wires billing and payment-issue observers to
 * the lifecycle. It also decides whether this instance owns the downloader engine. Intents
 * carrying a task id open a finished download in a player or image preview, and intents carrying a
 * URL are handed to OpenUrlTask. The browser fragment is found through the fragment manager each
 * time it is needed rather than held as a field.
 */
package free.video.downloader.converter.music.view.activity

import adhelper.DownloadPlayHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.AppGlobals
import appconfig.ConfigLoader
import app.base.BaseActivity
import billingcache.PurchaseCache
import browser.BrowserFragment
import browser.BrowserStartup
import com.android.facebook.ads
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.purchase.billing.BillingRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import common.ConfigCallback
import common.ConfigHandler
import common.GlobalEventObserver
import common.GlobalEvents
import common.SearchBarState
import app.databinding.ActivityMainBinding
import dialog.ExitBottomDialog
import dialog.ExitDialog
import dialog.ExitFullDialog
import dialog.FileMissingDialog
import file.FileChecker
import free.video.downloader.converter.music.ad.AdLifecycleObserver
import free.video.downloader.converter.music.view.view.HomepageView
import free.video.downloader.converter.music.view.view.WebViewGroup
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import launcher.OpenUrlTask
import parse.ParseManager
import permission.StoragePermissions
import permissioncheck.PermissionChecks
import permissionrequest.PermissionRequests
import purchase.PurchaseAgent
import record.RecordObserver
import task.TaskInfo
import ui.DialogUtils
import util.EventTracker
import util.PermissionGroups
import video.downloader.videodownloader.tube.R
import app.lifecycle.MainViewModel

class MainActivity : BaseActivity() {
    /**
     * Null until onCreate inflates the layout; the view model is attached there with this activity
     * as lifecycle owner.
     */
    var binding: ActivityMainBinding? = null
    private val offscreenLimit = 1
    /**
     * Created while the activity is constructed on the main thread, so delayed URL tasks run on
     * the main looper.
     */
    private val handler = Handler()
    var pagerAdapter: MainPagerAdapter? = null
    /**
     * Page count equals offscreenLimit, so with its value of 1 the pager holds exactly one page,
     * always a new BrowserFragment.
     */
    inner class MainPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int = offscreenLimit

        override fun createFragment(position: Int): Fragment = BrowserFragment()

    }
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
        }
        // Home selection nudges the web view up by one pixel and logs a view event; selecting
        // position 1 would hide the soft keyboard using the pager's window token and clear the
        // downloader's new-download mark.
        override fun onPageSelected(position: Int) {
            if (position == HOME_PAGE) {
                findHomeFragment()?.let {
                    val wvg = it.view?.findViewById<View>(R.id.webViewGroup) as WebViewGroup
                    wvg.webView?.scrollBy(0, -1)
                }
                EventTracker.logEvent(this@MainActivity, "go_view_home", null)
            } else if (position == 1) {
                EventTracker.logEvent(this@MainActivity, "go_view_complete", null)

                val activity = this@MainActivity
                val viewPager = activity.findViewById<ViewPager2>(R.id.pager)
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(viewPager.windowToken, 0)
                NovaDownloader.downloadRecordManager.clearNewMark()
            }
        }
    }
    /**
     * Reads the saved theme from base_sp, falling back to the light theme when none is stored.
     * Only in the light theme on API 23 and above is the light status bar flag added to the
     * existing flags, keeping any already set. The result is always null.
     */
    override fun applyLightStatusBar(): Int? {
        val sp = getSharedPreferences("base_sp", Context.MODE_PRIVATE)
        val nightMode = sp.getInt("theme", R.style.AppLightTheme) == R.style.AppDarkTheme
        if (!nightMode) {
            val decor = window?.decorView
            if (decor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        return null
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4097 is the request code openTaskFromIntent uses to start the image preview, so this
        // runs when that preview returns. Whether a new download is pending is passed to the ad
        // check, and an ad is shown only when it answers true.
        if (requestCode == 4097) {
            val interceptor = DownloadPlayHelper.shouldShowAd(this, NovaDownloader.downloadRecordManager.newDownloadState.value == true, "down_play")
            if (interceptor) {
                DownloadPlayHelper.showAd(this, "down_play")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back handling runs in priority order: an open drawer closes first, then the browser fragment
     * may consume the press, and only if neither does is an exit dialog chosen. Without a drawer
     * layout in the view the press is ignored entirely.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        val browserFragment = findHomeFragment()
        // Evaluates to true when the fragment consumed the press. Tip overlays are hidden on every
        // press but do not count as consuming it. If the web view has history, the helper sees the
        // current URL before the fragment prepares and the page goes back. Otherwise a hidden
        // homepage is shown instead, and a visible homepage lets the press fall through. With no
        // browser fragment the result is false.
        val back = browserFragment?.let {
            val tvTipsPlayVideo2 = browserFragment.view?.findViewById<View>(R.id.tvTipsPlayVideo2) as AppCompatTextView?
            if (tvTipsPlayVideo2 != null && tvTipsPlayVideo2.visibility == View.VISIBLE) {
                tvTipsPlayVideo2.visibility = View.GONE
            }
            val iv_rectangle2 = browserFragment.view?.findViewById<View>(R.id.iv_rectangle2) as AppCompatImageView?
            if (iv_rectangle2 != null && iv_rectangle2.visibility == View.VISIBLE) {
                iv_rectangle2.visibility = View.GONE
            }
            val webViewGroup = browserFragment.view?.findViewById<View>(R.id.webViewGroup) as WebViewGroup?
            if (webViewGroup != null && webViewGroup.canGoBack()) {
                val browserHelper = browserFragment.browserHelper
                if (browserHelper != null) {
                    browserHelper.onBack((browserFragment.view?.findViewById<View>(R.id.webViewGroup) as WebViewGroup?)?.url)
                }
                browserFragment.beforeGoBack()
                (browserFragment.view?.findViewById<View>(R.id.webViewGroup) as WebViewGroup).webView?.goBack()
                ParseManager.onPageBack()
                true
            } else {
                if ((browserFragment.view?.findViewById<View>(R.id.homepageView) as HomepageView).visibility == View.VISIBLE) {
                    false
                } else {
                    browserFragment.showHomepage()
                    true
                }
            }
        }?: false
        if (back) return
        // An empty remote value falls back to "middle". For example "top" shows ExitDialog with
        // the top layout, while an unrecognised value such as "none" reaches the else branch and
        // uses the default back behaviour. Each dialog's exit callback finishes the activity.
        val type = FirebaseRemoteConfig.getInstance().getString("exit_dialog_type")
        val exitDialogType = if (TextUtils.isEmpty(type)) {
            val default = "middle"
            default
        } else {
            type
        }
        when (exitDialogType) {
            "bottom" -> {
                DialogUtils.safeShow(ExitBottomDialog(this, object : ExitDialog.OnExitListener {
                    override fun onExit() {
                        finish()
                    }
                }))
            }

            "top", "middle" -> {
                val layout = if (exitDialogType == "top") {  R.layout.dialog_exit_top } else {  R.layout.dialog_exit_middle }
                DialogUtils.safeShow(ExitDialog(this, layout, object : ExitDialog.OnExitListener {
                    override fun onExit() {
                        finish()
                    }
                }))
            }

            "full" -> {
                DialogUtils.safeShow(ExitFullDialog(this, object : ExitDialog.OnExitListener {
                    override fun onExit() {
                        finish()
                    }
                }))
            }

            else -> {
                super.onBackPressed()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ads.get(this)
        super.onCreate(savedInstanceState)
        initWindow()
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(ViewModelProvider(this).get(MainViewModel::class.java))

        if (PurchaseAgent.getSettings().shouldClearCache()) {
            PurchaseCache.entries.clear()
        }
        AppGlobals.preloadAd("ca-app-pub-0000000000000000/0000000001")
        // Cleared and given a new handler before the background load starts, so the coroutine sees
        // both. The application context is passed so the long-lived GlobalScope job does not hold
        // this activity.
        ConfigLoader.loaded = false
        SearchBarState.showSearchBar.value = this.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("show_search_bar", false)
        val appContext = applicationContext
        val configHandler = ConfigHandler()
        val configCallback = ConfigCallback(this)
        ConfigLoader.handler = configHandler
        GlobalScope.launch {
            ConfigLoader.load("1.3.7-googleplay", appContext, configCallback, "video.downloader.videodownloader.tube")
        }
        lifecycle.addObserver(AdLifecycleObserver(listOf("ca-app-pub-0000000000000000/0000000002", "ca-app-pub-0000000000000000/0000000003")))
        GlobalEvents.event.observe(this, GlobalEventObserver(this))
        pagerAdapter = MainPagerAdapter(this)
        // User swiping is disabled, so page changes only happen in code.
        findViewById<ViewPager2>(R.id.pager).apply {
            adapter = pagerAdapter
            offscreenPageLimit = offscreenLimit
            isUserInputEnabled = false
            registerOnPageChangeCallback(pageChangeListener)
        }

        NovaDownloader.downloadRecordManager.records.observe(this, RecordObserver(this))
        val entitlementRepository = PurchaseAgent.getEntitlementRepository()
        // Entitlements refresh on the IO dispatcher without blocking creation.
        GlobalScope.launch(Dispatchers.IO) {
            entitlementRepository.refresh()
        }
        // The repository is stored on PurchaseAgent for shared use and registered as a lifecycle
        // observer so it follows this activity's lifecycle events.
        val repository = BillingRepository(PurchaseAgent.getAppContext(), PurchaseAgent.billingDataSource)
        PurchaseAgent.billingRepository = repository
        lifecycle.addObserver(repository)
        // Binds the payment issue manager to this activity's lifecycle
        val paymentIssueManager = PurchaseAgent.paymentIssueManager
        if (PurchaseAgent.logEnabled) {
            Log.d("PurchaseAgent::", "[PaymentIssueManager]bindActivity: ")
        }
        paymentIssueManager.activity = this
        lifecycle.addObserver(paymentIssueManager)
        val locationConfig = NovaDownloader.downloadLocationConfig
        val preferences = locationConfig.context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
        // The flag is written before the permission check, so the default download location is
        // attempted only on the first launch. On API 29 and above storage counts as granted; below
        // that every storage permission must be granted.
        if (!preferences.getBoolean("has_request_permission", false)) {
            NovaDownloader.downloadLocationConfig.context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE).edit().putBoolean("has_request_permission", true).apply()
            val storagePermission = Build.VERSION.SDK_INT >= 29 || PermissionGroups.storage.all { PermissionChecks.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            if (storagePermission) {
                NovaDownloader.downloadLocationConfig.applyDefaultLocation(true)
            }
        }
        // Tracks the home-view event once per install, guarded by a flag that is set immediately.
        if (! (this@MainActivity).getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("first_open_main_view", false)) {
            (this@MainActivity).getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("first_open_main_view", true).apply()
            EventTracker.trackEvent(this, "action_go_view_home",null)
        }
        (this@MainActivity).getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putInt("start_up_times", (this@MainActivity).getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("start_up_times", 0) + 1).apply()
        // An extra of "1" comes from the theme-change restart in onNewIntent. Such an instance
        // skips downloader initialisation and clears couldDestroyAria so its onDestroy leaves the
        // engine running.
        if (intent.getStringExtra("key_main_no_init_aria") != "1") {
            lifecycleScope.launch(Dispatchers.IO) {
                BrowserStartup.prepare()
            }
            NovaDownloader.onInit()
            NovaDownloader.couldDestroyAria = true
            AppGlobals.ariaInitialized = true
        } else {
            NovaDownloader.couldDestroyAria = false
            AppGlobals.ariaInitialized = false
        }
        openTaskFromIntent(intent)
    }
    /**
     * The empty body means the base class writes nothing into the bundle; the lint check for the
     * missing super call is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onDestroy() {
        super.onDestroy()
        // Only an instance whose onCreate set the flag tears the downloader down.
        if (NovaDownloader.couldDestroyAria)  {
            NovaDownloader.couldDestroyAria = true
            NovaDownloader.onDestroy()
        }
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A network URL opens after a 300 ms delay through the handler. A non-empty non-network
        // value just shows the homepage. An empty or absent value falls to the theme and task
        // checks.
        val builder = intent?.getStringExtra("from_url")
        if (!builder.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(builder) && URLUtil.isNetworkUrl(builder)) {
                handler.postDelayed(OpenUrlTask(this, builder), 300L)
            } else {
                findHomeFragment()?.showHomepage()
            }
        } else {
            // On a theme change, parsed results are cleared and the activity restarts in a fresh
            // task, with no transition, and told not to reinitialise the downloader. The early
            // return keeps the task-id path from running on this intent.
            if (intent?.getBooleanExtra("recreate_for_change_theme", false) == true) {
                val a: Context = ParseManager.context
                val args = Bundle()
                args.putString("from", "onDarkMode")
                EventTracker.trackEvent(a, "track_tag_resetData", args)
                ParseManager.resultCache.clear()
                val intent = Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("key_main_no_init_aria", "1")
                }
                startActivity(intent)
                overridePendingTransition(0, 0)
                AppGlobals.recreatedForTheme = true
                return
            }
            openTaskFromIntent(intent)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches the request made in onResume; refusal on a pre-29 device finishes
        // the activity, while approval is only logged.
        when (requestCode) {
            1 -> {
                val hasPermission = Build.VERSION.SDK_INT >= 29 || StoragePermissions.required.all { PermissionChecks.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
                if (!hasPermission) {
                    finish()
                } else {
                    EventTracker.logEvent(this, "photoPermission_allow", null)
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Checked on every resume, so below API 29 the request repeats each time any storage
        // permission is still missing.
        val showWriteExternalStorage = Build.VERSION.SDK_INT < 29 && StoragePermissions.required.any { PermissionChecks.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (showWriteExternalStorage) {
            PermissionRequests.requestPermissions(this, StoragePermissions.required, 1)
        }
    }

    fun openTaskFromIntent(intent: Intent?) {
        intent ?:return
        // The default 0 marks an intent without a task id, and only positive ids proceed.
        val taskId = intent.getLongExtra("task_id", 0L)
        if (taskId > 0L) {
            val list = NovaDownloader.updateAllData.value as CopyOnWriteArrayList<TaskInfo>?
            val task = list?.firstOrNull { it.id == taskId }
            task ?: return
            EventTracker.trackEvent(this, "new_action_video_play", null)
            val checkResult = FileChecker.check(this, task.path)
            // A null check result is treated the same as a missing file and shows the missing-file
            // dialog.
            if (checkResult?.exists != true) {
                DialogUtils.safeShow(FileMissingDialog(this))
                return
            } else {
                // Images open in the preview for result 4097, which leads to the ad check in
                // onActivityResult; other files go to the player and the visit is recorded by task
                // id.
                if (task.isImage)  {
                    EventTracker.logEvent(this, "action_video_play", null)
                    val intent = Intent(this, ImgPreviewActivity::class.java).apply {
                        putExtra("path", task.path ?: "")
                    }
                    startActivityForResult(intent, 4097)
                } else {
                    CustomPlayerActivity.start(this, task.path?: "")
                    NovaDownloader.visitRecordManager.recordVisit(task.id)
                }
            }
        }
    }

    companion object {
        const val HOME_PAGE = 0

        @JvmStatic
        fun launchWithUrl(context: Context, url: String?) {
            // Only http or https URLs start the activity; anything else, including null, is
            // ignored without feedback.
            if (!url.isNullOrEmpty() && URLUtil.isNetworkUrl(url)) {
                context.startActivity(Intent(context, MainActivity::class.java).apply {
                    putExtra("from_url", url)
                })
            }
        }
    }

    /**
     * Returns the first BrowserFragment attached to the fragment manager, or null when the pager
     * has not yet created it, so every caller must handle null.
     */
    fun findHomeFragment(): BrowserFragment? {
        for (f in supportFragmentManager.fragments) {
            if (f is BrowserFragment) return f
        }
        return null
    }
}
