/*
 * setForeground builds an update task from this object, the UUID, the foreground info and the
 * context. It passes that task, the label "setForegroundAsync" and the task executor's background
 * executor to a helper, and returns the wrapped result.
 */
package work.foreground

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.impl.WorkDatabase
import java.util.UUID
import w2.B_2

class WorkForegroundUpdater @SuppressLint("LambdaLast") constructor(
    database: WorkDatabase,
    val foregroundProcessor: o2.p_2,
    val taskExecutor: y2.c_2
) {
   val workSpecDao: B_2 = database.j()

   fun setForeground(context: Context, uuid: UUID, foregroundInfo: n2.i_2): y.b_2.d_2 {
      val backgroundExecutor = taskExecutor.a
      val updateTask = n4.i_2(this, uuid, foregroundInfo, context, 1)
      return y.b_2.a(n2.m_2(backgroundExecutor, "setForegroundAsync", updateTask))
   }

   companion object {
      init {
         // Runs once, when the class is first used, with the tag "WMFgUpdater".
         n2.p_2.g("WMFgUpdater")
      }
   }
}
