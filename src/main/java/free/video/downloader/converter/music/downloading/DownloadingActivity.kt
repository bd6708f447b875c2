/*
 * Shows the list of in-progress downloads together with disk usage bars for internal storage and,
 * if one is set, the chosen save path. onCreate wires the data-bound layout, the adapter and the
 * view model, starts repeated download queries, observes downloader and view-model LiveData, and
 * collects entitlement updates; onDestroy stops the queries and cancels the helper's animator.
 * Selection state lives on the adapter items and is mirrored into the view model's throttler
 * through onSelectionChanged. Launcher opens this screen and resets the finished-download counter.
 */
package free.video.downloader.converter.music.downloading

import app.ad.AdStatus
import app.util3.EventAgent
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import billing.core.BillingDataSource
import app.callbacks.ToggleFunction
import app.common.SessionHelper
import app.databinding.ListScreenBaseBinding
import app.download.ui.DiskInfoMessage
import app.download.ui.DownloadNavAssist
import app.download.ui.DownloadingAdapter
import app.download.ui.DownloadingTaskCallback
import app.download.ui.DownloadingViewModel
import app.download.ui.SdDiskInfoMessage
import logging.AppLog
import logging.Logger2
import selection.SelectionListener
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.synerix.android.downloader.NovaDownloader
import androidx.activity.OnBackPressedCallback
import app.storage.StorageHelper
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.PatternLockActivity
import kotlinx.coroutines.launch
import androidx.databinding.DataBindingUtil

class DownloadingActivity : BaseActivity(), View.OnClickListener, SelectionListener {

    var binding: ListScreenBaseBinding? = null
    val adapter by lazy { DownloadingAdapter(this) }
    val viewModel by lazy { DownloadingViewModel() }
    var helper: DownloadNavAssist? = null

    /**
     * Created disabled, so the dispatcher skips it and back keeps its default behaviour until
     * something enables it; when enabled it leaves refreshing mode instead of closing the screen.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.refreshing.postValue(false)
        }
    }

    /**
     * Recounts every item rather than tracking deltas, so the stored count stays correct whatever
     * changed, at the cost of a full pass per change.
     */
    override fun onSelectionChanged() {
        viewModel.throttler.set(adapter.items.count { it.isSelected })
    }

