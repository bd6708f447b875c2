/*
 * Runs the download flow for a web page. checkDownloadManager is the tap path: it starts a parse
 * or opens either a GuideView dialog or a bottom sheet of parsed items. A chosen item goes through
 * resolveAndDownload, which may pair it with an audio track, and then into downloadList, which
 * filters items and either downloads at once or first asks for a storage location.
 * handleDownloadResult passes the list to NovaDownloader and then shows a toast or opens
 * DownloadResultActivity. The dialog fields track the windows on screen so that dismissDialogs and
 * the lifecycle observer can close them.
 */
package webdownload

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import metrics.adapters.BundleFactory
import app.ui.download.DownloadButtonStatus
import ui.setSafeClickListener
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.favorite.DownloadItemComparator
import app.favorite.ResolutionComparator
import dialog.StorageChooserDialog
import app.download.StorageChoiceHandler
import app.download2.BaseSheet
import app.download2.GuideView
import app.download2.PromptItemView
import app.download2.createSheet
import app.livedata.util.Event2
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import free.video.downloader.converter.music.web.ui.WebFragment
import app.guide.GuidePositionTask
import logging.Logger2
import network.monitor.NetworkMonitor
import app.downloader.parse.ParseInfo
import dialogext.safeShow
import app.storage.StorageHelper
import app.toast.ToastUtils
import app.media.DialogHelper
import web.urlcache.CacheState
import web.urlcache.ParseType
import web.urlcache.UrlDataCache
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs

class WebDownloadController(val fragment: WebFragment) {
  /**
   * Set while a sheet is shown and cleared by its dismiss callback; showDownloadSheet returns
   * early while it is visible.
   */
  var bottomSheet: BaseSheet? = null
  /**
   * Dialog shown when a cache has no parsed items and is not loading; it is dismissed on ON_PAUSE.
   */
  var downloadDialog: GuideView? = null
  /**
   * Wait dialog opened by showParsing or by the nicovideo branch of handleDownloadResult; only one
   * is kept at a time.
   */
  var progressDialog: PromptItemView? = null
  var confirmDialog: StorageChooserDialog? = null
  /**
   * When it is non-null and equals an item's fromUrl, downloadList logs "action_push_download" for
   * that site.
   */
  var lastSite: String? = null

