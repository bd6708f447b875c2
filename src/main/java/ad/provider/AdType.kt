package ad.provider

/**
 * Kind of ad a provider loads. The constant name is what goes into the "type" of ad events.
 */
enum class AdType {
    AppOpen,
    Banner,
    Interstitial,
    Native
}
