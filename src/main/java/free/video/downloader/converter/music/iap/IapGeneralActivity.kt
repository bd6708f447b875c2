/*
 * Shows a subscription screen with yearly and monthly plans and starts the purchase of the
 * selected one. Prices come from skuDetailsState. A product load runs on the IO dispatcher if
 * either product is missing. The screen closes once the entitlement flow reports an entitlement,
 * and loading-state changes drive a spinner and an error toast. The selection lives in the
 * isSelected flags of the two plan views, which are kept mutually exclusive. fromSource labels
 * both the show event and the purchase.
 */
package free.video.downloader.converter.music.iap

import app.analytics.AnalyticsProvider
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import billing.core.BillingDataSource
import androidx.databinding.DataBindingUtil
import androidx.core.os.bundleOf
import app.databinding.ListItemBinding2 as ActivityIapGeneralBinding
import free.video.downloader.converter.music.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import products.ProductLoader
import ui.setSafeClickListener

class IapGeneralActivity : BaseActivity() {

    companion object {

        /**
         * Product IDs used for the purchase and for finding displayed prices in skuDetailsState.
         */
        private const val NEW_YEARLY = "yearly_downloader_app_vip_7_trial"
        private const val NEW_MONTHLY = "monthly_downloader_app_vip_7_trial"

    }

    private lateinit var binding: ActivityIapGeneralBinding

    /**
     * Lazy so the intent is read on first use in onCreate, falling back to "others" when the
     * "from" extra is absent.
     */
    private val fromSource by lazy {
        intent.getStringExtra("from") ?: "others"
    }

    internal val billingManager = BillingDataSource.getInstance()

    /**
     * Built only on the first .value read, which happens only when a product is missing.
     */
    private val productLoader = lazy { ProductLoader(billingManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The show event is logged only when the billing manager has an app context.
        if (billingManager.getAppContext() != null) {
            AnalyticsProvider.getAnalytics().logEvent("vip_show", bundleOf("from" to fromSource))
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_iap_general)
        binding.apply {
            tvClose.setOnClickListener {
                finish()
            }

            tvOld.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOldYr.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvDescription.movementMethod = ScrollingMovementMethod.getInstance()
            // Assigning flags replaces every paint flag, so anti-aliasing is switched back on
            // after the underline is set.
            tvPrivacy.paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
            tvTerms.paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }

            tvPrivacy.setOnClickListener {
                IapActivityV2.Starter.start(
                    this@IapGeneralActivity,
                    "https://downloader.example/"
                )
            }
            tvTerms.setOnClickListener {
                IapActivityV2.Starter.start(
                    this@IapGeneralActivity,
                    "https://downloader.example/"
                )
            }

            // Yearly is preselected; the purchase click reads this flag to choose between the two
            // product IDs.
            clYearly.isSelected = true
            clMonthly.isSelected = false

            clAction.setSafeClickListener {
                billingManager.launchPurchase(this@IapGeneralActivity, if (clYearly.isSelected) NEW_YEARLY else NEW_MONTHLY, fromSource)
            }
            clYearly.setSafeClickListener {
                clYearly.isSelected = true
                clMonthly.isSelected = false
            }
            clMonthly.setSafeClickListener {
                clMonthly.isSelected = true
                clYearly.isSelected = false
            }

            // These texts are fixed strings; only tvYearlyPrice and tvMonthlyPrice are updated
            // from skuDetailsState.
            tvYearlyDesc.text = getString(R.string.vip_price_per_month, "$1.99")
            tvMonthlyDesc.text = getString(R.string.vip_price_per_month, "$3.99")
            tvOld.text = "$46.99"
            tvPerMonth.text = getString(R.string.billed_yearly_3, "$23.99")

        }


        // Loads products only if either ID is absent from the current skuDetailsState snapshot.
        if (!hasSku(NEW_MONTHLY) || !hasSku(NEW_YEARLY)) {
            lifecycleScope.launch(Dispatchers.IO) {
                productLoader.value.loadProductList()
            }
        }



        lifecycleScope.launch {
            // Runs for every emitted list; a product missing from a list leaves its price text
            // unchanged.
            billingManager.getBillingRepo().skuDetailsState.collect { skuList ->
                skuList.find { it.sku == NEW_YEARLY }?.let { sku ->
                    binding.tvYearlyPrice.text = sku.getPrice().let {
                        // A price such as "$23.00" is shown as "$23"; other prices are shown as
                        // given.
                        if (it.endsWith(".00")) {
                            it.replace(".00", "")
                        } else {
                            it
                        }
                    }
                }
                skuList.find { it.sku == NEW_MONTHLY }?.let { sku ->
                    binding.tvMonthlyPrice.text = sku.getPrice().let {
                        if (it.endsWith(".00")) {
                            it.replace(".00", "")
                        } else {
                            it
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // collectLatest drops handling of an older value when a newer one arrives; a null or
            // non-entitled value leaves the screen open.
            billingManager.entitlementFlow.collectLatest {
                if (it?.hasEntitlement() == true) {
                    finish()
                }
            }
        }

        lifecycleScope.launch {
            billingManager.getBillingRepo().onLoadingStateChanged.collectLatest {
                // Start shows the spinner; Error hides it and shows the message or "Purchase
                // failed!"; every other state just hides it.
                when (it) {
                    is LoadingState.Start -> {
                        binding.ivLoading.playAnimation()
                        binding.clLoading.isVisible = true
                    }
                    is LoadingState.Error -> {
                        binding.ivLoading.cancelAnimation()
                        binding.clLoading.isVisible = false
                        Toast.makeText(
                            this@IapGeneralActivity,
                            it.message ?: "Purchase failed!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        binding.ivLoading.cancelAnimation()
                        binding.clLoading.isVisible = false
                    }
                }
            }
        }
    }


    /**
     * Checks only the current snapshot, without waiting for products still loading.
     */
    private fun hasSku(sku: String): Boolean {
        return billingManager.getBillingRepo().skuDetailsState.value.find {
            it.sku == sku
        } != null
    }

}
