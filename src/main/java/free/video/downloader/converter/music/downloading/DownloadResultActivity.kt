/*
 * Shows the progress and then the result of one download task, chosen by the intent's "source_url"
 * extra. onCreate and onNewIntent both run setupContent, which resets the screen to a 1%
 * downloading state, loads the site badge and thumbnail, and re-subscribes to NovaDownloader's two
 * LiveData streams with callbacks bound to that source url. updateTaskFromList draws the complete,
 * failed or in-progress state and stores taskId and localPath, and openDownloadedTask later reads
 * both. handleAdExtras always runs after setupContent and consumes the ad extras. onResume may
 * queue a battery-optimization dialog in downloadJob, and onPause cancels it.
 */
package free.video.downloader.converter.music.downloading

import app.base.BaseActivity
import callbacks.ShareActionDispatcher
import app.common.LaunchHandler
import logging.AppLog
import app.media.files.AdHelperSupplier
import app.toast.ToastUtils
import billing.core.BillingDataSource
import app.ad.AdHelper
import app.sites.ui.SiteLogoRegistry as IconTypeMap
import app.ui.callbacks.ExternalUrlTask
import app.ui.callbacks.LinkClickHandler
import app.util3.AppPrefs
import app.util3.CdnUrlResolver
import app.util3.FormatUtils.formatBytes
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import app.media3.PlaybackLauncher
import display.DisplayUtils
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import app.databinding.DownloadResultBinding
import app.download.ui.ClickDispatcher
import app.download.ui.DownloadResultBackAction
import app.download.ui.DownloadResultRetryAction
import app.download.ui.ListUpdateCallback
import app.download.ui.PlaybackVideoCoroutine
import app.download.ui.BatteryOptDialogCoroutine
import app.download.ui.UpdateAllDataCallback
import dialog.ConfirmDialog
import logging.Logger2
import app.view.loadImage
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.widget.Toast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL
import java.text.NumberFormat
import java.util.concurrent.CopyOnWriteArrayList

/** 单任务下载进度 / 结果页。 */
class DownloadResultActivity : BaseActivity() {

