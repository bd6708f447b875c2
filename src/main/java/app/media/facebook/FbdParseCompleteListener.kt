/*
 * Completion callback that hands a Firebase task's outcome to a waiting thread. On success the
 * task result is converted by FbdResponseParser into an FbParseResult and stored in resultHolder.
 * On failure, or if the conversion throws, only a log entry is written and the holder keeps its
 * earlier value. Both branches lead to one latch count-down, so a thread awaiting the latch can
 * then read resultHolder.
 */
package app.media.facebook

import app.media.facebook.FbdResponseParser.toExtractResult
import app.media.fb.FbParseResult
import com.synerix.android.ump.fb.hd.ParseErrorLog
import com.synerix.android.ump.fb.hd.TaskResultLog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import logging.Logger2

class FbdParseCompleteListener(
    val resultHolder: Ref.ObjectRef<FbParseResult?>,
    val latch: CountDownLatch
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            Logger2.info(TaskResultLog(task))
            try {
                // The cast throws if the task result is not a Map; that exception is caught below
                // and leaves the holder unchanged.
                resultHolder.element = (task.result as Map<*, *>).toExtractResult()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.tag("FbdParseServer::")
                Logger2.log(ParseErrorLog(e))
            }
        } else {
            // task.exception may be null here, which goes to the generic branch and logs a null
            // message.
            with(task.exception) {
                if (this is FirebaseFunctionsException) {
                    Logger2.tag("FbdParseServer::")
                    Logger2.log(ParseFailureDetailLog(code = code, details = details, message = message))
                } else {
                    Logger2.tag("FbdParseServer::")
                    Logger2.log(ParseExceptionLog(exception = this))
                }
            }
        }
        // Without this count-down, a thread waiting on the latch would block until its own
        // timeout, if it has one.
        latch.countDown()
    }
}
