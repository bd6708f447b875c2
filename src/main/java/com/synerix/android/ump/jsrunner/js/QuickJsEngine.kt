/*
 * Runs JavaScript in a QuickJS context and confines every native call to one engine thread. init
 * must run first: it builds a single-thread coroutine dispatcher, loads the native library,
 * creates the context and caches its global object. Every other suspend method switches to that
 * dispatcher before touching the context. Kotlin values reach JS through recursive conversion of
 * maps and collections, and callbacks are wrapped as callable functions. JS arguments passed to
 * those callbacks are converted back into lists and maps, and destroy releases the context before
 * closing the executor.
 */
package com.synerix.android.ump.jsrunner.js

import android.content.Context
import androidx.annotation.Keep
import com.whl.quickjs.android.QuickJSLoader
import com.whl.quickjs.wrapper.JSArray
import com.whl.quickjs.wrapper.JSCallFunction
import com.whl.quickjs.wrapper.JSObject
import com.whl.quickjs.wrapper.QuickJSContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

@Keep
class QuickJsEngine(val appContext: WeakReference<Context>) : JsEngine {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var jsContext: QuickJSContext
    /**
     * Backed by a single-thread executor, so scripts and property writes run one at a time in call
     * order.
     */
    private lateinit var dispatcher: CoroutineDispatcher
    internal lateinit var globalObject: JSObject

    @Keep
    internal fun convertToJSArray(list: Collection<*>): JSArray {
        // Does not switch threads itself; the setProperty overloads call it on the engine thread.
        // Elements keep their index, and types not matched fall back to toString, e.g. listOf(1,
        // 1.5f, null) becomes [1, "1.5", "null"].
        val jsArray = jsContext.createNewJSArray()
        list.forEachIndexed { idx, obj ->
            when (obj) {
                is String, is Int, is Long, is Boolean, is Double -> jsArray.set(obj, idx)
                is Map<*, *> -> jsArray.set(convertToJSObject(obj), idx)
                is Collection<*> -> jsArray.set(convertToJSArray(obj), idx)
                is JsEngine.JsCallback -> jsArray.set(JsCallbackWrapper(obj), idx)
                else -> jsArray.set(obj.toString(), idx)
            }
        }
        return jsArray
    }

    @Keep
    internal fun convertToJSObject(map: Map<*, *>): JSObject {
        val jsObj = jsContext.createNewJSObject()
        map.forEach { entry ->
            val key = entry.key.toString()
            when (val obj = entry.value) {
                is String, is Int, is Long, is Boolean, is Double -> {
                    jsContext.setProperty(
                        jsObj,
                        key,
                        obj
                    )
                }
                is Map<*, *> -> {
                    // Nested maps and collections recurse, so arbitrarily deep structures convert
                    // in a single call.
                    jsObj.setProperty(key, convertToJSObject(obj))
                }
                is Collection<*> -> {
                    jsObj.setProperty(key, convertToJSArray(obj))
                }
                is JsEngine.JsCallback -> {
                    jsObj.setProperty(key, JsCallbackWrapper(obj))
                }
                else -> {
                    jsObj.setProperty(key, obj.toString())
                }
            }
        }
        return jsObj
    }

    override suspend fun destroy() {
        // The context is destroyed on its own thread before the executor closes, because once the
        // executor is closed that thread can no longer run the teardown.
        withContext(dispatcher) {
            jsContext.destroy()
        }
        (dispatcher as? ExecutorCoroutineDispatcher)?.close()
    }

    override suspend fun evaluate(script: String): Any {
        return withContext(dispatcher) {
            // Any Throwable is printed and turned into an empty string, so callers see "" for both
            // failures and scripts that evaluate to "".
            try {
                return@withContext jsContext.evaluate(script)
            } catch (t: Throwable) {
                t.printStackTrace()
                return@withContext ""
            }
        }
    }

    /**
     * Lets callers work directly with JSObject or globalObject on the thread that owns the
     * context.
     */
    suspend fun <R> executeInSameThread(block: () -> R): R {
        return withContext(dispatcher) {
            block()
        }
    }

