/*
 * Holds shared objects as lazy values, each built by its supplier on the first read of value and
 * reused afterwards. Accessors read and cast those values: the ones with non-null return types
 * throw when a supplier yields null, and the nullable ones return null. Some properties re-expose
 * the same Lazy instance under another name, so both names share one creation.
 */
package app.core

import app.config.AppConfig
import billing.BillingClientSupplier
import billing.core.BillingDataSource
import billing.core.ClientSupplier
import components.ComponentSupplier
import loggers.DefaultLoggerSupplier
import loggers.EventLoggerSupplier
import logging.Logger2
import repository.RepositorySupplier
import repository.StoreSupplier
import services.ServiceSupplier
import settings.PreferenceSupplier
import settings.SettingsSupplier
import streams.StreamUtils

/**
 * Lazily created shared components.
 */
public object AppRegistry {

    @JvmField
    public val defaultLoggerLazy: Lazy<Any?> = lazy(DefaultLoggerSupplier(4))

    @JvmField
    public val eventLoggerLazy: Lazy<Any?> = lazy(EventLoggerSupplier(2))

    @JvmField
    public val componentLazy: Lazy<Any?> = lazy(ComponentSupplier(2))

    @JvmField
    public val serviceLazy: Lazy<Any?> = lazy(ServiceSupplier(1))

    /**
     * Unlike its neighbours, this supplier is passed as a reference to its invoke function rather
     * than as the initializer itself.
     */
    @JvmField
    public val clientLazy: Lazy<Any?> = lazy(ClientSupplier(3)::invoke)

    @JvmField
    public val repositoryLazy: Lazy<Any?> = lazy(RepositorySupplier(1))

    @JvmField
    public val storeLazy: Lazy<Any?> = lazy(StoreSupplier(1))

    @JvmField
    public val billingClientLazy: Lazy<Any?> = lazy(BillingClientSupplier(1))

    @JvmField
    public val preferenceLazy: Lazy<Any?>

    init {
        lazy(SettingsSupplier(4))
        preferenceLazy = lazy(PreferenceSupplier(1))
    }

    /**
     * The non-null cast fails when the event logger's supplier returned null, whereas devMonitor
     * reads the same value and returns null instead.
     */
    @JvmStatic
    public fun eventLogger(): Logger2.LogSink = eventLoggerLazy.value as Logger2.LogSink

    @JvmStatic
    public fun defaultLogger(): Logger2.LogSink = defaultLoggerLazy.value as Logger2.LogSink

    /**
     * The billing config App sets at start ([BillingDataSource.config]), or null before that.
     */
    @JvmStatic
    public val config: AppConfig?
        get() = try {
            // Catching the exception turns a read before the config is set into null instead of a
            // crash.
            BillingDataSource.config
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    // The names the billing code reaches the loggers above by.
    @JvmStatic
    public fun getLogger(): Logger2.LogSink? = defaultLoggerLazy.value as Logger2.LogSink?

    @JvmStatic
    public fun devMonitor(): Logger2.LogSink? = eventLoggerLazy.value as Logger2.LogSink?

    @JvmStatic
    public fun getCacheStore(): Logger2.LogSink? = storeLazy.value as Logger2.LogSink?

    @JvmStatic
    public fun getNetworkClient(): Logger2.LogSink? = serviceLazy.value as Logger2.LogSink?

    @Suppress("UNCHECKED_CAST")
    public val analyticsTracker: Lazy<Logger2.LogSink?> = componentLazy as Lazy<Logger2.LogSink?>

    @Suppress("UNCHECKED_CAST")
    public val dataRepository: Lazy<Logger2.LogSink?> = repositoryLazy as Lazy<Logger2.LogSink?>

    @Suppress("UNCHECKED_CAST")
    public val downloadQueue: Lazy<Logger2.LogSink?> = billingClientLazy as Lazy<Logger2.LogSink?>

    /**
     * Reads BillingDataSource.config without the catch used by config, so an exception from an
     * unset config reaches the caller.
     */
    @JvmStatic
    public fun streamUtils(): StreamUtils = BillingDataSource.config.keySource
}
