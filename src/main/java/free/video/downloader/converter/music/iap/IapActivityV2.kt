package free.video.downloader.converter.music.iap

import android.content.Context
import android.content.Intent
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity

/**
 * Opens the purchase screen's policy and terms pages.
 */
class IapActivityV2 {

    object Starter {
        /** Shows [url] in the in-app web view screen. */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("URL", url))
        }
    }
}
