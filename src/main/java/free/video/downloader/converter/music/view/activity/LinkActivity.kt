/*
 * Hosts a two-page pager for downloading from one site. It builds the pages from site-specific
 * config, picks the highlighted tab from the remembered "last_download_way", and shows a guide
 * dialog when entered from home the first time. The two header texts act as tab selectors, and
 * setPagerPosition keeps their selected state and accent tint in step. Pasted links,
 * download-option clicks, tips and open-app clicks reach the activity through adapter callbacks
 * set near the end of onCreate, and onLinkReady and openDownloadPage feed back into the same
 * adapter. Entry and first-time events are logged on each creation.
 */
package free.video.downloader.converter.music.view.activity

import app.ui.callbacks.LinkActivityClickListener
import app.ui.listener.ClickHandler
import app.media.DialogHelper
import linkconfig.LinkConfigResolver
import app.player.SpeedOrShareHandler
import app.util3.AppPrefs
import app.util3.EventAgent
import app.util3.UrlClassifier
import androidx.core.view.OneShotPreDrawListener
import app.link.LinkAdapter
import app.link.LinkResConfig
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import app.view.setDebouncedClickListener
import free.video.downloader.converter.music.R
import app.ui.callbacks.BannerLayoutListener
import app.ui.callbacks.LinkSubmitHandler
import app.ui.callbacks.ShowSecondTabRunnable
import app.ui.callbacks.ShowSecondTabRunnableAlt
import app.ui.callbacks.LinkPageChangeListener
import app.ui.callbacks.ToggleHandler
import app.databinding.BannerPagerBaseBinding
import viewmodel.BannerAdState
import dialog.GuideDialog
import event.SearchEvents

class LinkActivity : BaseDownloaderActivity() {
    /**
     * Assigned first thing in onCreate; setPagerPosition, openDownloadPage and the listeners all
     * assume it is already set.
     */
    lateinit var dataBinding: BannerPagerBaseBinding

    private var adapter: LinkAdapter? = null

    private var guideInfo: LinkResConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        //disable savedInstanceState
        super.onCreate(null)
        dataBinding = DataBindingUtil.setContentView<BannerPagerBaseBinding>(this, R.layout.activity_link)
            .also { it.setLifecycleOwner(this) }

        // The view model is scoped to this activity and bound so the layout can observe banner
        // state.
        val appState by viewModels<BannerAdState>()
        dataBinding.setBannerState(appState)

        val config = LinkConfigResolver.resolve(this, siteType)

        dataBinding.priceText.text = resources.getString(R.string.home_guide_text_download_free,config.name)

        // Must be set before any setPagerPosition call below; otherwise that method returns before
        // applying the tint.
        guideInfo = config

        adapter = LinkAdapter(config)
        dataBinding.pager.adapter = adapter
        // Three cases: empty or null applies the per-site default, "link" highlights the second
        // tab, and any other stored value highlights the first.
        val lastDest = AppPrefs.appPrefs.getString("last_download_way", "")
        if (lastDest.isNullOrEmpty()) {
            // No remembered choice yet: the starting tab depends on the site
            if (siteType == "Instagram") {
                // setPagerPosition only updates the header selection and tint; it never changes
                // pager.currentItem.
                setPagerPosition(true)
            } else {
                setPagerPosition(false)
                // The runnable runs once, just before the pager's next draw, and is then removed.
                OneShotPreDrawListener.add(dataBinding.pager, ShowSecondTabRunnableAlt(dataBinding.pager, this))
            }
        } else if (lastDest == "link") {
            setPagerPosition(false)
            OneShotPreDrawListener.add(dataBinding.pager, ShowSecondTabRunnable(dataBinding.pager, this))
        } else {
            setPagerPosition(true)
        }

        dataBinding.subtitleText.setOnClickListener(LinkActivityClickListener(this, 0))

        dataBinding.titleText.setOnClickListener(ClickHandler(this, 1))

        dataBinding.pager.registerOnPageChangeCallback(LinkPageChangeListener(this))

        // Stored in an inherited field, so later code can tell whether this is the first visit for
        // the site.
        guideShown = isFirstShowLinkPage(siteType)

        // The guide appears only when coming from "home" on a first visit. In every other case
        // wasStopped is set right away, so it ends up true either now or when the guide is
        // dismissed.
        if (intent?.getStringExtra("entrance_key") == "home" && guideShown) {
            EventAgent.logEventWithBundle(
                Bundle().apply { putString("type", siteType) },
                "a1_7_downloader_guide"
            )

            EventAgent.logEventWithFirstFlag(
                "downloader_guide_show",
                Bundle().apply {
                    putString("site", siteType)
                }
            )

            loadingDialog = GuideDialog(this, siteType)
            // loadingDialog was assigned on the line above, so the non-null assertion holds here.
            DialogHelper.show(loadingDialog!!)

            loadingDialog?.setOnDismissListener { wasStopped = true }
        } else {
            wasStopped = true
        }