  /**
   * Ties dialog cleanup to the fragment: pausing closes the GuideView, and destroying unregisters
   * the observer so it does not outlive the fragment.
   */
  init {
    fragment.lifecycle.addObserver(object : LifecycleEventObserver {
      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
          Lifecycle.Event.ON_PAUSE -> downloadDialog?.dismissSafely()
          Lifecycle.Event.ON_DESTROY -> fragment.lifecycle.removeObserver(this)
          else -> {}
        }
      }
    })
  }

  /**
   * Keeps only items that have at least one media URL and attaches mergeAudioInfo to each kept
   * item. It then either downloads directly or sets a default path and shows the storage chooser.
   * For example, with three items where one has an empty mediaUrlList, two are downloaded and
   * allDownloadable becomes false.
   */
  fun downloadList(
      source: String?,
      downloadList: ArrayList<ParseInfo>,
      parserDataFromCache: Boolean,
      fromHistory: Boolean,
      mergeAudioInfo: ParseInfo?
  ) {
    // Posted before any checks, so it fires even when the permission request or a missing context
    // stops the flow below.
    NovaDownloader.downloadEvent.value = Event2(true)

    // "timeline" only when the data came from the cache and the source is a social-media URL;
    // every other case counts as "normal".
    val mode =
        if (parserDataFromCache && UrlClassifier.isSocialMediaUrl(source)) {
          "timeline"
        } else {
          "normal"
        }
    // History re-downloads skip the tap event; the event is logged before the permission check, so
    // it is recorded even when the flow stops there.
    if (!fromHistory) {
      EventAgent.logEventWithBundle(
          Bundle().apply {
            putString("type", downloadList.joinToString(",") { it.fileType.toString() })
            putString("site", UrlClassifier.extractHost(source))
            putString("mode", mode)
          },
          "a1_6_web_download_list_down_tap",
      )
    }

    val activity = fragment.activity as? MainActivity

    // A true result means a permission request was started; the download stops here and is not
    // resumed by this method.
    if (activity?.requestStoragePermissionIfNeeded() == true) return
    if (fragment.context == null) return

    val insertList = ArrayList<ParseInfo>()
    var allDownloadable = true

    downloadList.forEach { info ->
      if (info.mediaUrlList.size <= 0) {
        Logger2.tree.d { "3_1 1019_download_list_all, all download data, but one null data wrongly: $info" }
        allDownloadable = false
        return@forEach
      }
      val site = lastSite
      if (site != null && info.fromUrl == site) {
        Analytics.logEvent(BundleFactory.create("site", site), "action_push_download")
      }
      // The same audio object is attached to every item in the list.
      mergeAudioInfo?.also { info.mergeAudioInfo = it }
      insertList.add(info)
    }

    val statsBean = DownloadStatsBean(null, "WEB_PAGE", fromHistory, false, mode)

    if (allDownloadable) {
      val hasSavePath = StorageHelper.hasSavePath()
      val savedPath = StorageHelper.getSavedPath()
      // The chooser path runs only when hasSavePath is true but the saved path is null or empty;
      // every other combination downloads at once.
      if (!hasSavePath || !savedPath.isNullOrEmpty()) {
        handleDownloadResult(insertList, source, statsBean, true)
        return
      }
      // 尚未选择存储位置时，先默认保存到手机，再让用户选择
      StorageHelper.setSavedPath("PHONE")
      dismissDialogs()

      fragment.context?.let { context ->
        confirmDialog =
            StorageChooserDialog(
                context,
                true,
                StorageChoiceHandler(context, insertList, statsBean, this, source),
                "before_download",
            )
        confirmDialog?.trackAndShow()
      }
    } else {
      // Partial lists are still downloaded; the false flag only drops the ad-placement extras when
      // the result screen opens.
      handleDownloadResult(insertList, source, statsBean, false)
    }
  }

  /**
   * Closes and forgets the GuideView, wait and storage dialogs; bottomSheet is left alone and
   * clears itself on dismiss.
   */
  fun dismissDialogs() {
    downloadDialog?.let { if (it.isShowing) DialogHelper.dismiss(it) }
    progressDialog?.let { if (it.isShowing) DialogHelper.dismiss(it) }
    confirmDialog?.let { if (it.isShowing) DialogHelper.dismiss(it) }
    downloadDialog = null
    progressDialog = null
    confirmDialog = null
  }

  /**
   * The download is started before the activity is checked, so it still runs when the fragment has
   * detached; only the feedback UI is skipped.
   */
  fun handleDownloadResult(
      list: List<ParseInfo>?,
      source: String?,
      stats: DownloadStatsBean?,
      allDownloadable: Boolean,
  ) {
    if (list == null || stats == null) return
    val downloadResult = NovaDownloader.download(list, stats)
    val act = fragment.activity ?: return

    // The first flag means the download started; otherwise the second flag gives the
    // repeated-download toast and the third the disk-space toast, checked in that order.
    if (downloadResult.first) {
      // For source URLs matching the nicovideo watch or nico.ms pattern, a wait dialog and a toast
      // are shown instead of the result screen.
      if (source != null &&
          Pattern.compile(
                  "https?://(?:(?:www\\.|secure\\.|sp\\.)?nicovideo\\.jp/watch|nico\\.ms)/((?:[a-z]{2})?[0-9]+)")
              .matcher(source)
              .find()) {
        dismissDialogs()

        val context = fragment.context
        if (context != null) {
          val modal = PromptItemView(context)
          modal.setTitle(context.resources.getString(R.string.splash_please_wait))
          progressDialog = modal
          DialogHelper.show(modal)
        }

        ToastUtils.show(Toast.makeText(act, R.string.please_download_in_settings, Toast.LENGTH_SHORT))
        return
      }

      // 检测如果为单个可下载资源
      if (list.size == 1) {
        val info = list[0]
        val fileType = info.fileType
        // Precedence groups this as type 1, or type 2 on a Twitter URL; a type-2 item from any
        // other site falls through to the toast.
        if (fileType == 1 || fileType == 2 && UrlClassifier.isTwitterUrl(info.fromUrl)) {
          val intent = Intent(act, DownloadResultActivity::class.java)
          if (allDownloadable) {
            intent.apply {
              putExtra("ad_placement_high", "universal_high")
              putExtra("ad_placement_medium", "universal_medium")
              putExtra("ad_placement", "universal")
            }
          }
          // 没有缩略图时取第一个非 m3u8 的媒体地址
          val instagram =
              if (info.thumbnailUrl.isNullOrBlank()) info.mediaUrlList.find { !it.contains(".m3u8") } ?: ""
              else info.thumbnailUrl
          intent.putExtra("from_channel", stats.fromChannel)
          intent.putExtra("source_url", info.sourceUrl)
          intent.putExtra("thumbnail_url", instagram)
          intent.putExtra("from_url", info.fromUrl)
          intent.putExtra("data_source", info.dataSource)
          intent.putExtra("media_name", info.name)
          act.startActivity(intent)
          Analytics.logEvent("a1_6_web_download_result_show")
          return
        }
      }

      ToastUtils.show(Toast.makeText(act, R.string.please_download_in_settings, Toast.LENGTH_SHORT))
    } else if (downloadResult.second) {
      ToastUtils.show(Toast.makeText(act, R.string.repeated_download, Toast.LENGTH_SHORT))
    } else if (downloadResult.third) {
      ToastUtils.show(Toast.makeText(act, R.string.download_beyond_disk_space, Toast.LENGTH_SHORT))
    }
  }

  fun checkDownloadManager(context: Context?) {
    if (context != null) {
      var enabled: Boolean
      try {
        enabled =
            context.packageManager
                .getApplicationInfo("com.android.providers.downloads", 0)
                .enabled
      } catch (e: Exception) {
        EventAgent.recordError(e, null)
        enabled = false
      }

      if (!enabled) {
        Analytics.logEvent("download_manager_disable")
      }
    }
    val cache = fragment.binding?.webViewGroup?.curUrlDataCache ?: return
    val cacheState = cache.cacheState
    Logger2.tree.d { "3_10 1330_button_dl_tap, cache state: $cacheState" }

    if (cacheState == CacheState.NONE) {
      val startParseResult = cache.startParse(false)
      Logger2.tree.d { "3_12 1330_button_dl_tap, start parse: $startParseResult" }
      if (startParseResult) return
    }

    showDownloadSheet(cache)
  }

  /**
   * Picks an audio track to merge with a non-audio item, then passes the item on as a single-item
   * downloadList call. isAdapterType is passed as the from-cache flag that decides the "timeline"
   * mode.
   */
  fun resolveAndDownload(
      info: ParseInfo,
      cachedInfos: List<ParseInfo>,
      url: String?,
      isAdapterType: Boolean,
      allDownloadable: Boolean,
  ) {
    // A missing monitor or an unset value counts as connected; only an explicit false blocks the
    // download.
    val connectivityLiveData = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
    if (!connectivityLiveData) {
      ToastUtils.show(Toast.makeText(App.instance, R.string.please_check_network, Toast.LENGTH_SHORT))
      return
    }

    Logger2.tree.d { "3_3 1325 download list confirm dialog, reveal: $url" }
    var audioInfo: ParseInfo? = null

    // Audio items (fileType 3) are downloaded alone with no merge audio.
    if (info.fileType != 3) {
      Logger2.tree.d { "3_14 1329_confirm_new_files_accept, info: $info" }
      // When this check passes, the audio comes from the cached type-3 items; otherwise it comes
      // from the Facebook rule or from the item's own mergeAudioInfo.
      if (UrlClassifier.checkRequestOrigin(
              info.mediaUrlList.getOrNull(0),
              url,
              info.headerMap,
          )
      ) {
        Logger2.tree.d { "3_16 1349_audio_convert_show, need custom headers" }
        val headerMap = info.headerMap
        val audioList = cachedInfos.filter { it.fileType == 3 }
        // Defaults to the first cached audio; only the YouTube branch below can replace it.
        var maxAudio: ParseInfo? = audioList.firstOrNull()
        val host = UrlClassifier.extractHost(headerMap?.get("Origin"))?.lowercase(Locale.ROOT)

        if (host?.contains("youtube") == true) {
          // A duration of -1 means unknown; it is filled from the "dur" query parameter, and a
          // missing or unparseable value stays -1.
          if (info.duration == -1f) {
            info.duration =
                runCatching { Uri.parse(info.sourceUrl).getQueryParameter("dur")?.toFloat() ?: -1f }
                    .getOrDefault(-1f)
            Logger2.tree.d { "3_16 1349_audio_convert_show, video duration: ${info.duration}" }
          }
          // 选择时长最接近视频的音频
          if (info.duration > 0f) {
            var minDiff = Float.MAX_VALUE
            for (audio in audioList) {
              if (audio.duration == -1f) {
                audio.duration =
                    runCatching { Uri.parse(audio.sourceUrl).getQueryParameter("dur")?.toFloat() ?: -1f }
                        .getOrDefault(-1f)
              }
              val duration = audio.duration
              if (duration != -1f) {
                val diff = abs(info.duration - duration)
                // Strictly less, so on equal diffs the earlier audio in the list wins.
                if (diff < minDiff) {
                  maxAudio = audio
                  minDiff = diff
                }
              }
            }
          }
        }

        if (maxAudio != null) {
          Logger2.tree.d { "3_16 1349_audio_convert_show, select suit audio: $maxAudio" }
        }
        audioInfo = maxAudio
        // The audio is dropped when it is larger than the video, unless needNoAudioTag is set on
        // the item.
        if (audioInfo != null && !info.needNoAudioTag && info.totalSize < audioInfo.totalSize) {
          Logger2.tree.i { "3_16 1349_audio_convert_show, audio size is too big" }
          audioInfo = null
        }
      } else {
        if (UrlClassifier.isFacebookUrl(url)) {
          audioInfo = cachedInfos.firstOrNull { it.fileType == 3 }
        } else {
          audioInfo = info.mergeAudioInfo
        }
      }
    }
    downloadList(url, arrayListOf(info), isAdapterType, false, audioInfo)
  }

  /**
   * Falls back to the GuideView dialog when nothing is parsed and no parse is running. It
   * downloads a single item directly; otherwise it shows a sorted bottom sheet of the items.
   */
  private fun showDownloadSheet(cache: UrlDataCache) {
    val cachedInfos = cache.cachedInfos
    val cachedUrl = cache.url
    val parseType = cache.parseType
    // 解析中
    val isLoading = cache.cacheState == CacheState.START
    Logger2.tree.d {
      "3_10 1330_button_dl_tap, show dl sheet, cache info: $cachedInfos, parseType: $parseType, isLoading: $isLoading"
    }

    if (cachedInfos.isEmpty() && !isLoading) {
      showDownloadDialog(cache)
      return
    }
    dismissDialogs()
    if (bottomSheet?.isVisible == true) return
    val urlInfo = cache.isAdapterType
    val host = UrlClassifier.extractHost(cachedUrl)

    // Reveal analytics are skipped only for Pinterest hosts whose URL is not a /pin/<digits> page.
    if (host == null ||
        !host.contains("pinterest") ||
        Pattern.compile(
                "https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b",
                Pattern.CASE_INSENSITIVE,
            )
            .matcher(cachedUrl)
            .find()
    ) {
      val site = UrlClassifier.extractHost(cachedUrl)
      if (site != null) {
        // On adapter-type pages, Instagram, 9gag, Twitter and Facebook hosts log nothing; the
        // Facebook check ignores case and the others do not.
        if (urlInfo) {
          if (!site.contains("instagram") &&
              !site.contains("9gag") &&
              !site.contains("twitter") &&
              !site.contains("facebook", true)
          ) {
            Analytics.logEvent(BundleFactory.create("site", site), "action_fit_reveal_success")
          }
        } else {
          Analytics.logEvent(BundleFactory.create("site", site), "action_reveal_success")
        }
      }
    }

    val cacheSet = LinkedList(cachedInfos)
    // A single result skips the sheet and goes straight into audio pairing and download.
    if (cacheSet.size == 1) {
      resolveAndDownload(
          cacheSet[0],
          cacheSet,
          cachedUrl,
          urlInfo,
          allDownloadable = true,
      )
      return
    }
    val showList: List<ParseInfo> =
        when {
          // Unite-type caches keep their cached order; other caches are sorted, by
          // DownloadItemComparator on adapter pages and by ResolutionComparator otherwise.
          cache.isAdapterUniteType -> cacheSet
          else ->
              cacheSet.sortedWith(
                  if (urlInfo) {
                    DownloadItemComparator()
                  } else {
                    ResolutionComparator(0) as Comparator<ParseInfo>
                  }
              )
        }
    val shouldInterceptDownload = cache.isCacheLoading
    val sheet =
        createSheet(
            parseType,
            fragment.requireActivity(),
            DownloadSheetCallback(cachedUrl, this, urlInfo),
            showList,
            fragment.pageTitle,
            shouldInterceptDownload,
            ad = false,
            sheetType = showList.getOrNull(0)?.specifiesDialog,
        )
    bottomSheet = sheet
    // Clearing the field on dismiss lets the next tap open a new sheet past the isVisible guard.
    sheet?.onDismissCallback = { bottomSheet = null }
    // createSheet may return null, and then nothing is shown, although the list-show event below
    // is still logged.
    if (sheet != null) {
      sheet.safeShow(fragment.childFragmentManager, "MyBottomSheet")
    }
    val mode =
        if (urlInfo && UrlClassifier.isSocialMediaUrl(cachedUrl)) {
          "timeline"
        } else {
          "normal"
        }
    EventAgent.logEventWithBundle(
        Bundle().apply {
          putString("site", UrlClassifier.extractHost(cachedUrl))
          putString("mode", mode)
        },
        "a1_6_web_download_list_show",
    )
  }

  private fun showDownloadDialog(cache: UrlDataCache) {
    dismissDialogs()
    fragment.context?.let { context ->
      downloadDialog =
          GuideView(context, cache).apply { window?.attributes?.windowAnimations = R.style.FadeDialogAnim }
      downloadDialog?.let { DialogHelper.show(it) }
    }
  }

  /** true shows the wait dialog while a blocking parse runs; false closes it. */
  fun showParsing(parsing: Boolean) {
    // An old wait dialog is always closed first, even when the context is gone, so a false call or
    // a detached fragment leaves none on screen.
    progressDialog?.let { if (it.isShowing) DialogHelper.dismiss(it) }
    progressDialog = null
    val context = fragment.context ?: return
    if (!parsing) return
    val modal = PromptItemView(context)
    modal.updateTitle(context.resources.getString(R.string.splash_please_wait))
    progressDialog = modal
    DialogHelper.show(modal)
  }

  /**
   * Sets the download button's status, count and bound videos from the cache state. On completion
   * it may also show the one-time guide overlay.
   */
  fun updateDownloadButton(cache: UrlDataCache) {
    val cachedInfos = cache.cachedInfos
    val parseType = cache.parseType
    val cacheState = cache.cacheState

    // isActive is read and later reset under the cache's lock, so the completion animation plays
    // for one update after the flag is set.
    val isActive = synchronized(cache) { cache.isActive }

    var size = cachedInfos.size
    // For ADAPTER_UNITE the count is the number of distinct names; for example, items named a, a,
    // b, b give 2.
    if (parseType == ParseType.ADAPTER_UNITE) {
      size = cachedInfos.groupBy { it.name }.size
    }
    Logger2.tree.d { "2_7 1. parseType: $parseType, cachedInfos: $cachedInfos, cacheState: $cacheState, isActive: $isActive" }

    fragment.binding?.btnDownload?.apply {
      when (cacheState) {
        CacheState.NONE -> {
          DownloadVideoButton.setStatusWithProgress(this,
              status = DownloadButtonStatus.NORMAL,
              progress = size,
              imageItem = cache,
          )
          bindVideo(videos = LinkedHashSet<ParseInfo>(), activity = fragment.activity)
        }
        CacheState.START -> {
          DownloadVideoButton.setStatusWithProgress(this,
              status = DownloadButtonStatus.LOADING,
              progress = size,
              imageItem = cache,
          )
        }
        CacheState.COMPLETE -> {
          if (cachedInfos.isEmpty()) {
            DownloadVideoButton.setStatusWithProgress(this,
                status = DownloadButtonStatus.NORMAL,
                progress = size,
                imageItem = cache,
            )
            bindVideo(videos = LinkedHashSet<ParseInfo>(), activity = fragment.activity)
            // Returns from updateDownloadButton itself, skipping the COMPLETE status and the
            // isActive reset.
            return
          }

          fragment.binding?.let { binding ->
            val tvGuidePop = binding.tvGuidePop
            val isHomeVisible = fragment.viewModel.isHomeShowing.value
            // The guide is shown only when the home view is not showing, the button is visible,
            // the flag is unset or true, and the group is not already visible.
            if (isHomeVisible != true) {
              val guideGroup = binding.groupGuide
              // 首次出现下载按钮时展示引导
              if (visibility == View.VISIBLE) {
                if (App.instance
                    ?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    ?.getBoolean("show_btn_guide", true) == true
                ) {
                  if (guideGroup.visibility != View.VISIBLE) {
                    guideGroup.visibility = View.VISIBLE
                    // The pop-up and arrow are laid out but hidden until the task posted below
                    // runs 60 ms later.
                    tvGuidePop.visibility = View.INVISIBLE
                    binding.ivGuideArrow.visibility = View.INVISIBLE
                    tvGuidePop.postDelayed(GuidePositionTask(2, this, binding), 60L)
                    binding.maskView1.setSafeClickListener(GuideMaskOneListener(guideGroup, binding))
                    binding.maskView2.setSafeClickListener(GuideMaskTwoListener(guideGroup, binding))
                    // Pressing the button hides only the group; the flag is cleared only by the
                    // mask listeners.
                    setOnTouchDownCallback { guideGroup.visibility = View.GONE }
                  }
                }
              }
            }
          }
          DownloadVideoButton.setStatusWithProgress(this,
              status = DownloadButtonStatus.COMPLETE,
              progress = size,
              imageItem = cache,
              withAnimation = isActive,
          )
          bindVideo(videos = cachedInfos, activity = fragment.activity)
          // Resetting the flag means later updates of the same completed cache skip the animation.
          synchronized(cache) { cache.isActive = false }
        }
      }
    }
  }
}
