package ad.provider

/**
 * Ad network that served an ad, worked out from the mediation network name; Unknown when none
 * matches. The constant name is reported in ad events.
 */
enum class AdFormat {
    Admob,
    Applovin,
    Vungle,
    Pangle,
    Mintegral,
    Unity,
    Bigo,
    Fyber,
    Inmobi,
    Unknown
}
