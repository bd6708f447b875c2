/*
 * Function object that builds the log line noting a wait on the executor.
 */
package com.synerix.android.ump.fb.hd

object WaitExecutorLog : () -> Any {
    override fun invoke(): Any {
        return "等待执行器 进行>>>>>>>>>>>>>. "
    }
}
