/*
 * Shows a link-entry screen whose texts, colours, images and icons mostly come from the config
 * that LinkConfigResolver returns for siteType. onCreate binds the layout and applies that config.
 * It then wires each control to a listener object given this activity and the config, fills in any
 * pending text and decides whether to show the guide. updateOpenButton sets the open button and
 * the clear button to opposite looks depending on whether the search field holds text.
 * openDownloadPage writes a link into that field, which also reaches the field's LinkTextWatcher.
 */
package free.video.downloader.converter.music.view.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.AdBannerLayoutListener
import callbacks.BackClickListener
import app.ui.callbacks.ClickActionListener
import callbacks.DismissListener
import app.ui.callbacks.LinkClickHandler
import app.ui.callbacks.LinkTextWatcher
import app.ui.callbacks.PasteLinkClickListener
import app.databinding.AdEditBaseBinding
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.db.DeleteOrShareAction
import linkconfig.LinkConfigResolver
import viewmodel.BannerAdState
import app.link.LinkResConfig
import app.link.StatusClickListener
import app.view.setDebouncedClickListener as setSingleClickListener
import app.view.loadImage
import app.view.setDebouncedClickListener

class A4LinkActivity : BaseDownloaderActivity() {

  lateinit var dataBinding: AdEditBaseBinding
  var pendingInput: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be set before anything below touches dataBinding, since it is lateinit.
    dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_link_v4)
    dataBinding.lifecycleOwner = this

    // ViewModel setup
    val vm = ViewModelProvider(this)[BannerAdState::class.java]
    dataBinding.viewModel = vm

    // Resource configuration based on site
    val rc = LinkConfigResolver.resolve(this, siteType)

    // Interface initialization
    dataBinding.secondaryText.text = resources.getString(R.string.ad_main1, rc.shortName)

    dataBinding.ivTips.loadImage(rc.pasteGuideImg)

    dataBinding.clearButton.imageTintList = ColorStateList.valueOf(rc.btnTextColor)
    dataBinding.primaryText.text = getString(R.string.ad_share, rc.name)

    // If the logo drawable cannot be loaded, icon is null and primaryText gets no start drawable.
    val icon = AppCompatResources.getDrawable(this, rc.btnLogoRes)?.apply {
      setTint(rc.btnTextColor)
    }
    dataBinding.primaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)

    // Sets the initial button state from the field's current text, before any listener is
    // attached.
    updateOpenButton(rc, dataBinding.searchInput.text)

    // Listeners & Logic
    dataBinding.btnOpenApp.setSingleClickListener(DeleteOrShareAction(1, this, rc))
    dataBinding.ivHow.setSingleClickListener(LinkClickHandler(this, 0))
    dataBinding.closeButton.setOnClickListener(PasteLinkClickListener(this, rc))
    dataBinding.clearButton.setOnClickListener(ClickActionListener(0, this, rc))
    dataBinding.searchInput.addTextChangedListener(LinkTextWatcher(this, rc))
    
    dataBinding.searchInput.hint = getString(R.string.ad_invite)

    // Handle pending input
    if (!pendingInput.isNullOrEmpty()) {
      // Applied once and then cleared, so the same text is not written into the field again.
      dataBinding.searchInput.setText(pendingInput)
      pendingInput = null
    }

    // Show the guide only when entered from home
    guideShown = isFirstShowLinkPage(siteType)
    // The guide shows only when the entrance_key extra equals "home" and isFirstShowLinkPage
    // returned true. A missing intent or extra takes the else branch, which sets wasStopped.
    if ("home" == intent?.getStringExtra("entrance_key") && guideShown) {
      showGuide(false)
      // Attached after showGuide. When loadingDialog is null, no listener is set.
      loadingDialog?.setOnDismissListener(DismissListener(this))
    } else {
      wasStopped = true
    }

    dataBinding.emptyView.viewTreeObserver?.addOnGlobalLayoutListener(AdBannerLayoutListener(this))

    dataBinding.backButton.setDebouncedClickListener(BackClickListener(this, 0))
    dataBinding.ivDownloading.setDebouncedClickListener(StatusClickListener(this, 1))
  }

  override fun onLinkReady(url: String) {}

  override fun openDownloadPage(link: String, isL: Boolean) {
    // Keeps the link in pendingInput as well as writing it into the field. setText also triggers
    // the LinkTextWatcher added in onCreate.
    pendingInput = link
    dataBinding.searchInput.setText(link)
  }

  /**
   * Toggles the open-app button and the clear button depending on whether input is present.
   */
  fun updateOpenButton(config: LinkResConfig, s: Editable?) {
    val color = config.themeColor
    // Example: text "abc" disables and untints the open button, dims primaryText to 0.7 and tints
    // the clear button with themeColor at full alpha. Empty or null text does the reverse.
    if (!s.isNullOrEmpty()) {
      dataBinding.btnOpenApp.backgroundTintList = null
      dataBinding.btnOpenApp.isEnabled = false
      dataBinding.primaryText.alpha = 0.7f
      dataBinding.clearButton.backgroundTintList = ColorStateList.valueOf(color)
      dataBinding.clearButton.alpha = 1.0f
    } else {
      dataBinding.btnOpenApp.backgroundTintList = ColorStateList.valueOf(color)
      dataBinding.btnOpenApp.isEnabled = true
      dataBinding.primaryText.alpha = 1.0f
      dataBinding.clearButton.backgroundTintList = null
      dataBinding.clearButton.alpha = 0.7f
    }
  }
}
