/*
 * Fills the purchase screen's price texts from the billing repository's SKU list. observe collects
 * skuDetailsList, and on each emitted list SkuDetailsCollector looks up two subscription SKUs by
 * id. For each SKU, it takes the offer whose offerId is null or blank, then the first pricing
 * phase with a positive micros amount, so zero-priced phases are skipped. If any step of a lookup
 * yields null, that SKU's texts are left unchanged.
 */
package iap.coroutines

import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.iap.IapGeneralActivity
import kotlinx.coroutines.flow.FlowCollector
import java.util.Currency
import java.util.Locale

object ObserveSkuDetailsContinuation {

    suspend fun observe(activity: IapGeneralActivity) {
        activity.billingManager.billingRepo.skuDetailsList.collect(
            SkuDetailsCollector(activity)
        )
    }

    private class SkuDetailsCollector(private val activity: IapGeneralActivity) : FlowCollector<List<SkuDetailsWrapper>> {
        override suspend fun emit(value: List<SkuDetailsWrapper>) {
            value
                .find { it.sku == "monthly_downloader_app_vip_7_trial" }
                ?.productDetails
                ?.subscriptionOfferDetails
                // base plan: the offer without an offer id
                ?.find { it.offerId.isNullOrBlank() }
                ?.pricingPhases
                ?.pricingPhaseList
                ?.find { it.priceAmountMicros > 0 }
                ?.apply {
                    // Starts from the currency code and replaces it with the Currency symbol when
                    // one is returned.
                    var basePriceCurrencySymbol = priceCurrencyCode
                    Currency.getInstance(basePriceCurrencySymbol)?.apply {
                        symbol?.let { basePriceCurrencySymbol = it }
                    }
                    // Converts micros to units, so 4990000 becomes 4.99.
                    val basePrice = priceAmountMicros * 1.0f / 1000000
                    activity.binding.monthlyPriceText.text =
                        activity.getString(R.string.g_vip_top_title_try_it, basePriceCurrencySymbol + basePrice)
                }

            // yearly price
            value
                .find { it.sku == "yearly_downloader_app_vip_7_trial" }
                ?.productDetails
                ?.subscriptionOfferDetails
                ?.find { it.offerId.isNullOrBlank() }
                ?.pricingPhases
                ?.pricingPhaseList
                ?.find { it.priceAmountMicros > 0 }
                ?.apply {
                    var priceCurrencySymbol = priceCurrencyCode
                    Currency.getInstance(priceCurrencySymbol)?.apply {
                        symbol?.let { priceCurrencySymbol = it }
                    }
                    val price = priceAmountMicros * 1.0f / 1000000
                    // Prices above 1000 are shown without decimals, so 1200.0 shows as 1200.
                    activity.binding.yearlyPriceText.text =
                        if (price > 1000) activity.getString(R.string.g_vip_detail_price, priceCurrencySymbol + price.toInt())
                        else activity.getString(R.string.g_vip_detail_price, priceCurrencySymbol + price)

                    // The original-price text shows twice the yearly price, so 29.99 yields 59.98.
                    val monthPrice = price * 2
                    activity.binding.originalPriceText.text =
                        if (monthPrice > 1000) priceCurrencySymbol + monthPrice.toInt() else priceCurrencySymbol + monthPrice

                    // Divides the yearly price by 12 and truncates to two decimals: 29.99 / 12 is
                    // about 2.499, times 100 is about 249.9, toInt gives 249, and dividing by 100
                    // gives 2.49.
                    val botttomPrice = (price / 12 * 100).toInt() / 100f
                    val botttomPriceStr =
                        if (botttomPrice > 1000) {
                            botttomPrice.toInt().toString()
                        } else {
                            // Locale.ROOT keeps a dot as the decimal separator whatever the device
                            // locale.
                            String.format(Locale.ROOT, "%.2f", botttomPrice)
                        }
                    activity.binding.perMonthPriceText.text =
                        activity.getString(R.string.g_vip_top_title_try_it, priceCurrencySymbol + botttomPriceStr)
                }
        }
    }
}
