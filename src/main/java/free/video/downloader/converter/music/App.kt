/*
 * Sets up the whole application at process start and gives Coil its image loader. onCreate first
 * stores the instance and the event prefix, then finds the current process name and runs the long
 * setup only when that name equals the package name, so other processes skip it. In that branch it
 * counts launches in preferences, reads purchase JWT values from manifest metadata, configures
 * Firebase Remote Config with defaults parsed from an XML resource, and starts background loads on
 * coroutine scopes. It then wires lifecycle callbacks and LiveData observers, and starts ad setup
 * only for non-VIP users. toggleAnrMonitor starts or stops the shared watchdog, and
 * FunctionObserver adapts a ToggleFunction to LiveData.
 */
package free.video.downloader.converter.music

import ad.AdInitializer
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.net.TrafficStats
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import app.ad.AdActivityCallbacks
import app.ad.AdInitCoroutine
import app.ad.AdStatus
import app.ad.InitAdHelperCoroutine
import app.ads.size.ServiceHolder as AdSinkHolder
import app.analytics.AnalyticsProvider
import app.anr.AnrReporter
import app.anr.AnrWatchdog
import app.anr.TaskInvoker
import app.anr.TextInputCallback
import app.callbacks.ActivityTracker
import app.callbacks.BillingAnalytics
import app.callbacks.ConfigFunction
import app.callbacks.CrashLogUploader
import app.callbacks.initPurchase
import app.callbacks.PackageFlags
import app.callbacks.StartupTask
import app.callbacks.ToggleFunction
import app.channel.ChannelSettings
import app.common.LaunchHandler
import app.common.PrefsHelper
import app.common.RemoteConfigHelper
import app.config.AppConfig
import app.config.JwtConfig
import com.synerix.android.appcontext.AppContextHolder
import app.core.AppRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLog
import analytics.Analytics
import app.events.AnalyticsJob
import app.favorite.WebSiteLoadSuspend
import app.favorite.WebSiteReposity
import app.fetch.ItemBatchProcessor
import app.urlreport.BrokenUrlReporter
import com.google.firebase.FirebaseApp
import app.global.CacheDirHolder
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import logging.Logger2
import app.logging.HyperLog
import app.media.files.AdHelperSupplier
import app.media3.LegalInfo
import app.monitor.Monitor
import app.player.AppConfigSupplier
import app.player.ConfigValueSupplier
import app.startup.InitTriggerCallbacks
import app.storage.StorageHelper
import app.storage.ValueSupplier
import streams.StreamUtils
import delivery.DeliveryAddress
import app.util3.CdnUrlResolver
import app.util3.EventAgent
import app.util3.ServiceHolder
import app.version.ResultCallback
import billing.core.BillingDataSource
import com.synerix.android.downloader.NovaDownloader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zalsabex.android.mediaprovider.db.InitializeWebHistoriesJob
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import network.monitor.LogSinkProvider
import network.monitor.TrafficMonitorTask
import network.monitor.TrafficStatsState
import privacy.PrivacyManager
import rating.ScoreStrategy
import web.ScriptLoader
import java.io.File
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Registered as the Application, so Android creates it before any activity; implementing
 * ImageLoaderFactory lets Coil build its shared loader from newImageLoader.
 */
open class App : Application(), ImageLoaderFactory {
    /**
     * Set only in the main-process branch of onCreate and null in any other process, which is why
     * uses go through a safe call.
     */
    var mainHandler: Handler? = null

    /**
     * The scope is built on first access to component, not when the App is constructed; the
     * supplier's result is cast to CoroutineScope, so any other type would throw
     * ClassCastException at that first access.
     */
    val componentLazy: Lazy<CoroutineScope> = lazy { AppConfigSupplier(3)() as CoroutineScope }
    val component: CoroutineScope
        get() = componentLazy.value

    var counter = 0