    override fun getStatusBarColor(): Int? {
        // Any stored theme other than AppThemeMaterial, including the default
        // AppThemeMaterial_Light, gets dark status bar icons. Returning null leaves the colour
        // itself to the base class.
        if (getSharedPreferences("base_sp", Context.MODE_PRIVATE).getInt("theme", R.style.AppThemeMaterial_Light) != R.style.AppThemeMaterial) {
            // 设置状态栏黑色字体
            window?.decorView?.run {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        return null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rtl_image -> {
                EventAgent.logMessageWithPrefix("a1_9_downhistory_back_tap")
                // The back arrow first leaves refreshing mode if it is on; only a second tap
                // closes the screen.
                if (viewModel.refreshing.value == true) {
                    viewModel.refreshing.value = false
                } else {
                    finish()
                }
            }
            R.id.image_3 -> {
                SessionHelper.openIapPage(this, "downloading")
            }
            R.id.image_5 -> {
                adapter.items.let {
                    // On an empty list, zero selected equals size zero, so allSelected is true and
                    // the loop does nothing. Otherwise any unselected item makes the tap select
                    // all, and a fully selected list is cleared.
                    val allSelected = it.count { it.isSelected } == it.size
                    it.forEach {
                        it.isSelected = !allSelected
                    }
                }
                // Items are changed in place, so the whole list must be rebound for the checkmarks
                // to update.
                adapter.notifyDataSetChanged()
            }
            R.id.image_4 -> {
                EventAgent.logMessageWithPrefix("a1_9_downhistory_private_tap")
                EventAgent.logEvent(this, "action_private_click", Bundle())

                val downloadRecordManager = NovaDownloader.downloadRecordManager
                // The new-file flag is cleared in the persisted preferences and in the live value,
                // so neither a restart nor current observers still show it.
                downloadRecordManager.context
                    .getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("private_folder_has_new_file", false).apply()
                downloadRecordManager.privateFolderHasNewFile.value = false

                // 点击后进入隐私页面
                val context = view!!.context
                val intent = Intent(context, PatternLockActivity::class.java)
                val privacyHash = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    .getString("key_privacy_hash_code_new", "")
                // The lock screen mode depends on whether a privacy hash is already stored; an
                // absent or empty hash picks the other mode.
                if (!privacyHash.isNullOrEmpty()) {
                    intent.putExtra("action_mode", 536870913)
                } else {
                    intent.putExtra("action_mode", 6)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null && !BillingDataSource.isPremium() && AdStatus.isVip) {
            App.instance
        }

        applyTransparentStatusBar()

        EventAgent.logEvent(this, "go_view_downloading", null)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView<ListScreenBaseBinding>(this, R.layout.activity_downloading)
        binding?.apply {
            setItem(viewModel)

            dividerTop?.layoutParams?.let {
                // The platform status bar height is looked up by resource name; an id of 0 or a
                // height of 0 falls back to 25dp, so the top divider always reserves some space.
                val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (statusBarHeightId > 0) {
                    resources.getDimensionPixelOffset(statusBarHeightId)
                } else {
                    0
                }
                it.height = if (statusBarHeight > 0) statusBarHeight else TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    25F,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
        }
        binding?.recyclerList?.layoutManager = LinearLayoutManager(this)
        (binding?.recyclerList?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding?.recyclerList?.adapter = adapter

        binding?.rtlImage?.setOnClickListener(this)
        binding?.image5?.setOnClickListener(this)
        binding?.image3?.setOnClickListener(this)
        binding?.image4?.setOnClickListener(this)

        // Registering with this activity as owner ties the callback to its lifecycle, so it is
        // removed on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        NovaDownloader.singleDataChanged.observe(this, LambdaObserver(DownloadingTaskCallback(this, 0)))

        viewModel.refreshing.observe(this, LambdaObserver(ToggleFunction(this, 1)))

        // Paired with setRepeatQuery(false) in onDestroy; leaving it on would keep the downloader
        // polling after the screen is gone.
        NovaDownloader.setRepeatQuery(true)

        val path = Environment.getDataDirectory().getPath()
        val stat = StatFs(path)

        // 获取总空间, 按照1024显示的
        val unit: Long = 1024
        // Byte counts become MiB through two truncating divisions by 1024, so used is rounded
        // down; for example 53,687,091,200 used bytes become 51200.
        val usedExternalStorage = ((stat.totalBytes - stat.availableBytes) / unit) / unit
        val totalExternalStorage = (stat.totalBytes / unit) / unit

        // Guards the division for a filesystem that reports zero size. Example: 51200 of 65536 MiB
        // gives 0.78125, so the bar shows 78.
        binding?.loadingTop?.progress = if (totalExternalStorage == 0L) {
                0
            } else {
                (usedExternalStorage * 1.0f / totalExternalStorage * 100).toInt()
            }

        // MiB becomes GiB cut to two decimals for used and one decimal for total: 51200*100/1024 =
        // 5000, shown as 50.0; 65536*10/1024 = 640, shown as 64.0; text "50.0/64.0GB".
        val leftTitle = "" + (usedExternalStorage * 100 / unit).toFloat() / 100 + "/" + ((totalExternalStorage * 10 / unit).toFloat() / 10) + "GB"
        Logger2.log(DiskInfoMessage(usedExternalStorage, totalExternalStorage, this, leftTitle))
        binding?.titleText?.text = leftTitle

        // The footer bar appears only for a stored save path whose StatFs can be read; a missing
        // path or an exception there hides it.
        if (!StorageHelper.hasSavePath()) {
            binding?.layoutFooter?.visibility = View.GONE
        } else {
            StorageHelper.getStoredPath()?.let {
                var stat: StatFs? = null
                try {
                    stat = StatFs(it)
                } catch (e: Exception) {
                    binding?.layoutFooter?.visibility = View.GONE
                }
                stat?.let {
                    // 获取总空间, 按照1024显示的
                    val unit: Long = 1024
                    val usedExternalStorage = ((it.totalBytes - it.availableBytes) / unit) / unit
                    val totalExternalStorage = (it.totalBytes / unit) / unit

                    binding?.loadingBottom?.progress = if (totalExternalStorage == 0L) {
                        0
                    } else {
                        (usedExternalStorage * 1.0f / totalExternalStorage * 100).toInt()
                    }
                    val used = "" + (usedExternalStorage * 100 / unit).toFloat() / 100;
                    val total = "" + ((totalExternalStorage * 10 / unit).toFloat() / 10) + "GB"

                    val leftTitle = used + "/" + total;
                    Logger2.log(SdDiskInfoMessage(usedExternalStorage, totalExternalStorage, this, leftTitle))
                    binding?.titleBold?.text = leftTitle

                    binding?.layoutFooter?.visibility = View.VISIBLE
                }
            }
        }

        // Collection runs in the lifecycle scope, so it is cancelled when the activity is
        // destroyed and each emission reaches the views on the main thread.
        lifecycleScope.launch {
            BillingDataSource.getInstance().entitlementFlow.collect(EntitlementObserver(this@DownloadingActivity))
        }

        AppLog.debug("DownloadingActivity", "onCreate: ")

        // Built last, because it needs the binding set up above; the !! throws if setContentView
        // produced none.
        helper = DownloadNavAssist(this, binding!!, adapter)
    }

    override fun onDestroy() {
        NovaDownloader.setRepeatQuery(false)

        adapter.onDestroy()
        // Cancelling and dropping the indicator animator stops it from holding views after the
        // activity is destroyed.
        helper?.let {
            it.indicatorAnimator?.cancel()
            it.indicatorAnimator = null
        }
        super.onDestroy()
    }

    object Launcher {

        @JvmStatic
        fun start(context: Context?, from: String?) {
            // A null context skips the launch, but the finished-download counter below is reset
            // anyway.
            context?.let {
                context.startActivity(Intent(context, DownloadingActivity::class.java).apply {
                    putExtra("from", from)
                })
            }
            val downloadRecordManager = NovaDownloader.downloadRecordManager
            // The counter is reset in memory and in preferences, so observers and later launches
            // both see zero.
            downloadRecordManager.recentlyDownloadFinishedCount.value = 0

            downloadRecordManager.context
                .getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE).edit()
                .putInt("recently_download_finished_count", 0).apply()
        }
    }

}
