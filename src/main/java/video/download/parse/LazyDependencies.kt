package video.download.parse

/**
 * Each value is built by its supplier once, on first use.
 */
object LazyDependencies {
    val headerMode = lazy { app.media3.SwitchSupplier(1).invoke() as String }
    val acceptLanguage = lazy { app.util3.InitFunction(2).invoke() as String? }
    val acceptEncoding = lazy { app.storage.ValueSupplier(2).invoke() as String }
    val connection = lazy { "keep-alive" }
    val accept = lazy { app.anr.ValueSupplier(2).invoke() as String }
}