        dataBinding.middleDivider.viewTreeObserver?.addOnGlobalLayoutListener(
            BannerLayoutListener(this)
        )

        dataBinding.backIcon.setDebouncedClickListener {
            finish()
        }

        dataBinding.ivDownloading.setDebouncedClickListener(app.link.StatusClickListener(this, 1))

        // onDownloadOptionClick set here is also what onLinkReady invokes below.
        adapter?.onLinkPasted = ::handlePastedLink
        adapter?.onDownloadOptionClick = LinkSubmitHandler(this)
        adapter?.onTipsClick = ToggleHandler(this, 0)
        adapter?.onOpenAppClick = SpeedOrShareHandler(this, 1)::invoke
        EventAgent.logEventWithBundle(
            Bundle().apply {
                putString("type", siteType)
                putString("entrance", entrance)
            }, "a1_7_downloader_show"
        )

        EventAgent.logEventWithFirstFlag(
            "downloader_enter",
            Bundle().apply {
                putString("site", siteType)
            }
        )

        // This one-time flag in "common_sp" makes onLinkShown fire on the first creation only,
        // until app data is cleared.
        if (!getSharedPreferences("common_sp",
                Context.MODE_PRIVATE).getBoolean("search_bar_have_link", false)
        ) {
            SearchEvents.onLinkShown(1, null, siteType)
            getSharedPreferences(
                "common_sp",
                Context.MODE_PRIVATE
            ).edit {
                putBoolean("search_bar_have_link", true)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // on purpose
    }

    override fun onLinkReady(url: String) {
        // Forwards the URL with an empty second argument through the same callback the adapter
        // uses; nothing happens if there is no adapter yet.
        adapter?.onDownloadOptionClick?.invoke(url, "")
    }

    override fun openDownloadPage(siteName: String, showToast: Boolean) {
        adapter?.pendingText = siteName
        // Refreshes only position 1, passing Unit as a payload so the item can be updated rather
        // than fully rebound.
        adapter?.notifyItemChanged(1, Unit)

        if(showToast) {
            // Despite the name, showToast here only decides whether the pager jumps to the second
            // page.
            dataBinding.pager.currentItem = 1
        }
    }

    fun setPagerPosition(showFirst: Boolean) {
        dataBinding.subtitleText.isSelected = showFirst
        dataBinding.titleText.isSelected = !showFirst

        // The selection flags above are always applied, but without config the method returns
        // before the alpha and tint changes.
        val r = guideInfo ?: return
        val accent = r.themeColor

        // Both headers use the same alpha whichever one is selected; only the tint marks the
        // selected one.
        dataBinding.subtitleText.alpha = 0.9f
        dataBinding.titleText.alpha = 0.9f
        dataBinding.subtitleText.backgroundTintList = if (showFirst) {
            ColorStateList.valueOf(accent)
        } else {
            null
        }
        dataBinding.titleText.backgroundTintList =  if (!showFirst) {
            ColorStateList.valueOf(accent)
        } else {
            null
        }
    }

    class LinkLauncher {
        companion object {
            fun start(
                activity: Activity,
                type: String?,
                entrance: String?,
                outLink: String = "",
            ) {
                val intent = Intent(activity, LinkActivity::class.java).apply {
                    putExtra("entrance_key", entrance)
                    putExtra("type_key", type)
                    putExtra("out_link", outLink)
                }
                // Clears any data URI, so only the extras carry the link.
                intent.data = null
                activity.startActivity(intent)
            }

            fun getSiteName(link: String?): String {
                val name =
                    if (link == null) {
                        "None"
                    } else if (UrlClassifier.isInstagramUrl(link)) {
                        "Instagram"
                    } else if (UrlClassifier.isFacebookUrl(link)) {
                        "Facebook"
                    } else if (UrlClassifier.isTwitterUrl(link)) {
                        "X"
                    } else if (UrlClassifier.isTikTokUrl(link)) {
                        "TikTok"
                    } else if (UrlClassifier.isPinterestUrl(link)) {
                        "Pinterest"
                    } else if (UrlClassifier.extractHost(link)?.contains("spotify") == true) {
                        "Spotify"
                    } else if (UrlClassifier.extractHost(link)?.contains("www.whatsapp.com") == true) {
                        "Whatsapp"
                    } else {
                        "None"
                    }
                return name
            }
        }
    }
}