    /**
     * Set by the Glide listener in setupContent; if it is still false when the task completes,
     * updateTaskFromList reloads the thumbnail from the local file.
     */
    var thumbnailLoaded = false
    /**
     * Holds the highest percent shown so far, in the range 0 to 100, and is reset to 1 by
     * showDownloadingState.
     */
    var lastProgress = 0 // 记录上一次进度，防止进度回退
    /**
     * Copied from each matching task in updateTaskFromList; openDownloadedTask returns without
     * doing anything if no task in updateAllData has this id.
     */
    var taskId = 0L // 用于跳转播放页
    lateinit var binding: DownloadResultBinding
    internal var batteryOptDialog: ConfirmDialog? = null
    /**
     * True after the task completes or fails, and set back to false by showDownloadingState.
     */
    var taskFinished = false
    /**
     * Holds only the battery dialog coroutine; it is cancelled before a relaunch and in onPause,
     * so at most one is live.
     */
    var downloadJob: Job? = null
    /**
     * Stays blank until the task completes; openDownloadedTask uses blank versus non-blank to
     * choose how to start playback.
     */
    var localPath: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupContent, because every step in it touches binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download)
        setupContent()

        // The banner is bound only for users without an entitlement.
        if (!BillingDataSource.isEntitled()) {
            binding.adContainer.bind(AdHelper.bannerAd, this, null)
        }

        // Runs even if setupContent called finish() because the source url was blank.
        handleAdExtras()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 关键：更新 intent，否则 getStringExtra 拿到的还是旧数据
        setIntent(intent)
        // Resets the per-task state and swaps the observers over to the new intent's source url.
        setupContent()

        // 每次在新 intent 到达时读取一次新的广告参数，并消费对应键位的参数
        handleAdExtras()
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending battery dialog coroutine so it cannot outlive the pause; onResume queues
        // it again if it is still needed.
        downloadJob?.takeIf { it.isActive }?.cancel()
        downloadJob = null
    }

    override fun onResume() {
        super.onResume()
        // Checks stop early when the app already ignores battery optimizations or when the
        // "request_battery_opt" flag was stored by onActivityResult.
        if (!batteryOptChecked) {
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                return
            }
            val prefs = AppPrefs.appPrefs
            if (prefs.getBoolean("request_battery_opt", false)) {
                return
            }
            // 等到 STARTED 状态后再执行
            downloadJob?.takeIf { it.isActive }?.cancel()
            // launchWhenStarted suspends the block until the lifecycle is at least STARTED.
            downloadJob = lifecycleScope.launchWhenStarted {
                BatteryOptDialogCoroutine(this@DownloadResultActivity).run()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for request code 102 sets the flag that onResume reads to skip the
        // dialog.
        if (requestCode == 102) {
            // 记录已请求过电池优化
            AppPrefs.markFlagTrue("request_battery_opt")
        }

    }

    /** 跳转播放页或预览页（图片） */
    fun openDownloadedTask() {
        // Uses the latest snapshot of updateAllData; a null list or no task with this id makes the
        // call do nothing.
        val task = NovaDownloader.updateAllData.value?.firstOrNull { it.taskId == taskId } ?: return
        // Type 2 goes to the image preview; all other types go to playback, which matches
        // updateTaskFromList showing the play button only for types 1 and 3.
        if (task.fileType == 2) {
            val uri = task.localUri ?: return
            // A null or blank localUri opens nothing.
            if (uri.isBlank()) return
            val dataSource = task.dataSource
            val linkFromKey = task.fromUrl
            val taskIdFromKey = task.taskId
            Intent(
                this,
                ImgPreviewActivity::class.java
            ).apply {
                putExtra("path", uri)
                putExtra("link_from_key", linkFromKey)
                putExtra("task_id_from_key", taskIdFromKey)
                putExtra("data_source_from_key", dataSource)
            }.apply {
                // An ExternalUrlTask for the uri is logged before the preview activity starts.
                Logger2.appLogger.log(ExternalUrlTask(uri, 0))
            }.also {
                startActivity(it)
            }
            return
        }
        val path = localPath
        val mMediaName = intent?.getStringExtra("media_name") ?: ""

        val latestTask = NovaDownloader.updateAllData.value?.firstOrNull { it.taskId == taskId } ?: return
        // localPath is filled only on completion, so a non-blank path plays through
        // PlaybackVideoCoroutine; otherwise PlaybackLauncher gets the task with the
        // "downloading_thumb" tag.
        if (path != null && !path.isBlank()) {
            lifecycleScope.launch {
                PlaybackVideoCoroutine(latestTask, mMediaName, path, this@DownloadResultActivity).play()
            }
        } else {
            PlaybackLauncher.launchPlayer(this, latestTask, "downloading_thumb")
        }
    }

    /** 进入页面时的初始 UI 状态：显示进度 1%，隐藏播放和重试按钮 */
    fun showDownloadingState() {
        binding.countText.text = getString(R.string.downloading_text) + "..."
        binding.pbDownload.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        binding.tvSpeed.visibility = View.VISIBLE
        binding.ivPlayback.visibility = View.GONE // 下载中无播放按钮
        binding.clShare.isEnabled = false // 下载中禁止分享
        binding.clExplore.isEnabled = false // 下载中禁止点击
        binding.tvSpeed.text = "" // 清空速度
        binding.durationText.text = "" // 进入页面时暂不显示大小
        binding.pbDownload.progress = 1
        binding.ivRetry.visibility = View.GONE
        // With the percent formatter, 1f / 100f = 0.01 is rendered as 1 percent.
        binding.tvProgress.text = NumberFormat.getPercentInstance().format(1f / 100f)
        // Starting at 1 means a later report of 0 still shows 1%, because of the no-regression
        // check.
        lastProgress = 1
        taskFinished = false
    }

    /** 设置页面内容：根据 intent 参数加载任务数据 */
    fun setupContent() {
        // Each call replaces the earlier listeners, so repeated setupContent calls do not stack
        // handlers.
        binding.clExplore.setOnClickListener { LaunchHandler(this)() }

        binding.clShare.setOnClickListener { ShareActionDispatcher(this, 1)() }

        // 关闭
        binding.ivClose.setOnClickListener { ClickDispatcher(this, 0)(it) }

        binding.ivPlayback.setOnClickListener { DownloadResultBackAction(this)(it) }

        // This listener is replaced by openDownloadedTask once a completed task's local thumbnail
        // loads.
        binding.ivThumbnail.setOnClickListener { DownloadResultRetryAction(this)(it) }

        // 重试按钮
        binding.ivRetry.setOnClickListener { LinkClickHandler(this, 1)() }
        val fromUrl = intent?.getStringExtra("source_url")
        val thumbUrl = intent?.getStringExtra("thumbnail_url")
        // A missing or blank source url logs only when AppLog.enabled and closes the page before
        // any observer is registered.
        if (null == fromUrl || fromUrl.isBlank()) {
            val message = AdHelperSupplier(3)
            if (AppLog.enabled) {
                Log.e("DownloadResult::Activity", message.invoke().toString())
            }
            finish()
            return
        }
        // Clears the previous task's thumbnail and path state before the new task loads.
        thumbnailLoaded = false
        localPath = ""

        // 根据来源链接的 host 加载网站图标
        val url = intent?.getStringExtra("from_url")

        // The badge uses the separate "from_url" extra and is skipped when that extra is absent.
        if (url != null) {
            val prefixIndex = "//"
            // 以 //host 形式匹配
            val query = prefixIndex + URL(url).host;
            // 优先匹配内置图标
            val matchedKey = IconTypeMap.logoByUrl.keys.firstOrNull { key ->
                key != null && key.contains(
                    query,
                    false
                )
            }
            // Built-in logo keys are matched by substring against "//" plus the host, for example
            // host h gives the query "//h", and the first key that contains it wins. Otherwise a
            // saved history icon is used only if its file exists, and if neither is found the
            // badge is left unchanged.
            if (matchedKey.isNullOrEmpty()) {
                val iconPath = WebHistoryManager.findIconPath(query)
                if (iconPath != null && File(iconPath).exists()) {
                    // The history icon is drawn with 4dp rounded corners.
                    Glide.get(this).requestManagerRetriever.get(this).load(iconPath)
                        .placeholder(R.drawable.icon_default_web_page_favicon)
                        .transform(
                            RoundedCorners(DisplayUtils.dpToPxGlobal(4f))
                        )
                        .into(binding.imageBadge)
                }
            } else {
                IconTypeMap.logoByUrl[matchedKey]?.let {
                    binding.imageBadge.setImageResource(it)
                }
            }
        }
        // 加载缩略图
        val requestBuilder = Glide.get(this).requestManagerRetriever.get(this)
            .asDrawable()
        // thumbUrl may be null and is passed through CdnUrlResolver before loading.
        val load = requestBuilder.load(CdnUrlResolver.resolveUrl(thumbUrl))
        load.placeholder(R.drawable.icon_default_thumb)
        load.error(R.drawable.icon_default_thumb)
        // Both callbacks return false, so Glide still applies the error drawable or the loaded
        // resource itself.
        load.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Leaving the flag false makes completion trigger a reload from the local file.
                thumbnailLoaded = false
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                thumbnailLoaded = true
                return false
            }
        })
        load.into(binding.ivThumbnail)

        // 进入页面时展示下载中 1% 状态
        showDownloadingState()

        // 设置媒体名称
        val mediaName = intent?.getStringExtra("media_name")
        // A missing media_name leaves the title empty.
        binding.titleText.text = mediaName

        // 订阅数据源变化
        NovaDownloader.singleDataChanged.removeObservers(this)
        // Removing the old observers first stops callbacks bound to a previous source url from
        // running after onNewIntent.
        NovaDownloader.updateAllData.removeObservers(this)
        // Each stream gets its own callback, and both are constructed with the same fromUrl.
        NovaDownloader.singleDataChanged.observe(
            this,
            Observer(UpdateAllDataCallback(this, fromUrl)::invoke)
        )
        NovaDownloader.updateAllData.observe(
            this,
            Observer(ListUpdateCallback(this, fromUrl)::invoke)
        )
    }

    /** 处理广告位参数（多级键名）：首个有效参数只提示一次，之后清除已处理的 intent extra */
    fun handleAdExtras() {
        // Order matters: only the first key whose value is non-blank and enabled in AdHelper shows
        // the toast.
        val adKeys = listOf(
            "ad_placement_high",
            "ad_placement_medium",
            "ad_placement",
        )
        var shown = false
        for (key in adKeys) {
            val adName = intent?.getStringExtra(key)
            if (!shown && !adName.isNullOrBlank() && AdHelper.isAdEnabled(adName)) {
                val toast = Toast.makeText(
                    this,
                    R.string.task_successful_hint,
                    Toast.LENGTH_SHORT
                )
                ToastUtils.show(toast)
                shown = true
            }
            // 清除已处理的 extra
            if (!adName.isNullOrBlank()) {
                // Any non-blank key is removed, enabled or not, so handling the same intent again
                // shows no second toast.
                intent?.removeExtra(key)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateTaskFromList(url: String?, data: CopyOnWriteArrayList<NovaTask>?) {
        // A null list leaves the screen unchanged.
        if (null == data) {
            return
        }
        // Picks the first task whose sourceUrl equals url; if none matches, nothing changes.
        val task = (data.firstOrNull { it.sourceUrl == url } ?: return)
        taskId = task.taskId
        // isComplete is checked before isFail, so a task flagged as both is shown as completed.
        when {
            task.isComplete -> {
                // 任务完成：显示文件大小
                taskFinished = true
                binding.countText.setText(R.string.completed_success)
                binding.pbDownload.visibility = View.GONE
                binding.tvProgress.visibility = View.GONE
                binding.tvSpeed.visibility = View.GONE
                // 显示文件大小
                binding.durationText.text = formatBytes(task.mergeTotalSize, "%.1f")
                // 仅文件类型 1、3 显示播放按钮
                binding.ivPlayback.visibility =
                    if (task.fileType == 1 || task.fileType == 3) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // 完成时隐藏重试按钮
                binding.ivRetry.visibility = View.GONE
                // 保存本地路径，供打开文件时使用
                localPath = task.localUri
                // 任务完成后才允许点击
                binding.clShare.isEnabled = true
                binding.clExplore.isEnabled = true
                // The local file is loaded only if the network thumbnail never loaded; the view is
                // cleared first, and the load callback makes the thumbnail open the file.
                if (!thumbnailLoaded) {
                    Glide.get(this).requestManagerRetriever.get(this).clear(binding.ivThumbnail)
                    binding.ivThumbnail.loadImage(task.localUri) {
                        binding.ivThumbnail.isEnabled = true
                        binding.ivThumbnail.setOnClickListener { openDownloadedTask() }
                    }
                }
            }

            task.isFail -> {
                // 任务失败：显示重试按钮
                taskFinished = true
                binding.countText.setText(R.string.download_failed)
                binding.pbDownload.visibility = View.GONE
                binding.tvProgress.visibility = View.GONE
                binding.tvSpeed.visibility = View.GONE
                // 显示文件大小（如果有）
                binding.durationText.text = formatBytes(task.mergeTotalSize, "%.1f")
                // 失败时隐藏播放按钮
                binding.ivPlayback.visibility = View.GONE
                // The retry button shows only in the failed state, and share and explore stay
                // disabled.
                binding.ivRetry.visibility = View.VISIBLE
                binding.clShare.isEnabled = false
                binding.clExplore.isEnabled = false
            }

            else -> {
                // 任务进行中
                binding.countText.text = getString(R.string.downloading_text) + "..."
                binding.pbDownload.visibility = View.VISIBLE
                binding.tvProgress.visibility = View.VISIBLE
                binding.tvSpeed.visibility = View.VISIBLE
                // 下载中隐藏播放按钮
                binding.ivPlayback.visibility = View.GONE
                // 下载中隐藏重试按钮
                binding.ivRetry.visibility = View.GONE
                // 下载中禁止点击
                binding.clShare.isEnabled = false
                binding.clExplore.isEnabled = false
                // 进度
                val speedStr = formatBytes(task.mergeSpeed, "%.2f")
                // Speed is formatted to two decimals and shown with the suffix "/s".
                binding.tvSpeed.text = "$speedStr/s"

                val downloadedStr = formatBytes(task.mergeBytesSoFar, "%.1f")
                val totalStr = formatBytes(task.mergeTotalSize, "%.1f")
                binding.durationText.text = "$downloadedStr/$totalStr"
                // 防止进度回退
                val currentProgress = task.mergeProgress
                // For example, if lastProgress is 40 and the task reports 35, the screen stays at
                // 40%; a report of 52 then shows 52%.
                val displayProgress = if (currentProgress < lastProgress) lastProgress else currentProgress
                binding.pbDownload.progress = displayProgress
                binding.tvProgress.text =
                    NumberFormat.getPercentInstance().format(displayProgress / 100f)
                // Storing the shown value keeps the bar monotonic across later emissions.
                lastProgress = displayProgress
            }
        }
    }

    /**
     * batteryOptChecked lives in the companion, so every instance of this activity shares it;
     * while it is true, onResume skips the whole battery check.
     */
    companion object {
        // 为 true 时不再检查电池优化
        @JvmField
        var batteryOptChecked = false
    }
}
