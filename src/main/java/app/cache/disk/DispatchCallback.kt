package app.cache.disk

/** Owner of a cache writer that notes when writes were dropped after an I/O error. */
interface DispatchCallback {
    var hasDroppedWrites: Boolean
}
