package dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

/**
 * The help-desk address in the VIP dialog's "already bought" text: opens a new mail to it. With no
 * mail app installed nothing happens.
 */
class EmailClickSpan(val dialog: VipDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:helpdesk@customer-care.acme-products.example"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            dialog.activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail client: the tap is ignored.
        }
    }
}
