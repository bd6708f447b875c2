/*
 * Runs one of two actions, chosen by kind. Kind 0 inserts an entitlement through the DAO and
 * returns its result. Any other kind treats target as a callback and arg as a string, reacts to a
 * parser state and returns Unit.
 */
package app.entitlement

import androidx.sqlite.SQLiteConnection
import com.synerix.android.purchase2.data.db.dao.EntitlementDao_Impl
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import free.video.downloader.converter.music.linkparse.server.bean.ParserState
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.download.link.PinterestCallbackCoroutine

class TaskDispatcher(val kind: Int, val target: Any?, val arg: Any?) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> return (target as EntitlementDao_Impl).insert(arg as EntitlementsBean)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val p = target as (Boolean, Any?) -> Unit
                val s = arg as String
                val bean = param as ParserStateBean
                // SUCCESS hands the bean, string and callback to PinterestCallbackCoroutine on the
                // IO dispatcher in the global scope, so that work is not tied to any caller's
                // lifetime. FAIL calls back with false and null, and other states do nothing.
                when (bean.parsingState) {
                    ParserState.SUCCESS -> {
                        GlobalScope.launch(Dispatchers.IO) { PinterestCallbackCoroutine(bean, s, p).run() }
                    }
                    ParserState.FAIL -> p.invoke(false, null)
                    else -> {}
                }
            }
        }
        return Unit
    }
}
