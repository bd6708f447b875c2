/*
 * Receives the media-info response for InsMediaParser and turns it into a FetchResult in resultRef
 * or an error text in errorRef. It releases the waiting thread by counting the latch down on every
 * path.
 */
package app.obnenex

import app.ins.parse.MapperUtils
import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import logging.Logger2
import org.json.JSONObject

internal class ReelPostCallback(
    private val latch: CountDownLatch,
    private val resultRef: Ref.ObjectRef<FetchResult<InsPostData>>,
    private val shortCode: String,
    private val errorRef: Ref.ObjectRef<String>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger2.log {
            "InsParser:: requestReelPostInfo onFailure: e: $e"
        }
        // 5553 marks a network failure, the same code the waiter uses for a timeout.
        resultRef.element = FetchResult(
            shortCode, 5553, "call onFailure e: ${e.message}", null
        )
        latch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        val body = try {
            response.body?.string()
        } catch (e: IOException) {
            resultRef.element = FetchResult(shortCode, 5553, "read body e: ${e.message}", null)
            latch.countDown()
            // Returns early because there is no body to parse; the latch is released here instead
            // of at the end.
            return
        }
        Logger2.log {
            "InsParser:: requestReelPostInfo: " +
                    "isSuccessful: ${response.isSuccessful}, " +
                    "reason: ${response.code}, " +
                    "message: ${response.message}, " +
                    "body: ${body?.length}"
        }
        if (response.isSuccessful) {
            if (body != null) {
                val insPostData = try {
                    // Only the first entry of the items array is mapped. A missing or empty array,
                    // or any thrown error such as a failed cast, yields null.
                    val items = JSONObject(body).optJSONArray("items")
                    if (items != null) {
                        if (items.length() > 0) {
                            MapperUtils.parsePost(items[0] as JSONObject)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorRef.element = "parse error ${e.message}"
                    null
                }
                // With a body and a successful status a result is always stored: 2000 with the
                // data, or 3001 with null data.
                resultRef.element = if (insPostData != null) {
                    FetchResult(shortCode, 2000, "success", insPostData)
                } else {
                    FetchResult(
                        shortCode, 3001, "parse exception", insPostData
                    )
                }
            }
        } else {
            // A failed status leaves resultRef unset, so the waiter reports 3000 with this text
            // appended.
            errorRef.element = "code: ${response.code}, message: ${response.message}"
        }
        // Counted down after the refs are written, so the waiting thread sees them once await
        // returns.
        latch.countDown()
    }
}
