/*
 * Runs as the confirm action of the download dialog built by WebDownloadListener. Unless the web
 * view reports desktop mode, it packs the URL, the chosen name, the mime type and the media type
 * into one ParseInfo and hands it to NovaDownloader. It then posts a kind 0 SwitchRunnable with
 * the result so the outcome toast is shown on the view's thread. Last, it logs a start event under
 * the site value, which WebDownloadListener fills with the raw mime type.
 */
package app.webdownload

import android.content.Context
import android.os.Bundle
import app.util3.EventAgent
import app.downloader.parse.ParseInfo
import app.util3.UrlClassifier
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import kotlin.jvm.internal.Ref

class DownloadStartAction(
    private val webView: BaseWebView,
    private val url: String?,
    private val site: String,
    private val exportState: Ref.ObjectRef<String>,
    private val mimeType: Ref.ObjectRef<String>,
    private val mediaType: Int,
    private val state: Context
) :
    () -> Unit {
    override fun invoke() {
        // With no listener the null-safe call yields null, which is not true, so the download
        // still starts; only a listener reporting desktop mode skips everything.
        if (webView.webViewChangeListener?.isDesktopMode() != true) {

            // A null url throws NullPointerException out of invoke.
            val parseInfo = ParseInfo(url!!)
            // The Ref elements are read now rather than at construction, so they hold whatever
            // WebDownloadListener stored before showing the dialog.
            parseInfo.name = exportState.element
            parseInfo.fromUrl = url
            parseInfo.mediaUrlList.add(url)
            parseInfo.mimeType = mimeType.element
            parseInfo.fileType = mediaType
            parseInfo.dataSource = "download==${UrlClassifier.extractHost(webView.webUrl)}"

            val download = NovaDownloader.download(
                listOf(parseInfo),
                DownloadStatsBean(null, "WEB_DIALOG", false)
            )

            // SwitchRunnable reads this result as a Triple of Booleans and picks the toast.
            webView.post(SwitchRunnable(0, download, state))
            val bundle = Bundle()
            bundle.putString("site", site)
            EventAgent.logEventWithBundle(bundle, "web_download_start_support")
        }
    }
}
