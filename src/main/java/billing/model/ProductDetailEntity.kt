/*
 * Holds the prices of one Play Billing product and derives display helpers from them:
 * billing-period flags, the period in days and a currency prefix. The top-level price, currency
 * and formatted text always come from the legacy default phase, for subscriptions and one-time
 * products alike.
 */
package billing.model

import analytics.logException
import media.parse.RegexIntParser
import java.util.regex.Pattern

data class ProductDetailEntity(
    /** 商品id */
    val productId: String,
    /**
     * 商品类型, subs or inapp
     * SUBS = "subs"
     * INAPP = "inapp"
     * */
    val productType: String,
    /** 一次性商品的详情 */
    val oneTimePurchaseOfferDetailEntity: OneTimePurchaseOfferDetailEntity?,
    /** 订阅的基础信息 */
    val basePricingPhaseEntity: PricingPhaseEntity?,
    /** 优惠信息 */
    val introductoryPricingPhaseEntity: PricingPhaseEntity?,
    /** 免费周期信息，没有就没有 */
    val freeTrialPricingPhaseEntity: PricingPhaseEntity?,
    /** 旧版逻辑使用的默认价格信息 */
    val legacyDefaultPricingPhaseEntity: PricingPhaseEntity
) {

    /**
     * billingPeriod is an ISO 8601 duration such as P1W. With no base phase, the null-safe equals
     * compares null with a string and gives false, so all four flags are false.
     */
    val isWeekly = basePricingPhaseEntity?.billingPeriod.equals("P1W", ignoreCase = true)
    val isMonthly = basePricingPhaseEntity?.billingPeriod.equals("P1M", ignoreCase = true)
    val isYearly = basePricingPhaseEntity?.billingPeriod.equals("P1Y", ignoreCase = true)
    val isHalfYearly = basePricingPhaseEntity?.billingPeriod.equals("P6M", ignoreCase = true)
    val isInApp = productType.equals("inapp", ignoreCase = true)

    /** 订阅周期换算成的天数，无法解析时为 -1 */
    val periodDays: Int = basePricingPhaseEntity?.billingPeriod?.let {
        // Tries years×365, then months×30, weeks×7 and days×1, and keeps the first non-null
        // result. If all four are null, the phase is missing, or an exception is thrown and
        // logged, the value is -1.
        try {
            RegexIntParser.parseScaledInt(
                Pattern.compile("P(\\d+)Y"),
                it,
                365
            )?.let {
                it.toInt()
            } ?: RegexIntParser.parseScaledInt(
                Pattern.compile("P(\\d+)M"),
                it,
                30
            )?.let {
                it.toInt()
            } ?: RegexIntParser.parseScaledInt(
                Pattern.compile("P(\\d+)W"),
                it,
                7
            )?.let {
                it.toInt()
            } ?: RegexIntParser.parseScaledInt(
                Pattern.compile("P(\\d+)D"),
                it,
                1
            )?.let {
                it.toInt()
            }
        } catch (e: Throwable) {
            e.logException()
            null
        }
    } ?: -1

    val priceCurrencyCode: String = legacyDefaultPricingPhaseEntity.priceCurrencyCode
    val formattedPrice: String = legacyDefaultPricingPhaseEntity.formattedPrice
    val priceAmountMicros: Long = legacyDefaultPricingPhaseEntity.priceAmountMicros

    /** 价格文本中数字前面的货币符号，取不到时用货币代码 */
    val currencyPrefix: String = if (formattedPrice.contains(priceCurrencyCode)) {
        priceCurrencyCode
    } else {
        // The whole text must be non-digits followed by a number with an optional dot fraction.
        // "$4.99" gives "$" and "US$ 4.99" gives "US$ " with its space, while "4,99 €" fails and
        // falls back to the code.
        val matcher = Pattern.compile("([^\\d]+)(\\d+(\\.\\d+)?)").matcher(formattedPrice)
        val prefix = if (matcher.matches()) {
            matcher.group(1)?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        prefix ?: priceCurrencyCode
    }
}
