/*
 * Shows a menu for one web page item and runs the chosen action when one of its views is clicked.
 * The caller fills host, shareText and url before showing the dialog; onStart sizes the window,
 * and onClick picks a branch by the clicked view's id. The two tab branches go through
 * host.panel.binding.webContainer to add a label and to create or reuse its WebView. The image
 * branch builds a ParseInfo and passes it to the panel's download callback, while share and copy
 * use shareText. Each of the five handled ids logs a press_web_item_dialog_click event tagged with
 * its action type, then dismisses through DialogHelper.safeDismiss.
 */
package app.download2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.downloader.parse.ParseInfo
import app.media.DialogHelper
import app.util3.ClipboardUtils
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webdownload.JumpLabelMessage
import app.webui.DownloadProgressPanel.ItemDialogState
import app.webui.ImageFlyListener
import free.video.downloader.converter.music.R
import logging.Logger2
import metrics.adapters.BundleFactory
import app.toast.ToastUtils
import app.ads.size.DensityUtils
import web.urlcache.DialogType
import java.io.File

/**
 * 网页菜单弹窗：新标签打开、后台标签打开、下载图片、分享链接、复制链接。
 */
class WebItemMenuDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), View.OnClickListener {
    /**
     * Holds the panel and the clicked item. The background-tab, new-tab and image branches read
     * it; when it is null they only log their event and dismiss.
     */
    var host: ItemDialogState? = null
    /**
     * The text sent by the share branch and copied by the copy branch. It is passed on as is, null
     * included.
     */
    var shareText: String? = null
    /**
     * The image address, read only by the image-download branch, which force-unwraps it.
     */
    var url: String? = null

