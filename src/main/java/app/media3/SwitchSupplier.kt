/*
 * Returns a value chosen by caseId when invoked, reading a dependency first in the 0 and 1 cases.
 */
package app.media3

import app.functions.NullaryFunction
import com.synerix.android.downloader.NovaDownloader
import video.download.parse.LazyDependencies

class SwitchSupplier(val caseId: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        // Any caseId other than 0 or 1 falls through to NovaDownloader's query value.
        return when (this.caseId) {
            0 -> {
                // Reading storage forces StorageHolder's initializer to run, so any failure there
                // surfaces from invoke before the literal is returned.
                StorageHolder.storage
                "upload: success"
            }
            1 -> {
                LazyDependencies.headerMode
                "default"
            }
            else -> NovaDownloader.getWEBM_QUERY()
        }
    }
}
