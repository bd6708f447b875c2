/*
 * Startup screen that decides how to reach MainActivity. onCreate first handles relaunches from
 * the launcher when the activity is not the task root. It then checks the stored policy agreement
 * and missing storage permissions, and may detour through AllDownloadPermissionActivity, whose
 * result comes back in onActivityResult. Every other path calls navigateToMain, which waits for ad
 * setup within a time budget unless the user is entitled or in Russia. It then calls
 * navigateToHome, which forwards extras and shared links to MainActivity once and finishes this
 * screen.
 */
package free.video.downloader.converter.music.view.activity

import ad.AdInitializer
import app.adplatform.AdPlatformBase
import ads.AdConfigHolder
import analytics.Analytics
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.base.BaseActivity
import billing.core.BillingDataSource
import app.databinding.ImageBaseBinding2
import app.util3.EventAgent
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import launcher.LaunchIntentChecker
import logging.AppLog
import app.permissions.StoragePermissions
import policy.PrivacyPolicy
import app.player.PointPrefsSupplier
import splash.SplashExitListener
import app.startup.AppUpdateState
import app.startup.MainActivityLifecycleCallbacks

class StartupActivity : BaseActivity() {
    /**
     * Set by navigateToHome so that MainActivity is started at most once per instance; onCreate
     * resets it.
     */
    private var mainLaunched = false
    /**
     * Total wait budget in milliseconds for navigateToMain; time spent on ad config and platform
     * init is subtracted, e.g. 3000 spent leaves 12000.
     */
    private val splashTimeoutMillis = 15000L
    private var splashBinding: ImageBaseBinding2? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 matches the request code used when opening AllDownloadPermissionActivity. Cancelling
        // closes the app screen. Any other result proceeds and stores the agreement so the next
        // launch skips that screen.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
            } else {
                navigateToMain()
                applicationContext?.getSharedPreferences("app_default", Context.MODE_PRIVATE)
                    ?.edit()?.putBoolean("has_agree_policies", true)?.apply()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLog.log("ExampleStartupActivity", "onCreate")
        mainLaunched = false
        // A missing key reads as 0, which equals DEFAULT_STATE and is treated as a first launch.
        val startUpTimes = getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("start_up_times", 0)
        if (startUpTimes == DEFAULT_STATE) {
            App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.edit()
                ?.putBoolean("is_new_install3", true)?.apply()
        }


        // Event reporting is enabled only when the stored start count is still DEFAULT_STATE.
        EventAgent.enabled = startUpTimes == DEFAULT_STATE
        EventAgent.logMessageWithPrefix("a1_1_app_launch")
        backgroundLaunchTracker.track(DEFAULT_STATE + 1)
        // The system splash must be installed before super.onCreate. It is used only from API S_V2
        // on, and runCatching lets startup continue if installing it throws.
        runCatching {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                installSplashScreen()
                    .setOnExitAnimationListener(SplashExitListener(activity = this@StartupActivity))
            }

        }
        super.onCreate(savedInstanceState)
        splashBinding = DataBindingUtil.setContentView<ImageBaseBinding2>(this, R.layout.splash_activity)
        // Older devices get the custom scale-in animation; newer ones hide the layout because the
        // system splash is showing.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2){
            animateSplashIcon()
        }else{
            splashBinding?.root?.visibility = View.INVISIBLE
        }
        GlobalConfig.showMockTipsInDebugMode()

        App.instance?.let {
            // If there is no application context, return@let skips the one-time setup entirely.
            val initContext =
                it.applicationContext?: return@let
            // startupDone is a process-wide flag, so a recreated activity will not create a second
            // update manager or register the lifecycle callbacks twice.
            if (!AppUpdateState.startupDone) {
                // 仅初始化一次
                AppUpdateState.startupDone = true
                AppUpdateState.logger
                    .log(PointPrefsSupplier(4))
                AppUpdateState.appUpdateManager = AppUpdateManagerFactory.create(initContext)
                App.instance?.registerActivityLifecycleCallbacks(MainActivityLifecycleCallbacks())
            }
        }

        // When another activity already roots the task and the launcher sends MAIN, the policy
        // flow is skipped: valid intents go straight to home, others just finish. The return also
        // skips the first-startup bookkeeping below.
        if (!isTaskRoot) {
            intent?.let { intent ->
                val action: String? = intent.action
                if ((intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action)) {
                    if (LaunchIntentChecker.isValid(intent)) {
                        navigateToHome()
                    } else {
                        finish()
                    }
                    return
                }
            }
        }

        // A null preferences object compares unequal to true, so it counts as not agreed.
        val hasAgreePolicies = applicationContext?.getSharedPreferences("app_default", Context.MODE_PRIVATE)
            ?.getBoolean("has_agree_policies", false) == true

        if (hasAgreePolicies) {
            navigateToMain()
        } else {
            val policyAccepted = PrivacyPolicy.isAgreed()
            if (!policyAccepted) {
                // Holds the first storage permission that is not granted, or null when all are
                // granted.
                val hasStoragePermission = StoragePermissions.STORAGE_PERMISSIONS.firstOrNull {
                    ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
                }
                if (hasStoragePermission != null ) {
                    EventAgent.logEvent(this, "go_open_screen_page", null)
                    startActivityForResult(Intent(this, AllDownloadPermissionActivity::class.java), 100)
                    overridePendingTransition(0, 0)
                } else {
                    // The guide flag follows is_first_startup_activity, which defaults to true
                    // until the block below clears it.
                    GlobalConfig.updateShowGuide(getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("is_first_startup_activity",true))
                    navigateToMain()
                }
            } else {
                GlobalConfig.updateShowGuide(getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("is_first_startup_activity",true))
                navigateToMain()
            }
        }
        // Runs once, when open_times is exactly 1 and the first-startup flag is still set. It
        // clears the flag and logs the splash event, so later launches skip it.
        if(getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("open_times",0) == 1 && getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("is_first_startup_activity",true)){
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_first_startup_activity",false).apply()
            Analytics.logEvent(null, "go_splash_page")
        }

    }

    /**
     * Shows the layout and dims the icon to half alpha, loads the animation off the main thread,
     * then starts it back in the lifecycle scope. The end listener restores full alpha.
     */
    fun animateSplashIcon() {
        lifecycleScope.launch {
            splashBinding?.apply {
                if(root.visibility != View.VISIBLE) root.visibility = View.VISIBLE
                image.alpha = 0.5f
            }

            // 在IO线程加载动画
            val animation = withContext(Dispatchers.IO) {
                AnimationUtils.loadAnimation(this@StartupActivity, R.anim.splash_icon_scale_in)
            }

            // 设置动画监听器
            animation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {
                    splashBinding?.image?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                    splashBinding?.image?.alpha = 1f
                }

                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            })

            // 在UI线程启动动画
            splashBinding?.image?.startAnimation(animation)
        }
    }

    /**
     * Safe to call from several paths, because mainLaunched makes every call after the first
     * return early.
     */
    fun navigateToHome(){
        AppLog.log("ExampleStartupActivity", "will go to main activity thread id: ${Thread.currentThread().name}")
        if (mainLaunched) {
            return
        }
        mainLaunched = true
        AppLog.log("ExampleStartupActivity", "real go to main activity")

        val intent = Intent(this, MainActivity::class.java)
        // Extras are forwarded only when LaunchIntentChecker accepts the launching intent, and
        // they are tagged with the fixed fcm_key value.
        if (LaunchIntentChecker.isValid(getIntent())) {
            val dataBundle: Bundle? = getIntent().extras
            if (dataBundle != null) {
                dataBundle.putInt("fcm_key", 539100704)
                intent.putExtras(dataBundle)
            }
        }
        // VIEW takes the data URI string and SEND takes EXTRA_TEXT. Any other action leaves this
        // empty, so no out_link or action_type extras are added.
        var outLinkStr = ""
        val action: String? = getIntent().action
        if (action != null) {
            when(action){
                Intent.ACTION_VIEW -> {
                    outLinkStr = getIntent().dataString ?: ""
                }

                Intent.ACTION_SEND -> {
                    outLinkStr = getIntent().getStringExtra(Intent.EXTRA_TEXT) ?: ""
                }
            }
        }
        if (outLinkStr.isNotEmpty()) {
              intent.putExtra("out_link", outLinkStr)
              intent.putExtra("action_type", getIntent().action)
        }
        intent.putExtra("channel_from", "channel_home")
        startActivity(intent)
        // Finishing removes the startup screen from the back stack.
        finish()
        EventAgent.logMessageWithPrefix("launch")
    }

    /**
     * Non-entitled users outside Russia wait up to 5000 ms for ad config, then for the platform's
     * init condition. Whatever remains of the 15000 ms budget is spent loading an ad and waiting
     * until globalFlow emits true. Example: 2000 ms for config and 1000 ms for init leave 12000.
     * If the budget is already used up, the app goes home at once. Coroutines stop with the
     * activity, so a destroyed screen never navigates.
     */
    fun navigateToMain(){
        if (!BillingDataSource.hasEntitlementSafe() && !GlobalConfig.isInRussia()) {
            lifecycleScope.launch {
                val enterTime = System.currentTimeMillis()

                // Entitlement is checked again inside the coroutine before each ad step.
                if (!BillingDataSource.hasEntitlementSafe()) {
                    withTimeoutOrNull(5000) {
                        AdConfigHolder.awaitAdConfig()
                    }
                }
                (AdInitializer.platform as? AdPlatformBase)?.waitInitCondition()
                val end = System.currentTimeMillis()
                val baseTimeout = splashTimeoutMillis - (end - enterTime)
                if(baseTimeout > 0) {
                    if (!BillingDataSource.hasEntitlementSafe()) {
                        AdConfigHolder.provider()?.getAd()
                    }
                    AdConfigHolder.setDelay(baseTimeout)
                    withTimeoutOrNull(baseTimeout){
                        AdConfigHolder.globalFlow.filter { it }.first()
                    }
                }

                navigateToHome()
            }

            // Consent checking runs in parallel with the ad wait and does not delay navigation.
            lifecycleScope.launch {
                AdConfigHolder.umpManager.checkConsent(this@StartupActivity, 10000L)
            }
        } else {
            // Entitled users, or users in Russia, see the splash for a fixed 1000 ms before going
            // home.
            lifecycleScope.launch {
                delay(1000)
                navigateToHome()
            }
        }

    }
    companion object {
        /**
         * Compared with the stored start_up_times to detect a first launch; the tracker receives
         * DEFAULT_STATE + 1, which is 1.
         */
        const val DEFAULT_STATE = 0
    }
}
