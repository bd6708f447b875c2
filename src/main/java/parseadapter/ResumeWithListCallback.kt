/*
 * Resumes a suspended coroutine with the delivered list, which may be null, and ignores the loaded
 * flag; invoke it at most once.
 */
package parseadapter

import app.downloader.parse.ParseInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithListCallback(private val cont: CancellableContinuation<List<ParseInfo>?>) : (Boolean, List<ParseInfo>?) -> Unit {
    override fun invoke(loaded: Boolean, infos: List<ParseInfo>?) {
        cont.resume(infos)
    }
}
