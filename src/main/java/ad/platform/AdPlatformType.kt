package ad.platform

/**
 * The SDK a platform serves ads through. The constant name is the "platform" of ad events.
 */
enum class AdPlatformType {
    Admob,
    AppLovin,
    TradPlus
}
