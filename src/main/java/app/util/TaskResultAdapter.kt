/*
 * Adapts several callback interfaces to one stateless class, plus static helpers for arithmetic
 * and string building. apply casts its argument and passes it to y2_2.t. invoke only casts its
 * argument to a Player listener. provideObjectInputStream delegates to FileUtility.a. then pulls
 * the data out of a Firebase callable result.
 */
package app.util

import com.applovin.impl.h5
import com.applovin.impl.y2_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.vungle.ads.internal.util.FileUtility
import androidx.arch.core.util.Function
import com.google.android.exoplayer2.util.ListenerSet
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import com.google.android.exoplayer2.Player.Listener
import com.google.firebase.functions.HttpsCallableResult as CallResult

class TaskResultAdapter : Function<Any?, Any?>, ListenerSet.Event<Any>, FileUtility.ObjectInputStreamProvider, Continuation<Any, Any> {
    override fun apply(obj: Any?): Any? {
        return y2_2.t(obj as h5?)
    }

    override fun invoke(obj: Any) {
        (obj as Listener).javaClass
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(input: InputStream): ObjectInputStream {
        return FileUtility.a(input)
    }

    override fun then(task: Task<Any>): Any {
        // A null task result gives null here, and the non-null cast to Map then throws.
        return (task.result as CallResult?)?.data as Map<*, *>
    }

    companion object {
        @JvmStatic
        fun computeRatio(a: Long, b: Long, c: Long, d: Long): Long = (a * b + c) / d
        @JvmStatic
        fun concatWithInt(second: Int, prefix: String, middle: String?, suffix: String?): String {
            // Null parts are written as "null": concatWithInt(7, "a", null, "b") gives "a7nullb".
            return prefix+second+middle+suffix
        }
        @JvmStatic
        fun concat(prefix: String, suffix: String?): String = prefix + suffix
        @JvmStatic
        fun appendCharAndBuild(sb: StringBuilder, prefix: String?, ch: Char): String {
            // This changes the caller's builder. The returned string holds all of its contents,
            // not only the text appended here.
            sb.append(prefix)
            sb.append(ch)
            return sb.toString()
        }

        @JvmStatic
        fun appendIntAndBuild(sb: StringBuilder, prefix: String?, i: Int, suffix: String?): String {
            sb.append(prefix)
            sb.append(i)
            sb.append(suffix)
            return sb.toString()
        }

    }
}
