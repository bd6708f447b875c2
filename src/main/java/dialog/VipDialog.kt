/*
 * Purchase prompt for the VIP in-app product. init builds the whole view: an underlined, clickable
 * support e-mail line and prices taken from the billing repository's current SKU details. The
 * unlock button launches the purchase for vipSku tagged with source, then dismisses. onStart sizes
 * the window and turns off cancelling, so back presses and outside taps do not close it. show logs
 * a display event tagged with source.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.R
import app.analytics.AnalyticsProvider
import com.synerix.android.appcontext.AppContextHolder
import billing.core.BillingDataSource
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import java.util.Currency
import androidx.core.os.bundleOf
import ui.setSafeClickListener

class VipDialog(
    val activity: Activity,
    val source: String
) : Dialog(activity, R.style.Theme_Dialog) {

    /**
     * Nullable because it is looked up in init. It shows the doubled price struck through.
     */
    val originalPriceView: TextView?
    val purchaseManager = BillingDataSource.getInstance()

    companion object {
        // Resolved once from app resources on first use and shared by every instance.
        val vipSku by lazy {
            AppContextHolder.getInstance().getString(R.string.inapp_vip_sku)
        }
    }

    init {
        setContentView(R.layout.vip_dialog_layout)
        originalPriceView = findViewById(R.id.true_price)
        // This assigns rather than adds the flag, so the paint's other flags are replaced.
        originalPriceView?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        val emailText = findViewById<TextView>(R.id.email_text).apply {
            movementMethod = ScrollingMovementMethod.getInstance()
            // The second assignment replaces the first, so LinkMovementMethod is in effect. It
            // lets the clickable e-mail span respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        String.format(
            activity.getString(R.string.text_vip_bought_description),
            "helpdesk@customer-care.acme-products.example"
        ).let {
            // The trailing 44 characters are the e-mail address: underline it and make it clickable
            val spannableString = SpannableString(it)
            val startIndex = it.length - 44
            val endIndex = it.length
            spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(EmailClickSpan(this), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Only the dark theme (AppThemeMaterial) gets the dark accent. Any other value, or no saved value, gets the
            // light accent.
            val themeRes: Int = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
                .getInt("theme", R.style.AppThemeMaterial_Light)
            val colorRes = if (themeRes == R.style.AppThemeMaterial) R.color.dark_800_accent else R.color.white_800_accent
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            emailText.text = spannableString
        }
        findViewById<AppCompatImageView>(R.id.close_button).setOnClickListener {
            dismiss()
        }
        // Reads the SKU details held right now. If they have not loaded, the fallback prices below
        // are shown and are not updated later.
        val skuDetails: SkuDetailsWrapper? = purchaseManager.getBillingRepo().skuDetailsState.value
            .firstOrNull { it.sku == vipSku }
        val price: String
        val originalPrice: String
        if (skuDetails != null) {
            val currencyCode = skuDetails.getPriceCurrencyCode()
            // Falls back to the raw currency code when no symbol is found.
            val currencySymbol = Currency.getInstance(currencyCode)?.symbol ?: currencyCode
            // Converts micros to units, e.g. 4990000 micros gives 4.99. The struck-through price
            // is twice that, 9.98, and each is prefixed by the symbol.
            val amount = skuDetails.getPriceAmountMicros() * 1.0f / 1000000
            val oldSaleAmount = amount * 2
            price = "$currencySymbol$amount"
            originalPrice = "$currencySymbol$oldSaleAmount"
        } else {
            price = "$7.49"
            originalPrice = "$14.99"
        }
        findViewById<TextView>(R.id.discount_price).text = price
        originalPriceView?.text = originalPrice
        val unlockVipButton = findViewById<View>(R.id.unlock_vip_button)
        unlockVipButton.setSafeClickListener {
            purchaseManager.launchPurchase(activity, vipSku, source)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is 85% of the screen width, e.g. 1080 px gives 918. The height wraps the
        // content.
        activity.resources?.displayMetrics?.widthPixels?.let {
            window?.setLayout((it * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun show() {
        super.show()
        // The event is logged only after super.show and only when the billing source has an app
        // context.
        if (purchaseManager.getAppContext() != null) {
            AnalyticsProvider.getAnalytics().logEvent("vip_show", bundleOf("from" to source))
        }
    }
}
