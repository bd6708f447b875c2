/*
 * Creates a topics wrapper only when the value from b_2.a() is 4 or higher, picking i_2 for 5 and
 * above and d_2 for exactly 4, both built around the system TopicsManager. The wrapper runs each
 * request as a coroutine on the main dispatcher and hands the caller a future.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import K1.b_2
import P1.d_2
import P1.i_2
import P1.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsProvider {

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsFuturesImpl? {
            // The extension version counts as 0 below API 30
            val topicsManager: q_2? = when {
                (if (Build.VERSION.SDK_INT >= 30) b_2.a() else 0) >= 5 -> i_2(context.getSystemService(TopicsManager::class.java))
                (if (Build.VERSION.SDK_INT >= 30) b_2.a() else 0) == 4 -> d_2(context.getSystemService(TopicsManager::class.java))
                else -> null
            }
            // Returns null when no implementation was chosen.
            return topicsManager?.run { return TopicsFuturesImpl(this) }
        }
    }

    class TopicsFuturesImpl(val impl: q_2) : TopicsProvider() {

        /**
         * Requests the topics on the main dispatcher and returns the response as a future.
         */
        fun getTopics(request: P1.a_2): L8.i_2<P1.b_2> {
            return L1.b_2.a(CoroutineScope(Dispatchers.Main).async {
                impl.t0(request)
            })
        }

    }

}
