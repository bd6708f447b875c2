/*
 * Builds a log message from the parse result currently held in the shared reference, evaluated
 * only when invoked.
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostData
import kotlin.jvm.internal.Ref

class LogParseData(val postDataRef: Ref.ObjectRef<InsPostData>) : Function0<Any> {
    override fun invoke(): Any {
        return "InsParser:: parse: data: ${postDataRef.element}"
    }
}
