/*
 * Builds the finished-detection log line only when invoked, joining the holder's key with the
 * result code, message and data.
 */
package app.obnenex

import com.synerix.android.ump.ins.data.InsPostData

class InsDetectCompleteLog(
    private val resultHolder: ResultHolder<InsPostData>,
    private val code: Int,
    private val message: String,
    private val data: InsPostData?
) : () -> String {
    override fun invoke(): String {
        return "InsParser:: InsDetect(MediaParser) parse complete: type=${resultHolder.key}, " +
                "code=$code, msg=$message, data=$data"
    }
}
