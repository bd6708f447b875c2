/*
 * A tappable text span that opens WebViewActivity from the dialog's context, passing
 * PrivacyManager.scope?.cookiePolicyUrl as the "URL" extra, which is null when scope is null.
 */
package app.login

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import privacy.PrivacyManager

class PrivacyPolicySpan(val sheet: TermsDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val ctx = sheet.context
        val intent = Intent(ctx, WebViewActivity::class.java)
        intent.putExtra("URL", PrivacyManager.scope?.cookiePolicyUrl)
        ctx.startActivity(intent)
    }
}
