/*
 * Removes every task whose localUri, treated as empty when null, NovaDownloader reports as a
 * private file. A null list throws through the !! operator.
 */
package app.download.ui

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import java.util.concurrent.CopyOnWriteArrayList

class PublicTaskFilter : (CopyOnWriteArrayList<NovaTask>?) -> List<NovaTask> {
    override fun invoke(list: CopyOnWriteArrayList<NovaTask>?): List<NovaTask> {
        return list!!.filter {
            val path = it.localUri.orEmpty()
            !NovaDownloader.isPrivateFile(path)
        }
    }
}
