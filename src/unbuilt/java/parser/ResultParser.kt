/*
 * Rebuilds a SelectionOverride from a Bundle through the f_2.a_2 interface. As a Tasks
 * Continuation, it also converts a CallableResult's data into a ServerResultBean. A companion
 * helper appends an error message to a builder and passes it to q0_2.a.
 */
package parser

import android.os.Bundle
import com.google.android.exoplayer2.f_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.mbridge.msdk.foundation.tools.q0_2
import free.video.downloader.converter.music.linkparse.server.bean.ServerResultBean
import primitives.IntLists
import remote.CallableResult
import tracks.TrackGroupInfo

class ResultParser : f_2.a_2, Continuation<CallableResult, ServerResultBean?> {

    override fun e(bundle: Bundle): f_2 {
        // Both bundle entries are required; a missing key throws a NullPointerException here or at
        // the indices lookup.
        val urlBundle = bundle.getBundle(SelectionOverride.KEY_GROUP)!!
        val url =
            TrackGroupInfo.CREATOR.e(urlBundle) as TrackGroupInfo
        val state = bundle.getIntArray(SelectionOverride.KEY_INDICES)!!
        return SelectionOverride(url, IntLists.asList(state))
    }

    override fun then(task: Task<CallableResult>): ServerResultBean? {
        return try {
            // Round-trips the data through JSON, so any object whose fields match the bean's JSON
            // names maps over. getResult throws for a failed task; that exception is caught and
            // yields null.
            val json = Gson().toJson(task.getResult()?.data)
            Gson().fromJson(json, ServerResultBean::class.java) as ServerResultBean?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        @JvmStatic
        fun logError(e: Throwable, sb: StringBuilder, s: String) {
            // A null message is appended as the text "null".
            sb.append(e.message)
            q0_2.a(s, sb.toString())
        }
    }
}
