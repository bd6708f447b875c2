package purchase

/**
 * 御点商店-商品信息
 *
 * @param entitlementId 权益id
 * @param credits 御点
 */
data class ProductCreditInfo(
    val entitlementId: String,
    val credits: Int
)
