package app.config

import app.callbacks.BillingAnalytics
import delivery.DeliveryAddress
import streams.StreamUtils
import solrodex.EntitlementRewriter

/**
 * Configuration container holding the version, the package name,
 * the JWT parameters and related dependencies.
 */
class AppConfig(
    val jwtConfig: JwtConfig,
    val tokenProvider: BillingAnalytics,
    val keySource: StreamUtils,
    val analytics: DeliveryAddress,
) {
    /**
     * These values are fixed and ignore the constructor arguments; extras is always empty.
     */
    val version: String = "1.49.1"

    val packageName: String = "video.downloader.videodownloader.tube"

    val enabled: Boolean = true

    val extras: List<EntitlementRewriter> = listOf()
}