    suspend fun init() {
        val singleThread = Executors.newSingleThreadExecutor()
        dispatcher = singleThread.asCoroutineDispatcher()

        withContext(dispatcher) {
            // load the native QuickJS library
            try {
                // Both branches load the library; the context is only checked and logged. If the
                // reference clears between the two get calls, the exception is caught below and
                // loading is skipped.
                if (appContext.get() != null) {
                    val context = appContext.get()
                    if (context == null) {
                        throw IllegalArgumentException("Given context is null")
                    }
                    Log.d("QuickJsEngine", String.format("Beginning load of %s...", "quickjs-android-wrapper"))
                    QuickJSLoader.init()
                } else {
                    QuickJSLoader.init()
                }
            } catch (t: Exception) {
                // Load failures are only printed, and context creation still proceeds.
                t.printStackTrace()
            }

            jsContext = QuickJSContext.create()
            // Cached so the setProperty overloads can write globals without asking the context
            // each time.
            globalObject = jsContext.globalObject
        }
    }

    suspend fun preCompile(script: String) {
        withContext(dispatcher) {
            // The compiled result is discarded; exceptions from compile reach the caller, unlike
            // in evaluate.
            jsContext.compile(script)
        }
    }

    suspend fun setProperty(name: String, value: String) {
        withContext(dispatcher) {
            globalObject.setProperty(name, value)
        }
    }

    suspend fun setProperty(name: String, value: Int) {
        withContext(dispatcher) {
            globalObject.setProperty(name, value)
        }
    }

    suspend fun setProperty(name: String, value: Long) {
        withContext(dispatcher) {
            globalObject.setProperty(name, value)
        }
    }

    suspend fun setProperty(name: String, value: Boolean) {
        withContext(dispatcher) {
            globalObject.setProperty(name, value)
        }
    }

    suspend fun setProperty(name: String, value: Double) {
        withContext(dispatcher) {
            globalObject.setProperty(name, value)
        }
    }

    suspend fun setProperty(name: String, value: Map<String, Any>) {
        withContext(dispatcher) {
            globalObject.setProperty(name, convertToJSObject(value))
        }
    }

    suspend fun setProperty(name: String, value: Collection<Any>) {
        withContext(dispatcher) {
            globalObject.setProperty(name, convertToJSArray(value))
        }
    }

    suspend fun setProperty(name: String, callback: JsEngine.JsCallback) {
        withContext(dispatcher) {
            // The wrapper forwards calls from JS to the Kotlin callback.
            globalObject.setProperty(name, JsCallbackWrapper(callback))
        }
    }

    @Keep
    class JsCallbackWrapper(private val callback: JsEngine.JsCallback) : JSCallFunction {
        override fun call(vararg args: Any): Any? {
            // Arrays become lists and objects become maps; other arguments pass through unchanged.
            return callback.onCallback(*(args.map { d ->
                if (d is JSArray) {
                    convertToCollection(d)
                } else if (d is JSObject) {
                    convertToMap(d)
                } else {
                    d
                }
            }.toTypedArray()))
        }
    }

    companion object {
        @Keep
        private fun convertToCollection(jsArray: JSArray): Collection<Any> {
            val result = mutableListOf<Any>()
            // Elements are appended in index order, so add(i, …) behaves as a plain append; a null
            // element fails the !! with NullPointerException.
            for (i in 0 until jsArray.length()) {
                val obj = jsArray.get(i)
                if (obj is JSArray) {
                    result.add(i, convertToCollection(obj))
                } else if (obj is JSObject) {
                    result.add(i, convertToMap(obj))
                } else {
                    result.add(i, obj!!)
                }
            }
            return result
        }

        @Keep
        private fun convertToMap(jsObject: JSObject): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // Own property names are read one by one and converted recursively, e.g. {a:["x"],
            // b:{c:"y"}} becomes mapOf("a" to listOf("x"), "b" to mapOf("c" to "y")).
            val names = jsObject.names

            for (i in 0 until names.length()) {
                val name = names[i].toString()
                val obj = jsObject.getProperty(name)
                if (obj is JSArray) {
                    result[name] = convertToCollection(obj)
                } else if (obj is JSObject) {
                    result[name] = convertToMap(obj)
                } else {
                    // A null property value fails the !! with NullPointerException.
                    result[name] = obj!!
                }
            }

            return result
        }
    }
}
