/*
 * WhatsApp status screen with two pager tabs whose labels, dividers and page selectTab keeps in
 * step. Loading depends on storage access. If access is granted, statuses load at once. Otherwise,
 * Android 11 and later show a permission bottom sheet whose button requests access, and older
 * versions request it directly. A granted uri reaches onStatusUriGranted. The guide shows once,
 * tracked by "is_first_show_link_page_whatsapp" in "common_sp".
 */
package free.video.downloader.converter.music.view.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import billing.core.BillingDataSource
import app.databinding.CardBannerBinding
import app.ad.AdHelper
import dialog.DownloadGuideDialog
import dialog.GuideTip
import free.video.downloader.converter.music.R
import app.media.DialogHelper
import kotlinx.coroutines.launch
import permission.StorageAccessHelper
import app.link.StatusBottomSheet
import app.link.StatusSectionAdapter
import app.link.WhatsAppViewModel
import app.util3.EventAgent
import ui.setSafeClickListener

class WaActivity : BaseActivity() {

    lateinit var binding: CardBannerBinding
    var currentTab = 0
    var guideDialog: DownloadGuideDialog? = null
    val viewModel: WhatsAppViewModel by viewModels()

    /**
     * Lazy, so it is built on first access in onCreate; onStatusUriGranted receives a granted uri
     * and finish is handed over as the second callback.
     */
    private val storageAccess by lazy {
        StorageAccessHelper(this, ::onStatusUriGranted, ::finish)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp)
        binding.pager.adapter = StatusSectionAdapter(viewModel)
        with(binding) {
            subtitleText.setOnClickListener {
                selectTab(0)
            }
            titleText.setOnClickListener {
                selectTab(1)
            }
            // Swipes update the tab labels. selectTab sets currentItem only when it differs, so a
            // tap that moves the pager comes back through this callback and stops there.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTab(position)
                }
            })
            selectTab(0)

            closeButton.setOnClickListener {
                finish()
            }
            iconView.setSafeClickListener {
                showGuideDialog()
            }
            actionButton.setSafeClickListener {
                // Opens WhatsApp only if it is installed; a null launch intent does nothing.
                packageManager.getLaunchIntentForPackage("com.whatsapp")?.let { startActivity(it) }
            }
        }
        // The flows are collected for the activity's lifetime, and each value is discarded.
        lifecycleScope.launch {
            viewModel.statusSource.flow.collect { }
        }
        lifecycleScope.launch {
            viewModel.savedSource.flow.collect { }
        }
        // The banner is bound only for non-premium users and only if an ad is already loaded.
        if (!BillingDataSource.isPremium()) {
            AdHelper.linkBannerAd?.let {
                binding.adContainer.bind(it, this, null)
            }
        }
        if (storageAccess.isGranted) {
            viewModel.loadStatus(null)

            EventAgent.logEventWithFirstFlag(
                "whatsapp_has_permission",
                Bundle()
            )

            // The flag is read, then cleared on first use, so the guide appears once across this
            // path and onStatusUriGranted.
            val isFirstShowLinkPage =
                getSharedPreferences("common_sp", MODE_PRIVATE).getBoolean(
                    "is_first_show_link_page_whatsapp",
                    true
                )
            if (isFirstShowLinkPage) {
                getSharedPreferences("common_sp", MODE_PRIVATE).edit().putBoolean(
                    "is_first_show_link_page_whatsapp", false
                ).apply()
            }
            if (isFirstShowLinkPage) {
                showGuideDialog()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The tag check avoids adding a second sheet when one already exists.
            // commitAllowingStateLoss lets the commit go through even after the state is saved.
            if (supportFragmentManager.findFragmentByTag("WhatAppPermissionFragment") == null) {
                supportFragmentManager.beginTransaction().run {
                    val bottomSheet = StatusBottomSheet().apply {
                        onButtonClickListener = storageAccess::requestPermissionIfNecessary
                    }
                    add(bottomSheet, "WhatAppPermissionFragment")
                    commitAllowingStateLoss()
                }
                EventAgent.logMessageWithPrefix("whatsapp_permission_show")
            }
        } else {
            storageAccess.requestPermissionIfNecessary()
        }
        EventAgent.logEventWithFirstFlag("a1_7_downloader_show", Bundle().apply {
            putString("type", "Whatsapp")
            putString("entrance", "home")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventAgent.logEventWithFirstFlag("a1_7_downloader_back", bundleOf("type" to "Whatsapp"))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one straight after onCreate.
        viewModel.loadStatus(null)
    }

    // Called once access to the status folder has been granted
    private fun onStatusUriGranted(uri: Uri) {
        // The first-show flag is handled the same way as in onCreate, so whichever path runs first
        // shows the guide.
        viewModel.loadStatus(uri)
        val isFirstShowLinkPage =
            getSharedPreferences("common_sp", MODE_PRIVATE).getBoolean(
                "is_first_show_link_page_whatsapp",
                true
            )
        if (isFirstShowLinkPage) {
            getSharedPreferences("common_sp", MODE_PRIVATE).edit().putBoolean(
                "is_first_show_link_page_whatsapp", false
            ).apply()
        }
        if (isFirstShowLinkPage) {
            showGuideDialog()
        }
    }

    /**
     * Index 0 is the subtitleText tab with bottomDivider, and index 1 is the titleText tab with
     * topDivider.
     */
    fun selectTab(index: Int) {
        binding.subtitleText.isSelected = index == 0
        binding.titleText.isSelected = index == 1
        binding.bottomDivider.isVisible = index == 0
        binding.topDivider.isVisible = index == 1
        if (binding.pager.currentItem != index) {
            binding.pager.currentItem = index
        }
    }

    fun showGuideDialog() {
        // A dialog already showing is left alone; otherwise events are logged and a new three-tip
        // dialog replaces the old one.
        if (guideDialog?.isShowing == true) {
            return
        } else {
            EventAgent.logEventWithBundle(
                bundleOf("type" to "Whatsapp"),
                "a1_7_downloader_guide"
            )
            EventAgent.logEventWithFirstFlag(
                "downloader_guide_show", Bundle().also {
                    it.putString("site", "Whatsapp")
                }
            )
            guideDialog = DownloadGuideDialog(
                this, listOf(
                    GuideTip.WAStatus1,
                    GuideTip.WAStatus2,
                    GuideTip.WAStatus3,
                ), "Whatsapp"
            )
            DialogHelper.safeShow(guideDialog!!)
        }
    }
}
