/*
 * Function object that logs a Play services Task's result. Reading task.result throws if the task
 * is incomplete or failed.
 */
package com.synerix.android.ump.fb.hd

import com.google.android.gms.tasks.Task

class TaskResultLog(private val task: Task<*>) : () -> Any {
    override fun invoke(): Any {
        return "FbdParser:: ServerParser parse: task.result=${task.result}"
    }
}