    /**
     * Registers decoders for GIFs, for animated images through ImageDecoder, and for video frames,
     * so Coil can also draw thumbnails taken from video files.
     */
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
        val registryBuilder = ComponentRegistry.Builder()
        registryBuilder.add(GifDecoder.Factory())
        // ImageDecoder exists only from API 28, so its factory is added only there and older
        // devices rely on the GIF decoder for animations.
        if (Build.VERSION.SDK_INT >= 28) {
            registryBuilder.add(ImageDecoderDecoder.Factory())
        }
        registryBuilder.add(VideoFrameDecoder.Factory())
        builder.components(registryBuilder.build())
        return builder.build()
    }

    /**
     * With true, sets up the shared watchdog under its own lock, guarded by its running flag, so
     * repeated calls start it once; a null singleton makes the call do nothing.
     */
    fun toggleAnrMonitor(enabled: Boolean) {
        if (enabled) {
            val watchdog = AnrWatchdog.SingletonHolder.getInstance()
            watchdog?.let { wd ->
                val uploader = CrashLogUploader(this)
                synchronized(wd) {
                    if (!wd.running) {
                        Logger2.logger.log(ValueSupplier(1))
                        val wlm = wd.wakeLock
                        // The power manager and wake lock are created once and kept on the
                        // watchdog's holder; turning off reference counting means a single release
                        // ends the hold, however many acquires came before.
                        if (wlm.mPowerManager == null) {
                            val pm = applicationContext.getSystemService("power") as PowerManager
                            wlm.mPowerManager = pm
                            wlm.mWakeLock = pm.newWakeLock(1, "FBD:ANRCheck")
                            wlm.mWakeLock?.setReferenceCounted(false)
                        }
                        wd.wakeLock.setStayAwake(true)
                        // onCreate calls this on the main thread, so that thread becomes the one
                        // the watchdog watches and reports.
                        wd.mainThread = Thread.currentThread()
                        wd.heartbeatHandler = Handler(Looper.getMainLooper())
                        // heartbeatHandler posts to the main looper, while monitorHandler runs on
                        // this separate HandlerThread, so the task posted to monitorHandler can
                        // still run when the main looper is stuck.
                        val heartbeatThread = HandlerThread("Monitor_Main_Thread").apply {
                            wd.heartbeatThread = this
                            start()
                        }
                        wd.monitorHandler = Handler(heartbeatThread.looper)
                        // lastHeartbeat is stamped before the two tasks are posted, so it already
                        // holds a current elapsedRealtime value when both first run after 1000 ms.
                        wd.lastHeartbeat = SystemClock.elapsedRealtime()
                        wd.heartbeatHandler?.postDelayed(wd.heartbeatTask, 1000L)
                        wd.monitorHandler?.postDelayed(wd.monitorTask, 1000L)
                        // mainThread was assigned above inside the same lock, so this non-null
                        // assertion holds.
                        val mainThread = wd.mainThread!!
                        // The report file is <filesDir>/anr/anrLog.txt.
                        val logPath = filesDir.absolutePath + File.separator + "anr" + File.separator + "anrLog.txt"
                        wd.reporter = AnrReporter(mainThread, logPath, this, TextInputCallback(wd, uploader))
                        // running is set last, after the handlers and reporter exist, so a later
                        // call inside the lock sees a fully started watchdog and skips setup.
                        wd.running = true
                    }
                }
            }
        } else {
            // Stopping reads INSTANCE directly rather than calling getInstance, and does nothing
            // when it is null.
            AnrWatchdog.SingletonHolder.INSTANCE?.stop()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // instance and EventAgent.app are set before the process check, so they are filled in
        // every process, while nearly all other setup runs only in the main process.
        instance = this
        EventAgent.app = this

        // The literal "a3_" is not empty, so this branch sets it as the prefix and turns the
        // prefix on.
        if (!TextUtils.isEmpty("a3_")) {
            EventAgent.a1Prefix = "a3_"
            EventAgent.useA1Prefix = true
        } else {
            EventAgent.a1Prefix = ""
            EventAgent.useA1Prefix = false
        }

        val packageName = packageName
        val pid = Process.myPid()
        val activityManager = getSystemService("activity") as ActivityManager
        // runningAppProcesses may throw SecurityException; that is handled like an empty list,
        // leaving processName null so the main-process branch is skipped.
        val processes = try {
            activityManager.runningAppProcesses
        } catch (e: SecurityException) {
            null
        }
        var processName: String? = null
        // The scan stops at the first entry with this pid; if none matches, processName stays
        // null.
        if (!processes.isNullOrEmpty()) {
            for (proc in processes) {
                if (proc.pid == pid) {
                    processName = proc.processName
                    break
                }
            }
        }

        // Only the main process runs the app initialization
        if (packageName == processName) {
            mainHandler = Handler(Looper.getMainLooper())
            val params = EventAgent.commonParams

            try {
                // When the stored count is 0, first_initialize is logged and the current time is
                // saved as new_user_time; the count is then written back plus one, so a stored 4
                // becomes 5.
                val openTimes = PrefsHelper.getInt2(this, "open_times")
                if (openTimes == 0) {
                    Analytics.logEvent(null, "first_initialize")
                    val currentTime = System.currentTimeMillis()
                    PrefsHelper.putLong2(this, "new_user_time", currentTime)
                }
                PrefsHelper.putInt2(this, openTimes + 1, "open_times")
            } catch (e: Exception) {
                // Any failure while counting launches goes to EventAgent.recordError and startup
                // continues.
                val enabled = EventAgent.enabled
                EventAgent.recordError(e, null)
            }

            try {
                val config = GlobalConfig
                // One log switch drives ad debug mode, app logging and the ANR watchdog together;
                // a failure here is only printed, so startup goes on.
                val logEnabled = config.logSwitchEnable
                AdInitializer.debugMode = logEnabled
                AppLog.enabled = logEnabled
                HyperLog.init(ConfigFunction(0))
                toggleAnrMonitor(config.logSwitchEnable)
                Logger2.logger.log(ConfigValueSupplier(3))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            LabelBeanDatabase.init(this)
            CacheDirHolder.app = this

            // From API 33 the flags come from PackageFlags.metaDataFlags(), older versions pass an
            // int flag; either way metaData must be present, since it is read without a null
            // check.
            val appInfo = if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getApplicationInfo(packageName, PackageFlags.metaDataFlags())
            } else {
                @Suppress("DEPRECATION")
                packageManager.getApplicationInfo(packageName, 128)
            }

            val metaData = appInfo.metaData
            val jwtKey = metaData.getString("com.synerix.android.purchase.JWT_KEY")
            val jwtIss = metaData.getString("com.synerix.android.purchase.JWT_ISS")
            val jwtKid = metaData.getString("com.synerix.android.purchase.JWT_KID")

            // The three manifest values pass through !!, so a missing key throws
            // NullPointerException and ends onCreate here.
            val configParams = AppConfig(
                JwtConfig(jwtIss!!, jwtKid!!, jwtKey!!),
                BillingAnalytics(),
                StreamUtils(),
                DeliveryAddress()
            )

            // The config is stored before initPurchase is launched below, so that coroutine finds
            // it set.
            BillingDataSource.config = configParams
            val cacheStore = AppRegistry.getCacheStore()
            cacheStore?.log(TaskInvoker(configParams, 3))

            val coroutineScope = MainScope()
            val defaultDispatcher = Dispatchers.Default
            // Purchase setup runs on the IO dispatcher and does not block onCreate.
            coroutineScope.launch(Dispatchers.IO) { initPurchase() }

            val configManager = FirebaseRemoteConfig.getInstance()
            val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
            if (3600L < 0L) {
                throw IllegalArgumentException(
                    ResultCallback.joinWith(
                        3600L,
                        "Minimum interval between fetches has to be a non-negative number. ",
                        " is an invalid argument"
                    )
                )
            }
            // Fetched Remote Config values are kept for at least 3600 seconds, one hour, before
            // another fetch is allowed.
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
            configManager.setConfigSettingsAsync(settingsBuilder.build())

            val context = this
            val defaults = HashMap<String, Any>()

            // Read the remote config defaults from the bundled XML resource
            try {
                val resources = context.resources
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.")
                } else {
                    // R.xml.config is read as a flat list of entry elements, each with key and
                    // value children; the current tag name is kept so the next TEXT event knows
                    // which field it fills.
                    val parser = resources.getXml(R.xml.config)
                    var eventType = parser.eventType
                    var tag: String? = null
                    var key: String? = null
                    var value: String? = null
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tag = parser.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // At each closing entry tag the pair is stored only if both parts were
                            // seen, then both are cleared, so
                            // <entry><key>a</key><value>1</value></entry> adds a mapped to "1",
                            // while an entry with no value is skipped with a warning and cannot
                            // borrow the next entry's key.
                            if (parser.name.equals("entry")) {
                                if (key != null && value != null) {
                                    defaults[key] = value
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
                                }
                                key = null
                                value = null
                            }
                            // tag is cleared at every end tag, so whitespace text between elements
                            // is never taken as a key or value.
                            tag = null
                        } else if (eventType == XmlPullParser.TEXT && tag != null) {
                            when (tag) {
                                "key" -> key = parser.text
                                "value" -> value = parser.text
                                else -> Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
                            }
                        }
                        eventType = parser.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }

            // All defaults are strings, since each is taken from parser text.
            configManager.setDefaultsAsync(defaults)

            val launchHandler = LaunchHandler(configManager, this)
            // LaunchHandler runs only after Remote Config finishes initializing successfully;
            // nothing here reacts to a failure.
            configManager.ensureInitialized().addOnSuccessListener(launchHandler::invoke)

            val sitesLoaded = WebSiteReposity.sitesLoaded
            // The website list and MIME JSON load on the shared scope from ServiceHolder and do
            // not block onCreate.
            ServiceHolder.getService().launch { WebSiteLoadSuspend.load() }
            ServiceHolder.getService().launch { app.mime.MimeJsonLoader(this@App).loadMimeJson() }

            val novaDownloader = NovaDownloader
            // This flag is read right away, so it may still reflect defaults or earlier-activated
            // values, because Remote Config initialization above is asynchronous.
            novaDownloader.setAutoUpperSpeedEnable(RemoteConfigHelper.getBooleanConfig("is_enable_auto_upper_speed"))
            ScriptLoader.app = this

            val prevLegalInfo = PrivacyManager.scope
            PrivacyManager.scope = LegalInfo()
            // Wall-clock time, in milliseconds, when main-process setup reached this point.
            launchTime = System.currentTimeMillis()

            ChannelSettings.channel = "app_default"
            EventAgent.commonParams.put("channel", "googleplay")

            AnalyticsProvider.getAnalytics().setUserProperty("channel", "googleplay")
            MainScope().launch { AnalyticsJob() }

            novaDownloader.setDEBUG(false)
            novaDownloader.applicationContext = this
            CdnUrlResolver.enabled = false

            val lazyItem = ItemBatchProcessor.processorLazy
            AppContextHolder.app = this

            // Firebase is initialized before Monitor is fetched from it, since
            // FirebaseApp.getInstance needs the default app to exist.
            FirebaseApp.initializeApp(this)
            val monitor = FirebaseApp.getInstance().get(Monitor::class.java)
            monitor.start()

            // Shared state between the activity lifecycle tracker and the startup task
            val isUpdatingGlide = Ref.BooleanRef()
            // Only isUpdatingGlide and isHotStart start true; the other three keep the BooleanRef
            // default of false.
            isUpdatingGlide.element = true
            val isHotStart = Ref.BooleanRef()
            isHotStart.element = true
            val waitingForDownload = Ref.BooleanRef()
            val isSwitchingToFront = Ref.BooleanRef()
            val isRunningInBackground = Ref.BooleanRef()

            // ActivityTracker and StartupTask get the same Ref objects, so a flag changed by one
            // is seen by the other.
            registerActivityLifecycleCallbacks(ActivityTracker(isSwitchingToFront, isRunningInBackground, this, waitingForDownload, isUpdatingGlide, isHotStart))

            val handler = mainHandler
            // The task is posted, not run, so it executes only after onCreate returns and the main
            // looper reaches it.
            handler?.post(StartupTask(0, isSwitchingToFront, isRunningInBackground))

            AdStatus.app = this
            PrefsHelper.getBoolean2(this, "parse_success_key", false)
            // Ad VIP status comes from the download_start_key preference and defaults to false.
            AdStatus.isVip = PrefsHelper.getBoolean2(this, "download_start_key", false)
            Logger2.logger.log(AdHelperSupplier(2))

            StorageHelper.appContext = this
            val scoreStrategy = ScoreStrategy
            // instance was set to this at the top, so ScoreStrategy is registered on this same
            // application.
            instance?.registerActivityLifecycleCallbacks(scoreStrategy)

            val downloadRecordManager = novaDownloader.downloadRecordManager
            // observeForever has no lifecycle owner, so ScoreStrategy receives every
            // download-finished event for the life of the process.
            downloadRecordManager.downloadFinishedEvent.observeForever(ScoreStrategy.observer)

            registerActivityLifecycleCallbacks(InitTriggerCallbacks)

            val downloadServiceLiveData = novaDownloader.launchDownloadServiceLiveData
            // Each value emitted by the download-service LiveData is handed to
            // ToggleFunction(this, 0) through FunctionObserver.
            downloadServiceLiveData.observeForever(FunctionObserver(ToggleFunction(this, 0)))

            val historyLiveData = WebHistoryManager.historyLiveData
            ServiceHolder.getService().launch { InitializeWebHistoriesJob(this@App).run() }

            // URL parse failures reported by the downloader are forwarded to
            // BrokenUrlReporter.reportM3u8Error.
            novaDownloader.setUrlParseRequestProxy(BrokenUrlReporter::reportM3u8Error)

            // The monitoring flag makes this start once; the starting receive-byte total is taken
            // now and TrafficMonitorTask first runs after 5000 ms.
            if (!TrafficStatsState.monitoring) {
                TrafficStatsState.lastRxBytes = TrafficStats.getTotalRxBytes()
                TrafficStatsState.monitoring = true
                TrafficStatsState.handler.postDelayed(TrafficMonitorTask(), 5000L)
            }

            // Ad lifecycle callbacks are registered for every user; only the initialization below
            // depends on VIP status.
            registerActivityLifecycleCallbacks(AdActivityCallbacks.instance)
            // This check uses BillingDataSource, not the AdStatus.isVip value read from
            // preferences above.
            if (BillingDataSource.isVip()) {
                AppLog.log("AdHelperV2", "no need to init ad, because user is vip.")
            } else {
                // For non-VIP users, ad helper setup and ad init are launched as separate
                // main-scope coroutines, with the ad sink holder set between the two launches.
                MainScope().launch { InitAdHelperCoroutine() }
                AdSinkHolder.sharedInstance = LogSinkProvider(4)
                MainScope().launch { AdInitCoroutine() }
            }
        }
    }

    companion object {
        /**
         * Static fields reachable from Java; instance holds the Application, which lives as long
         * as the process.
         */
        @JvmField
        @SuppressLint("StaticFieldLeak")
        var instance: App? = null
        @JvmField
        var launchTime: Long = 0
    }

    /**
     * Wraps a ToggleFunction as a LiveData observer; basing equals and hashCode on the wrapped
     * function makes two wrappers of equal functions count as equal observers.
     */
    class FunctionObserver(@JvmField val function: ToggleFunction) : Observer<Any?>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(x: Any?) {
            function.invoke(x)
        }

        override fun equals(other: Any?): Boolean {
            // Only another Observer that is also a FunctionAdapter can match, and then its
            // delegate is compared with this function.
            if (other != null && other is Observer<*> && other is FunctionAdapter) {
                return function == other.functionDelegate
            }
            return false
        }

        /**
         * Uses the same function as equals, so equal wrappers always share a hash code.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
