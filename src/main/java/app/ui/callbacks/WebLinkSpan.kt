package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import privacy.PrivacyManager

/**
 * One link of the storage permission screen's policy line, by its position in the text: 0 opens
 * the terms of use, 1 the privacy policy, in WebViewActivity. The URL extra is null while
 * PrivacyManager.scope is unset.
 */
class WebLinkSpan(private val activity: Activity, private val index: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        val info = PrivacyManager.scope
        val url = if (index == 0) info?.termsOfUseUrl else info?.privacyPolicyUrl
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("URL", url))
    }
}
