/*
 * Function object that builds the log line announcing the 60-second content wait.
 */
package com.synerix.android.ump.fb.hd

object Await60sLog : () -> Any {
    override fun invoke(): String {
        return " await 60s "
    }
}
