package video.download.parse

/**
 * Each value is read from StorageManager once, on first use.
 */
object LazyDependencies {
    val headerMode = lazy { StorageManager.getHeaderMode() }
    val acceptLanguage = lazy { StorageManager.getAcceptLanguage() }
    val acceptEncoding = lazy { StorageManager.getAcceptEncoding() }
    val connection = lazy { StorageManager.getConnection() }
    val accept = lazy { StorageManager.getAccept() }
}
