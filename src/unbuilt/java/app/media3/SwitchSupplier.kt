package app.media3

import app.functions.NullaryFunction
import com.synerix.android.downloader.NovaDownloader
import video.download.parse.LazyDependencies

class SwitchSupplier(val caseId: Int) : NullaryFunction {
    override fun invoke(): Any? {
        // Any caseId other than 0, 1 or 2 falls through to NovaDownloader's query value.
        return when (this.caseId) {
            0 -> {
                // Reading StorageHolder.storage forces its initializer to run before the label is
                // returned.
                StorageHolder.storage
                "upload: success"
            }
            1 -> {
                LazyDependencies.headerMode
                "default"
            }
            2 -> xd.f_2(
                "kotlinx.datetime.DateTimeUnit",
                qd.a_2::class,
                arrayOf(qd.a_2.c_2::class, qd.a_2.d_2::class, qd.a_2.e_2::class),
                arrayOf<xd.c_2<*>>(wd.c_2.a, wd.h_2.a, wd.i_2.a)
            )
            else -> NovaDownloader.getWEBM_QUERY()
        }
    }
}
