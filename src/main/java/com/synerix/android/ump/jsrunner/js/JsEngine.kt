/*
 * Declares a script engine that evaluates script text to an untyped result and is torn down by a
 * suspending destroy call.
 */
package com.synerix.android.ump.jsrunner.js

import androidx.annotation.Keep

interface JsEngine {
    suspend fun destroy()

    suspend fun evaluate(js: String): Any?

    @Keep
    interface JsCallback {
        @Keep
        fun onCallback(vararg params: Any?): Any?
    }
}
