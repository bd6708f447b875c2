/*
 * Keeps one BaseWebView per browser label and shows only the selected label's WebView as the
 * single child of this FrameLayout. Labels live in an ordered list and a label-to-WebView map. The
 * companion addLabel creates labels, openLabel builds each WebView lazily and selects it, and
 * removeLabel or closeLabel tears it down and re-parents the labels opened from it. Each change to
 * a label's state is written back through the LabelBeanDatabase DAO. setWorkScope and
 * setParsingFlow must be called before any WebView is built, because createWebView force-unwraps
 * both and otherwise yields null.
 */
package free.video.downloader.converter.music.web.webview

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.favorite.LabelDataTimeComparator
import app.image.DeferredInit
import app.webdownload.AddLabelMessage
import app.webdownload.BaseWebView
import app.webdownload.CloseLabelMessage
import app.webdownload.DebugMessageSupplier
import app.webdownload.DefaultWebViewClient
import app.webdownload.DelegatingWebViewClient
import app.webdownload.JumpLabelMessage
import app.webdownload.MultiLogMessage
import app.webdownload.ResourceSupplier
import app.webdownload.ViewSupplier
import app.webdownload.WebLogSupplier
import app.webdownload.WebViewEventListener
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineScope
import media.gif.DownloadEvent
import media.gif.LabelSelectEvent
import logging.Logger2
import jsbridge.WebInteractionHolder
import web.urlcache.DialogType
import web.urlcache.LoadParam
import web.urlcache.UrlDataCache
import java.util.Collections
import free.video.downloader.converter.music.R

class WebViewGroup : FrameLayout {

    var webInteractionHolder: WebInteractionHolder? =null
    /**
     * Only the selected label holds this listener: selectLabel clears it from the previous label
     * and sets it on the new one.
     */
    val webViewChangeListener = DelegatingWebViewClient(this)
    val pageListener = DefaultWebViewClient(this)
    /**
     * removeLabel stores null for a removed label instead of deleting the key, so a present key
     * with a null value and an absent key both read as "no WebView".
     */
    val webViews = HashMap<LabelData?, BaseWebView?>()

    /**
     * addLabel inserts new labels at index 0, so the last element is the oldest insertion;
     * closeLabel falls back to it.
     */
    var labelList: MutableList<LabelData> = ArrayList()
    @JvmField var currentLabel: LabelData?=null

    @JvmField var infoChangedListener: WebViewEventListener? = null

    private var workScope : CoroutineScope? = null
    private var parsingFlow: MutableSharedFlow<Boolean>?=null

     constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs, 0)

    /**
     * Sets force-dark only when the WebView supports the feature. Dark mode is on only when the
     * saved theme in "base_sp" equals AppThemeMaterial exactly; a missing value defaults to the
     * light theme and turns dark mode off. An UnsupportedOperationException is swallowed, leaving
     * the setting untouched.
     */
    private fun setWebViewDarkMode(pWebView: BaseWebView) {
        try {
            if (WebViewFeature.isFeatureSupported(
                    WebViewFeature.FORCE_DARK)
            ) {
                val sp = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
                val preferencesCurrentTheme =
                    sp.getInt("theme", R.style.AppThemeMaterial_Light)
                if (preferencesCurrentTheme == R.style.AppThemeMaterial) {
                    WebSettingsCompat.setForceDark(
                        pWebView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    );
                } else {
                    WebSettingsCompat.setForceDark(
                        pWebView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    );
                }
            }
        } catch (ignore: UnsupportedOperationException) {
        }
    }

    /**
     * Returns true either when the WebView has back history or when the current label has a
     * creator label, even if it has no WebView. With no current label the map is looked up with a
     * null key, which returns null, so the result is false.
     */
    fun canGoBack(): Boolean {
        val label = currentLabel
        Logger2.instance.send(DeferredInit(label, 1))
        var webView = webViews[label]
        return webView != null && webView.canGoBack() || label?.createLabel != null
    }

    /**
     * Example: with ignoreHomePage true and a label that is not home-only, the result is true
     * without asking the WebView. Otherwise it defers to the current WebView's history, and the
     * result is false when there is no WebView.
     */
    fun canGoForward(ignoreHomePage: Boolean): Boolean {
        val label: LabelData = currentLabel ?: return false
        if (!ignoreHomePage || label.isOnlyHomePage()) {
            val webView: BaseWebView? = currentWebView
            return if(webView != null) {
                webView.canGoForward()

            }else
                false
        }
        return true
    }

    /**
     * The label is removed first, and a blank label is added if the list becomes empty.
     * currentLabel is then nulled so selectLabel does not mark the removed label unselected and
     * write it back to the database. Focus then jumps to the closed label's creator, or else to
     * the last label in the list.
     */
    fun closeLabel(labelBean: LabelData) {
        Logger2.instance.send(CloseLabelMessage(labelBean,this))
        removeLabel(labelBean)
        if (currentLabel == labelBean) {
            if(labelList.isEmpty()){
                addLabel(this)
            }
            currentLabel = null
            val jumpFromLabel: LabelData = labelBean.createLabel ?: labelList.last()
            selectLabel(jumpFromLabel)
        }
    }

    val currentWebView: BaseWebView? get() {
        return webViews[currentLabel]
    }

    /**
     * Teardown order: the JavaScript interfaces are detached and the caches evicted, the map entry
     * is nulled, the view is detached, and destroy runs last. The database row is deleted even
     * when the label never had a WebView.
     */
    fun removeLabel(labelBean: LabelData) {
        Logger2.instance.send(DownloadEvent(labelBean, 1))
        val webView = webViews[labelBean]
        labelList.remove(labelBean)
        infoChangedListener?.onWebViewDestroyed()
        if (webView != null) {
            webView.removeJavascriptInterface("ADAPTATION_HOLDER")
            webView.removeJavascriptInterface("INTERACTION_HOLDER")
            webView.urlDataCache.evictAll()
            webView.webViewState?.dismissSafely()
            webViews[labelBean] = null
            removeView(webView)
            Logger2.instance.send(ResourceSupplier(0))
            webView.urlDataCache.evictAll()
            webView.webViewState?.dismissSafely()
            webView.destroy()
        }
        LabelBeanDatabase.getInstance()?.labelBeanDao()?.delete(labelBean)
        // Labels opened from the removed one are re-parented to its own creator
        for (label in labelList) {
            // Example: with a chain A→B→C, removing B sets C's creator to A, both the object and
            // the id, and persists C.
            if (label.createLabel == labelBean) {
                label.crateLabelId = labelBean.crateLabelId
                label.createLabel = labelBean.createLabel
                LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(label)
            }
        }
    }

    val curUrlDataCache: UrlDataCache? get() {
        val currentWebView = this.currentWebView
        return currentWebView?.curUrlDataCache
    }

    val url: String? get() {
        val currentWebView = this.currentWebView
        return currentWebView?.webUrl
    }

    /**
     * Only a first-time creation swaps the displayed child and selects the label; an existing
     * WebView is returned without touching the view or the selection. If creation fails, all
     * children are still removed and null is stored, so selectLabel reports fullscreen true.
     */
    fun getOrCreateWebView(labelBean: LabelData): BaseWebView? {
        Logger2.instance.send(DebugMessageSupplier(labelBean,0))
        var webView = webViews[labelBean]
        if (webView == null) {
            Logger2.instance.send(ViewSupplier(labelBean,0))
            webView = createWebView(labelBean)
            removeAllViews()
            webView?.let {
                addView(it, 0, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))

            }
            webViews[labelBean] = webView

           selectLabel(labelBean)
        }
        return webView
    }

    /**
     * onlyHomePage is read before any WebView is created. Home-only labels load nothing and report
     * fullscreen true; other labels load their stored url and report fullscreen false.
     */
    fun openLabel(labelData: LabelData, loadUrlParam: LoadParam?) {
        Logger2.instance.send(JumpLabelMessage(labelData,0))
        var onlyHomePage = labelData.isOnlyHomePage()
        var webView = getOrCreateWebView(labelData);
        // A label that already has its WebView is selected here, so the chosen tab is shown.
        if (currentLabel != labelData) selectLabel(labelData)
        if (onlyHomePage) {
            infoChangedListener?.onFullscreenChanged(true);
        } else {
            if (webView != null) {
                var dialogType: DialogType? = loadUrlParam?.fromChannel
                if (webView.webViewClient != null && dialogType == null) {
                    dialogType = DialogType.PopDialog
                }
            }

            webView?.browserClient?.popupOpening=true;
            webView?.loadUrl(labelData.url);
            infoChangedListener?.onFullscreenChanged(false);
        }


    }

    /**
     * Any exception is turned into null, including the NullPointerException from an unset work
     * scope or parsing flow. The interaction holder is attached only if it was set before this
     * call.
     */
    fun createWebView(labelBean: LabelData): BaseWebView? {
        return runCatching {
            val webView = BaseWebView(context, workScope!!, labelBean, parsingFlow!!)
            setWebViewDarkMode(webView)
            webInteractionHolder?.let {
                webView.addJavascriptInterface(it,
                    "INTERACTION_HOLDER")
            }
            webView
        }.getOrNull()
    }


    /**
     * The title and url are copied from the WebView only when it exists and reports non-null
     * values, and the icon is set only for a non-null logoUrl. operateTime is refreshed and the
     * row is updated in every case.
     */
    fun updateLabel(labelBean: LabelData, logoUrl: String?) {
        val webView = webViews[labelBean]
        if (webView !=null) {
            var title: String? = webView.title
            if (title != null) {
                labelBean.title = title
            }
        }
        if (webView !=null) {
            var webUrl: String? = webView.webUrl
            if (webUrl != null) {
                labelBean.url = webUrl
            }
        }
        if (logoUrl != null) {
            labelBean.iconUrl = logoUrl
        }
        Logger2.instance.send(MultiLogMessage(0,logoUrl,labelBean))
        labelBean.operateTime =System.currentTimeMillis()
        LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(labelBean)
    }

    /**
     * Selecting the already current label is harmless: it is set unselected, persisted, then set
     * selected again. With no WebView for the label, the old child stays displayed and fullscreen
     * true is reported.
     */
    fun selectLabel(labelBean: LabelData) {
        Logger2.instance.send(LabelSelectEvent(labelBean,1))
        labelBean.operateTime = System.currentTimeMillis()
        val lastLabel: LabelData? = currentLabel;
        if (lastLabel != null) {
            lastLabel.selected = false;
            LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(lastLabel)
            lastLabel.onWebViewChangeListener = null
        }
        labelBean.selected = true;
        currentLabel = labelBean;
        labelBean.onWebViewChangeListener = webViewChangeListener

        val webView = webViews[labelBean]
        Logger2.instance.send(WebLogSupplier(webView,0))
        if (webView != null) {
            removeAllViews()
            addView(webView, 0, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
            infoChangedListener?.onWebViewDestroyed()
        } else {
            infoChangedListener?.onFullscreenChanged(true)
        }
        LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(labelBean)
    }

    fun setInfoChangedListener(webViewGroupChangedListener: WebViewEventListener) {
        infoChangedListener = webViewGroupChangedListener
    }

    fun setParsingFlow(flow: MutableSharedFlow<Boolean>) {
        parsingFlow = flow
    }

    fun setWorkScope(workScope: CoroutineScope) {
        this.workScope = workScope
    }

    companion object {
        /**
         * Read once from "common_sp" when the companion initialises, so App.instance must already
         * be set by then.
         */
        @JvmField
        val privateBrowserMode = MutableLiveData(
            App.instance!!.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .getBoolean("open_private_browser", false)
        )

        /**
         * Scans labelList linearly, so a WebView held in the map whose label is no longer in the
         * list is not found.
         */
        fun findLabelByWebView(
        pWebViewGroup: WebViewGroup,
        sourceWebView: BaseWebView?
    ): LabelData? {
        if (sourceWebView == null) return null;
        for (labelBean in pWebViewGroup.labelList) {
            val tmpWebView = pWebViewGroup.webViews[labelBean]
            if (tmpWebView == sourceWebView) return labelBean;
        }
        return null;
    }

        /**
         * Does not create a WebView or change the selection. When there are already ten or more
         * labels, the minimum under LabelDataTimeComparator is removed first. The new label is
         * inserted into the database before it is placed at the front of the list. If pCreateLabel
         * is given, both its id and the object are stored as the creator.
         */
        fun addLabel(pWebViewGroup: WebViewGroup, url: String = "about:blank",pCreateLabel:LabelData?=null):LabelData {
            Logger2.instance.send(AddLabelMessage(url,0))
            val list = pWebViewGroup.labelList
            if (list.size >= 10) {
                var minLabel = Collections.min(list, LabelDataTimeComparator())
                pWebViewGroup.removeLabel(minLabel)
            }
            val label = LabelData.getDefaultBean()
            label.url = url
            if (pCreateLabel != null) {
                label.crateLabelId = pCreateLabel.id
                label.createLabel = pCreateLabel
            }
            LabelBeanDatabase.getInstance()?.labelBeanDao()?.insert(label)
            list.add(0, label)
            pWebViewGroup.infoChangedListener?.onWebViewDestroyed()
            return label
        }
    }


}
