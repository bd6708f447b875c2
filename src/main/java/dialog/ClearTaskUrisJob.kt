package dialog

import com.synerix.android.downloader.db.task.NovaTask
import app.player.LazyHolder as UriPreferences

internal class ClearTaskUrisJob(val tasks: List<NovaTask>) {

    fun run() {
        val uris = tasks.map { it.localUri }
        if (uris.isNotEmpty()) {
            // Drop the stored entry that is keyed by each task's local uri
            for (uri in uris) {
                // Null or empty uris are skipped. Each removal is applied on its own, and nothing
                // happens while preferences is null.
                if (!uri.isNullOrEmpty()) {
                    (UriPreferences.lazyValue.value as android.content.SharedPreferences?)?.edit()?.remove(uri)?.apply()
                }
            }
        }
    }
}
