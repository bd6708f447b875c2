/*
 * Base screen for per-site downloader activities that takes a link from a share intent or the
 * clipboard and routes it. onCreate reads the site type and entrance from the launch intent. When
 * the window regains focus after a stop, detectClipboardLink works out which site the link belongs
 * to. A matching site goes to openDownloadPage and LinkParseManager, an unknown site goes to
 * openDownloadPage alone, and any other site relaunches LinkActivity before this screen finishes.
 * onActivityResult stores a granted SD card folder and resumes the download cached in
 * StorageHelper. showGuide picks tips by site and by entry mode.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.base.BaseActivity
import dialog.DownloadGuideDialog
import dialog.GuideDialog
import dialog.GuideTip
import app.media.DialogHelper
import app.download.link.EntranceType
import app.download.link.LinkParseManager
import logging.Logger2
import app.login.PrivacyDialog
import app.login.TermsDialog
import app.storage.StorageHelper
import app.util3.AppPrefs
import app.util3.ClipboardUtils
import app.util3.EventAgent
import app.util3.UrlClassifier

abstract class BaseDownloaderActivity : BaseActivity() {

    /**
     * Starts as "Facebook", but onCreate overwrites it and falls back to "Instagram" when the
     * intent has no "type_key" extra. It selects the guide tips, tags events and is compared with
     * the detected site.
     */
    var siteType: String = "Facebook"
    var entrance: String = ""

    var loadingDialog: GuideDialog? = null

    var guideDialog: DownloadGuideDialog? = null

    var downloadHelper: PrivacyDialog? = null

    var clipboardHelper: TermsDialog? = null
    /**
     * Set only by onStop and cleared by detectClipboardLink, so the clipboard is rechecked when
     * the screen comes back after being stopped, not on every focus change.
     */
    var wasStopped = false
    /**
     * Mirrors the last onWindowFocusChanged value; detectClipboardLink does nothing while it is
     * false, since Android 10 and later return clipboard data only to a focused window.
     */
    var windowFocused = false
    var guideShown = false
    var pendingLink = ""
    /**
     * Passed to every parseLink call here; the lambda only logs a failing url and entrance under
     * the "LINK::" tag. Its resultHandler holds the dialogs closed in releaseResources and
     * receives resumed downloads in onActivityResult.
     */
    val downloadController = LinkParseManager(this) { url, entrance ->
        Logger2.tag("LINK::")
        Logger2.debug { "err,url:$url,$entrance,${BaseDownloaderActivity::class.java}" }
    }

    val sdCardPicker = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "entrance_key" extra gives an empty entrance, which is still forwarded to
        // every parseLink call.
        siteType = intent?.getStringExtra("type_key") ?: "Instagram"
        entrance = intent?.getStringExtra("entrance_key") ?: ""
    }

    /**
     * Final, so subclasses cannot skip dismissing the dialogs or the two exit events tagged with
     * siteType.
     */
    final override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        guideDialog?.dismiss()
        EventAgent.logEventWithBundle(bundleOf("type" to siteType), "a1_7_downloader_back")
        EventAgent.logEventWithFirstFlag("downloader_exit", bundleOf("site" to siteType))
    }

    final override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocused = hasFocus
        Logger2.tag("LINK::")
        Logger2.debug { "onWindowFocusChanged, hasFocus=$hasFocus" }
        // Example: the user leaves to copy a link in another app (onStop sets wasStopped), then
        // returns; focus true with wasStopped true triggers detection.
        if (hasFocus && wasStopped) {
            detectClipboardLink()
        }
    }

    /**
     * Dismisses the dialogs owned by the controller's result handler; any exception while
     * dismissing is printed and swallowed so release carries on. beforeDownloadDialog is closed
     * only while showing.
     */
    final override fun releaseResources() {
        super.releaseResources()
        with(downloadController.resultHandler) {
            try {
                loadingDialog?.let { DialogHelper.safeDismiss(it) }
                bottomSheet?.dismiss()
                beforeDownloadDialog?.let { if (it.isShowing) DialogHelper.safeDismiss(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Chooses the link, drops a clipboard link that was already handled, then routes by site. It
     * must run with focus, because clipboard reads depend on it.
     */
    fun detectClipboardLink() {
        Logger2.tag("LINK::")
        Logger2.debug { "detectClipboardLink, windowFocused: $windowFocused" }
        if (windowFocused.not()) return

        // Cleared before reading, so a later focus change without a new stop does not repeat
        // detection.
        wasStopped = false
        // Check for link from intent first
        val outLink = intent.getStringExtra("out_link").orEmpty()
        // A shared link is used once: the extra is blanked so the next detection reads the
        // clipboard instead, and "share" is recorded as the last download way.
        if (outLink.isNotEmpty()) {
            intent.putExtra("out_link", "")
            AppPrefs.putString("last_download_way", "share")
        }

        // Kept separately so later steps can tell whether the chosen link came from the clipboard.
        val firstClipText = ClipboardUtils.readClipText(this).orEmpty()

        val inputLink = if (outLink.isEmpty()) {
            ClipboardUtils.readClipText(this).orEmpty()
        } else {
            outLink
        }

        // A clipboard link that was already handled is not parsed again
        var newLink: String? = inputLink
        if (inputLink == firstClipText) {
            if (ClipboardUtils.lastClipText == null) {
                ClipboardUtils.lastClipText =
                    getSharedPreferences("clip_board_sp", MODE_PRIVATE).getString(
                        "clip_board_save",
                        ""
                    )
            }
            if (inputLink == ClipboardUtils.lastClipText) {
                newLink = null
            }
        }
        val curSite = LinkActivity.LinkLauncher.getSiteName(newLink)
        Logger2.tag("LINK::")
        Logger2.debug { "curSite:$curSite,inputLink:$inputLink,newLink:$newLink" }

        // An unrecognised link opens the page with isClipboard false; a null newLink becomes an
        // empty string.
        if (curSite == "None") {
            openDownloadPage(newLink.orEmpty(), false)
            return
        }

        // Same site: the page opens with inputLink even when newLink is null. isClipboard is true
        // only when no shared link exists. A clipboard link is saved so the next return skips it.
        if (siteType == curSite) {
            openDownloadPage(inputLink, outLink.isEmpty())
            if (firstClipText == inputLink) {
                ClipboardUtils.saveClipText(this, inputLink)
            }
            // Parsing and the detect event happen only for a link not seen before; retry is true
            // for shared links, and the host is used only for the event.
            newLink?.let { link ->
                val host = UrlClassifier.extractHost(link)
                LinkParseManager.parseLink(downloadController,
                    inputLink,
                    EntranceType.LINK,
                    entrance,
                    retry = outLink.isNotEmpty()
                )
                EventAgent.logEventWithBundle(
                    bundleOf("site" to host).also {
                        it.putString("type", siteType)
                    },
                    "a1_7_downloader_detect"
                )
            }
        } else {
            // Any other site gets its own screen; outLink is empty when the link came from the
            // clipboard.
            EventAgent.logEventWithFirstFlag(
                "downloader_switch", bundleOf("site" to curSite)
            )
            // The link belongs to another site, so that site's screen opens with a shared link.
            // overridePendingTransition(0, 0) after finish removes the switch animation.
            LinkActivity.LinkLauncher.start(
                activity = this,
                type = curSite,
                entrance = "link",
                outLink = outLink
            )
            finish()
            overridePendingTransition(0, 0)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 8000 returns a folder uri. Its read and write grant is persisted so it lasts
        // past a restart, and the uri string is stored as the external SD location.
        if (requestCode == 8000) {
            if (data != null && data.data != null) {
                val uri = data.data!!
                contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                StorageHelper.setSavedPath("sdcard")
                getSharedPreferences("downloader_preferences", MODE_PRIVATE).edit()
                    .putString("local_external_sd_writable_uri", uri.toString()).apply()
            }
            // Resume the download that was waiting for the SD card location
            val pendingFiles = StorageHelper.cachedItems
            val pendingStats = StorageHelper.downloadStats
            // This runs even when no uri came back, handing the cached files and stats to the
            // result handler if both exist.
            if (pendingFiles != null && pendingStats != null) {
                downloadController.resultHandler.handleDownloadResult(pendingFiles, pendingStats)
            }
        }
    }

    /**
     * A link that parseLink rejects is sent to jumpToBrowser, which finishes this screen; "link"
     * is stored as the last download way in both cases.
     */
    fun handleSubmittedLink(link: String) {
        if (!LinkParseManager.parseLink(downloadController, link, EntranceType.LINK, entrance)) {
            jumpToBrowser(link, false)
        }
        AppPrefs.putString("last_download_way", "link")
    }

    /**
     * Unlike handleSubmittedLink, the parse result is ignored and there is no browser fallback;
     * only the host is logged.
     */
    fun handlePastedLink(clipUrl: String) {
        val h = UrlClassifier.extractHost(clipUrl)
        EventAgent.logEventWithBundle(
            bundleOf("site" to h).also {
                it.putString("type", siteType)
            },
            "a1_7_downloader_paste_link"
        )
        LinkParseManager.parseLink(downloadController, clipUrl, EntranceType.LINK, entrance)
        AppPrefs.putString("last_download_way", "link")
    }

    /**
     * Returns true only on the first call per siteType, writing false at once. Example: the first
     * call for "TikTok" returns true; later calls return false. The parameter shadows the siteType
     * property.
     */
    fun isFirstShowLinkPage(siteType: String) =
        getSharedPreferences("common_sp", MODE_PRIVATE).getBoolean(
            "is_first_show_link_page_${siteType}", true
        ).also {
            if (it) {
                getSharedPreferences("common_sp", MODE_PRIVATE).edit().putBoolean(
                    "is_first_show_link_page_${siteType}", false
                ).apply()
            }
        }

    fun jumpToBrowser(link: String, fromShare: Boolean) {

        EventAgent.logEvent(
            this,
            "downloader_jump_browser", Bundle().also {
                // "site" carries the fromShare flag as "true" or "false", not a site name.
                it.putString("site", fromShare.toString())
                it.putString("isLink", link)
                it.putString("type", siteType)
            }
        )
        // The link is posted before finish, so whoever observes linkLiveData receives it.
        LinkParseManager.linkLiveData.postValue(link)
        finish()
    }

    /**
     * from true shows share tips and false shows paste tips. Facebook paste has two tips, the
     * other listed sites three each, and any other site an empty list. The new dialog replaces
     * guideDialog, which onDestroy dismisses.
     */
    fun showGuide(from: Boolean) {
        EventAgent.logEventWithBundle(
            Bundle().also {
                it.putString("type", siteType)
                it.putString("from", if (from) "share" else "link")
            },
            "a1_7_downloader_guide"
        )
        EventAgent.logEventWithFirstFlag(
            "downloader_guide_show", Bundle().also {
                it.putString("site", siteType)
            }
        )

        guideDialog = when (siteType) {
            "TikTok" -> {
                if (from) {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.TTShare1,
                            GuideTip.TTShare2,
                            GuideTip.TTShare3
                        ),
                        this.siteType
                    )
                } else {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.TTPaste1,
                            GuideTip.TTPaste2,
                            GuideTip.TTPaste3
                        ),
                        this.siteType
                    )
                }
            }

            "Spotify" -> {
                if (from) {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.SPShare1,
                            GuideTip.SPShare2,
                            GuideTip.SPShare3
                        ),
                        this.siteType
                    )
                } else {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.SPPaste1,
                            GuideTip.SPPaste2,
                            GuideTip.SPPaste3
                        ),
                        this.siteType
                    )
                }
            }

            "X" -> {
                if (from) {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.XShare1,
                            GuideTip.XShare2,
                            GuideTip.XShare3
                        ),
                        this.siteType
                    )
                } else {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.XPaste1,
                            GuideTip.XPaste2,
                            GuideTip.XPaste3
                        ),
                        this.siteType
                    )
                }
            }

            "Facebook" -> {
                if (from) {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.FBShare1,
                            GuideTip.FBShare2,
                            GuideTip.FBShare3
                        ),
                        this.siteType
                    )
                } else {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.FBPaste1,
                            GuideTip.FBPaste2
                        ),
                        this.siteType
                    )
                }
            }

            "Pinterest" -> {
                if (from) {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.PINShare1,
                            GuideTip.PINShare2,
                            GuideTip.PINShare3
                        ),
                        this.siteType
                    )
                } else {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.PINPaste1,
                            GuideTip.PINPaste2,
                            GuideTip.PINPaste3
                        ),
                        this.siteType
                    )
                }
            }

            "Instagram" -> {
                if (from) {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.IGShare1,
                            GuideTip.IGShare2,
                            GuideTip.IGShare3
                        ),
                        this.siteType
                    )
                } else {
                    DownloadGuideDialog(
                        this,
                        listOf(
                            GuideTip.IGPaste1,
                            GuideTip.IGPaste2,
                            GuideTip.IGPaste3
                        ),
                        this.siteType
                    )
                }
            }

            else -> DownloadGuideDialog(this, emptyList(), this.siteType)
        }
        guideDialog?.run { DialogHelper.safeShow(this) }
    }

    abstract fun onLinkReady(link: String)

    /**
     * detectClipboardLink passes isClipboard true only for a clipboard link whose site matches
     * siteType.
     */
    abstract fun openDownloadPage(link: String, isClipboard: Boolean)
}
