/*
 * Continuation that turns a task carrying header values into an HTTP POST of the call data. A
 * failed input task is passed on as a failed task. Otherwise the request is built and sent
 * asynchronously on a per-call copy of the client from functions.a. The returned task completes
 * through the callback from a_2.a.
 */
package app.functions2

import G8.l_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.functions.a_2
import app.functions2.m_2
import app.functions2.n_2
import t4.b_2
import java.net.URL
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class FunctionCallContinuation(
    private val functions: a_2,
    private val url: URL,
    private val data: Any?,
    private val options: m_2

) : Continuation<Any, Any> {

    override fun then(task: Task<Any>): Any {
        if (!task.isSuccessful) {
            return Tasks.forException<Any>(task.exception!!)
        }
        // A result that is not an n_2 throws ClassCastException here.
        val firebaseFunctionsTokenResult = task.result as n_2
        Preconditions.checkNotNull(url, "url cannot be null")
        val hashMap: MutableMap<String?, Any?> = HashMap()
        val dataEncoded: Any = l_2.h(data)
        hashMap.put("data", dataEncoded)
        val jSONObject = JSONObject(hashMap)
        // This exact string is both the request body and the first argument to the b_2
        // interceptor, for example {"data":...} wrapping the value from l_2.h.
        val string = jSONObject.toString()
        val requestBody = string.toRequestBody("application/json".toMediaType())
        val builder = Request.Builder()
        val url = url.toString()
        builder.url(url)
        builder.post(requestBody)
        val str = firebaseFunctionsTokenResult.a
        // Each of the three headers is added only when its value is non-null, so a result with all
        // three null sends none.
        if (str != null) {
            builder.header("Authorization", "Bearer $str")
        }
        val str2 = firebaseFunctionsTokenResult.b
        if (str2 != null) {
            builder.header("Firebase-Instance-ID-Token", str2)
        }
        val str3 = firebaseFunctionsTokenResult.c
        if (str3 != null) {
            builder.header("X-Firebase-AppCheck", str3)
        }
        val options = options
        val interceptorConfig = options.c
        val interceptor = interceptorConfig?.let { b_2(string, it.a as String) }
        // newBuilder derives a separate builder, so the timeouts and interceptor set here leave
        // the shared client unchanged.
        val httpClientBuilder = functions.a.newBuilder()
        val timeout = options.a
        val timeoutUnit = options.b
        // The same limit bounds both the whole call and each read.
        httpClientBuilder.callTimeout(timeout, timeoutUnit)
        httpClientBuilder.readTimeout(timeout, timeoutUnit)
        interceptor?.let { httpClientBuilder.addInterceptor(it) }
        val call = httpClientBuilder.build().newCall(builder.build())
        val taskCompletionSource = TaskCompletionSource<Any>()
        val callback = a_2.a(functions, taskCompletionSource)
        call.enqueue(callback)
        return taskCompletionSource.task
    }

}
