/*
 * Kind 0 hands a string to the reporter's AnrLogWriter executor as LogWriteTask2, and drops it if
 * no writer exists yet. Other kinds pass target and context to e_2.a.
 */
package app.anr

import android.content.Context
import com.mbridge.msdk.config.component.info.provider.subprovider.e_2

class LogWriteTask(val kind:Int, val target:Any, val argument:Any):
    Runnable {
    override fun run() {
        when(kind){
            0->{
                val h = target as AnrReporter
                val h1 = argument as String
                h.logWriter?.let { it.executor.execute(LogWriteTask2(0, it, h1)) }
            }
            else->{
                val h = target as e_2
                val h1 = argument as Context
                e_2.a(h,h1)
            }
        }
    }

}