    /**
     * Window sizing runs on each start, using the current display metrics. A missing resources,
     * metrics or window object skips only the sizing; the cancel settings below still apply.
     */
    override fun onStart() {
        super.onStart()
        val res = context.resources
        if (res != null) {
            val metrics = res.displayMetrics
            if (metrics != null) {
                // Dialog is 88% of screen width with wrap-content height (-2). Example: 1080 px
                // wide gives 950 px.
                val width = metrics.run { (widthPixels * 0.88).toInt() }
                val window = window
                if (window != null) {
                    window.setLayout(width, -2)
                }
            }
        }
        // Together these let both a touch outside the dialog and the back key close it.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * A null view gives a null id, which matches no branch and falls through to else.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Background-tab item. Every exit, including the early ones when host, binding or
            // container is missing, logs the same "backTab" event and dismisses.
            2131363026 -> {
                val state = this.host ?: run {
                    val bundle = BundleFactory.create("type", "backTab")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                val panel = state.panel
                val homeBinding = panel.binding ?: run {
                    val bundle = BundleFactory.create("type", "backTab")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                val webContainer = homeBinding.webContainer
                if (webContainer == null) {
                    val bundle = BundleFactory.create("type", "backTab")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                // The label takes the clicked item's url from host, not this dialog's url field.
                val label = webContainer.addLabel(state.item.url)
                val webViewMap = webContainer.webViews
                // A WebView is created, hooked to the page listener and loaded only when the label
                // has none yet; an existing one is reused.
                if (webViewMap.get(label) == null) {
                    val newWebView = webContainer.createWebView(label)
                    webViewMap.put(label, newWebView)
                    label.setOnWebViewChangeListener(webContainer.pageListener)
                    newWebView?.loadUrl(label.url)
                }
                // The new label is left unselected, so the current tab stays in front.
                label.setSelected(false)
                
                val tabCountView = homeBinding.tvTabsNum2
                // A temporary icon view is added to the web container only for the flight
                // animation, and the same view is handed to ImageFlyListener.
                val animationView = ImageView(webContainer.context)
                // The 24 dp size is converted to pixels and used for both sides of the square
                // icon.
                val iconSize = DensityUtils.dpToPx(24.0f)
                webContainer.addView(animationView, ViewGroup.LayoutParams(iconSize, iconSize))
                animationView.setImageResource(R.mipmap.img_bar_add_tab_for_all)
                animationView.alpha = 0.6f
                // System metrics cover the whole screen; the icon starts at the horizontal centre,
                // 40% of the way down.
                animationView.x = Resources.getSystem().displayMetrics.widthPixels / 2.0F
                animationView.y = (Resources.getSystem().displayMetrics.heightPixels * 0.4f)
                
                // Two-stage flight: the first 300 ms lifts the icon 300 px and moves it to 100 px
                // left of the tab counter; ImageFlyListener receives the second pair to finish at
                // the counter.
                val moveUpX = ObjectAnimator.ofFloat(animationView, "translationX", animationView.x, tabCountView.x - 100.0f)
                val moveUpY = ObjectAnimator.ofFloat(animationView, "translationY", animationView.y, animationView.y - 300.0f)
                // The second pair starts where the first pair ends. Example: on a 1080 x 2000
                // screen with the counter at (900, 100), the icon starts at (540, 800), reaches
                // (800, 500), then ends at (900, 100).
                val moveToTargetX = ObjectAnimator.ofFloat(animationView, "translationX", tabCountView.x - 100.0f, tabCountView.x)
                val moveToTargetY = ObjectAnimator.ofFloat(animationView, "translationY", animationView.y - 300.0f, tabCountView.y)
                
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(moveUpX, moveUpY)
                // This duration applies only to the first pair, which plays at the same time on
                // both axes.
                animatorSet.setDuration(300)
                
                val listener = ImageFlyListener(moveToTargetX, moveToTargetY, homeBinding, animationView)
                animatorSet.addListener(listener)
                animatorSet.start()
                
                // The success path logs the same event as the early exits, after the animation has
                // started.
                val bundle = BundleFactory.create("type", "backTab")
                EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                DialogHelper.safeDismiss(this)
            }
            2131363049 -> {
                val state = this.host ?: run {
                    val bundle = BundleFactory.create("type", "downloadImg")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                // url must be set before this item can be clicked.
                val imageUrl = url!!
                val panel = state.panel
                // Describes a single image. It takes the page address from the panel, type 2, the
                // image url as its only media entry and as its thumbnail, and a total size of 0.
                val parseInfo = ParseInfo(imageUrl).apply {
                    this.fromUrl = panel.fromUrl
                    this.type = 2
                    this.mediaUrlList.add(imageUrl)
                    this.thumbnailUrl = imageUrl
                    this.totalSize = 0L
                    
                    // 文件名：最后一个分隔符之后、查询参数之前的部分
                    var fileName = imageUrl
                    if (!TextUtils.isEmpty(fileName)) {
                        val queryIndex = fileName.lastIndexOf("?")
                        val separator = File.separator
                        val slashIndex = fileName.lastIndexOf(separator)
                        // Example: "a/b/c.jpg?x=1" gives "c.jpg"; "c.jpg?x" with no separator
                        // gives "c.jpg"; when "?" comes before the last separator, as in "a?x=/b",
                        // only "b" is kept.
                        if (slashIndex == -1) {
                            if (queryIndex != -1) {
                                fileName = fileName.substring(0, queryIndex)
                            }
                        } else if (queryIndex == -1) {
                            fileName = fileName.substring(slashIndex + 1)
                        } else if (slashIndex < queryIndex) {
                            fileName = fileName.substring(slashIndex + 1, queryIndex)
                        } else {
                            fileName = fileName.substring(slashIndex + 1)
                        }
                    }
                    this.name = fileName
                    this.downloadFrom = "PopDownload"
                    
                    // The host comes from fromUrl, the page address, not from the image url.
                    // dataSource is therefore "common==" followed by the page's host.
                    val host = UrlClassifier.extractHost(fromUrl)
                    dataSource = "common==" + host
                }
                
                // Sent as a one-item list; with no callback nothing downloads, but the event is
                // still logged and the dialog dismissed.
                panel.downloadCallback?.invoke(arrayListOf(parseInfo))
                val bundle = BundleFactory.create("type", "downloadImg")
                EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                DialogHelper.safeDismiss(this)
            }
            2131363102 -> {
                val state = this.host ?: run {
                    val bundle = BundleFactory.create("type", "newTab")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                val panel = state.panel
                val homeBinding = panel.binding ?: run {
                    val bundle = BundleFactory.create("type", "newTab")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                val webContainer = homeBinding.webContainer
                if (webContainer == null) {
                    val bundle = BundleFactory.create("type", "newTab")
                    EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                    DialogHelper.safeDismiss(this)
                    return
                }
                
                // Label creation and the early exits match the background branch. Here the label
                // is also sent to Logger2 as a JumpLabelMessage with 0 before its WebView is
                // fetched.
                val label = webContainer.addLabel(state.item.url)
                val dialogType = DialogType.PopDialog
                Logger2.INSTANCE.log(JumpLabelMessage(label, 0))
                
                val isHomePage = label.isOnlyHomePage
                // getOrCreateWebView may return null. In that case the non-home path skips both
                // popupOpening and loadUrl, but fullscreen is still turned off.
                val webView = webContainer.getOrCreateWebView(label)
                
                // A label that is only the home page loads nothing and enters fullscreen.
                // Otherwise popupOpening is set before loadUrl, so the page client already sees it
                // during this load.
                if (isHomePage) {
                    val infoListener = webContainer.infoChangedListener
                    if (infoListener != null) {
                        infoListener.onFullscreenChanged(true)
                    }
                } else {
                    if (webView != null) {
                        val pageClient = webView.pageClient
                        if (pageClient != null) {
                            pageClient.popupOpening = true
                        }
                    }
                    
                    webView?.loadUrl(label.url)
                    
                    val infoListener = webContainer.infoChangedListener
                    if (infoListener != null) {
                        infoListener.onFullscreenChanged(false)
                    }
                }
                
                val bundle = BundleFactory.create("type", "newTab")
                EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                DialogHelper.safeDismiss(this)
            }
            2131363141 -> {
                // Builds an ACTION_SEND intent carrying shareText as plain text. It is wrapped in
                // a chooser titled with the share string and started from the dialog's context.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)))
                
                val bundle = BundleFactory.create("type", "share")
                EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                DialogHelper.safeDismiss(this)
            }
            2131363038 -> {
                // The clip label and the toast text both come from string resources. The toast is
                // shown through ToastUtils after the text is copied.
                val label = context.getString(2131951659)
                ClipboardUtils.copyText(context, label, shareText)
                val toast = Toast.makeText(context, context.getString(2131951747), Toast.LENGTH_SHORT)
                ToastUtils.show(toast)
                
                val bundle = BundleFactory.create("type", "copyLink")
                EventAgent.logEventWithFirstFlag("press_web_item_dialog_click", bundle)
                DialogHelper.safeDismiss(this)
            }
            else -> {
                // Any other view only dismisses; no event is logged.
                DialogHelper.safeDismiss(this)
            }
        }
    }
}
