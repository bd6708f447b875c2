/*
 * Shows one image from the "path" extra with Glide in an immersive full-screen window and logs
 * analytics for the opened item. onCreate and onNewIntent both run readIntentExtras and then
 * loadImage, so a reused instance reloads whatever path the new intent carries. readIntentExtras
 * also marks the task as visited and picks an event name from the data-source prefix. The
 * Destroyable listeners are released once, by whichever of finish or onDestroy runs first.
 */
package free.video.downloader.converter.music.view.activity

import app.webdownload.DebugMessageSupplier
import app.webdownload.ViewSupplier
import app.util3.EventAgent
import app.util3.UrlClassifier
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.synerix.android.downloader.NovaDownloader
import com.bumptech.glide.Glide
import analytics.Analytics
import metrics.adapters.BundleFactory
import app.base.Destroyable
import free.video.downloader.converter.music.R
import app.ui.callbacks.ExternalUrlTask
import app.databinding.PreviewBaseBinding
import logging.Logger2
import java.util.LinkedList
import java.util.regex.Pattern

class ImgPreviewActivity : AppCompatActivity() {

    private var binding: PreviewBaseBinding? = null

    private val listeners = LinkedList<Destroyable>()

    /**
     * Guards releaseListeners so the listeners are destroyed at most once, even though both finish
     * and onDestroy call it.
     */
    private var released = false

    var path: String? = null

    override fun finish() {
        // The result is set before super.finish so it goes along with the finishing activity.
        setResult(Activity.RESULT_OK)
        Analytics.logEvent("a1_11_image_preview_exit")
        super.finish()
        releaseListeners()
    }

    private fun releaseListeners() {
        if (!released) {
            listeners.forEach(Destroyable::onDestroy)
            listeners.clear()
        }
        // Set even on repeat calls; once true, later calls skip the loop.
        released = true
    }

    private fun loadImage() {
        // Reads the theme saved in "base_sp" and falls back to the Light style when none is
        // stored. Only an exact match with AppThemeMaterial selects the white placeholder; every
        // other value uses the regular one.
        val defaultIcon =
            if (getSharedPreferences(
                    "base_sp",
                    Context.MODE_PRIVATE
                ).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
            ) {
                R.mipmap.parse_video_placeholder_white
            } else {
                R.mipmap.parse_video_placeholder
            }
        // Does nothing if the binding or photoView is missing.
        binding?.photoView?.let {
            Glide.with(this).load(path).placeholder(defaultIcon).into(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<PreviewBaseBinding>(this, R.layout.activity_img_preview)
        // Must run before loadImage, because it is what sets path.
        readIntentExtras()
        binding?.topBar?.dataBinding?.iconView?.setOnClickListener { finish() }
        Logger2.log(DebugMessageSupplier(this, 3))
        loadImage()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseListeners()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that readIntentExtras, which reads intent, sees the
        // new extras.
        setIntent(intent)
        readIntentExtras()
        Logger2.log(ViewSupplier(this, 1))
        loadImage()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume rather than once in onCreate.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    private fun readIntentExtras() {
        intent?.let { path = it.getStringExtra("path") }
        val linkFrom = intent?.getStringExtra("link_from_key")
        // A missing task id becomes 0L, and that value is still passed to markTaskVisited.
        val taskId = intent?.getLongExtra("task_id_from_key", 0L) ?: 0L
        val dataSource = intent?.getStringExtra("data_source_from_key")
        NovaDownloader.visitRecordManager.markTaskVisited(taskId)

        // The first prefix that matches wins. For example, "single_x" gives
        // "action_fit_video_play", while null or an unlisted prefix gives
        // "action_video_play_unknown".
        val videoPlayEvent = when {
            dataSource != null && dataSource.startsWith("common") -> "action_video_play"
            dataSource != null && dataSource.startsWith("single") -> "action_fit_video_play"
            dataSource != null && dataSource.startsWith("timeline") -> "action_fit2_video_play"
            dataSource != null && dataSource.startsWith("link_parse") -> "action_fit3_video_play"
            dataSource != null && dataSource.startsWith("adapter_unite") -> "action_fit4_video_play"
            else -> "action_video_play_unknown"
        }

        val site = UrlClassifier.extractHost(linkFrom)
        val isPinterestVideo = if (site != null && site.contains("pinterest")) {
            java.util.regex.Pattern.compile(
                "https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b",
                Pattern.CASE_INSENSITIVE
            ).matcher(linkFrom ?: "").find()
        } else {
            true
        }

        if (isPinterestVideo) {
            // Computes the same value as site above.
            val siteName = UrlClassifier.extractHost(linkFrom)
            Analytics.logEvent(
                BundleFactory.create("site", siteName),
                videoPlayEvent,
            )
            Analytics.logEvent(
                Bundle().apply {
                    putString("site", siteName)
                },
                "action_all_video_play",
            )

            EventAgent.logEventWithBundle(
                Bundle().apply {
                    putString("site",siteName)
                }, "a1_9_downhistory_video_play"
            )
        }

        // ImgPreviewLauncher never sets this extra, so its intents default to false and skip the
        // clear.
        if (intent?.getBooleanExtra("notification", false) == true) {
            NovaDownloader.downloadRecordManager.clear()
        }
    }

    class ImgPreviewLauncher {
        companion object {
            @JvmStatic
            fun start(
                context: Context,
                path: String?,
                taskId: Long,
                dataSource: String?,
                linkFrom: String?
            ) {
                // These keys must match the ones readIntentExtras reads.
                val intent = Intent(context, ImgPreviewActivity::class.java).apply {
                    putExtra("path", path)
                    putExtra("link_from_key", linkFrom)
                    putExtra("task_id_from_key", taskId)
                    putExtra("data_source_from_key", dataSource)
                }
                Logger2.log(ExternalUrlTask(path, 0))
                context.startActivity(intent)
            }
        }
    }
}
