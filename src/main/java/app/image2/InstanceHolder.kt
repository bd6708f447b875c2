/*
 * Process-wide slot for a disk cache; reads see null until some code assigns delegate.
 */
package app.image2

import app.cache.disk.DiskCache

object InstanceHolder {
    @JvmField
    var delegate: DiskCache? = null
}
