/*
 * Clickable text span that opens WebViewActivity with PrivacyManager.scope's cookie policy URL as
 * the "URL" extra; null scope gives a null extra.
 */
package app.login

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import privacy.PrivacyManager

class TermsSpan(val host: PrivacyDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = host.context
        context.startActivity(Intent(context, WebViewActivity::class.java).apply {
            putExtra("URL", PrivacyManager.scope?.cookiePolicyUrl)
        })
    }
}
