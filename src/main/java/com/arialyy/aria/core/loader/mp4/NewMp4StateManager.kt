/*
 * Turns per-thread messages from an mp4 download into task-level events, running on a Looper
 * thread. Worker messages reach the Handler.Callback. It bumps atomic counters, removes finished
 * thread tasks, keeps failed peers' records, adds to the byte progress, and calls
 * listener.onComplete or onFail before quitting the looper. setLooper and setVodLoader must run
 * before messages arrive: with no loader the callback logs an event and returns false. While
 * loader.isJump is set, failures are ignored, completion is held back, and stop counts decide when
 * the task resumes.
 */
package com.arialyy.aria.core.loader.mp4

import app.util3.EventAgent

import android.os.Handler
import android.os.Looper

import com.arialyy.aria.core.TaskRecord
import com.arialyy.aria.core.inf.IThreadStateManager
import com.arialyy.aria.core.listener.IEventListener
import com.arialyy.aria.core.loader.ILoaderVisitor
import com.arialyy.aria.core.manager.ThreadTaskManager
import com.arialyy.aria.core.task.ThreadTask
import com.arialyy.aria.core.wrapper.AbsTaskWrapper
import com.arialyy.aria.exception.AriaException
import com.arialyy.aria.util.ALog
import com.arialyy.aria.util.CommonUtil

import java.util.concurrent.atomic.AtomicInteger

import logging.Logger2
class NewMp4StateManager(
  private val wrapper: AbsTaskWrapper<*>,
  private val listener: IEventListener
  ) : IThreadStateManager {
  private val TAG: String = CommonUtil.getClassName(NewMp4StateManager::class.java) + ":taskId:" + wrapper.entity.id
  private val cancelNum = AtomicInteger(0)
  private val stopNum = AtomicInteger(0)
  private val failNum = AtomicInteger(0)
  private var loader: NewMp4Loader<*>? = null
  private var taskRecord: TaskRecord? = null
  /**
   * Starts at the entity's saved progress, grows with each add-length message, and
   * updateCurrentProgress overwrites it.
   */
  private var progress: Long
  private var startThreadNum = 0
  private var looper: Looper? = null
  /**
   * Makes the incomplete-record event fire at most once per manager instance.
   */
  private var hasReportCheckEvent = false

  init {
    progress = wrapper.entity.currentProgress
  }

  private val callback = Handler.Callback { msg ->
    val loader: NewMp4Loader<*> = loader ?: run {
      EventAgent.logMessage("tech_download_mp4_loader_error")
      // Returning false lets the Handler pass the message on to its own handleMessage.
      return@Callback false
    }
    // Falls back to 0 when the message carries no peer index.
    val peerIndex = msg.data.getInt("DATA_M3U8_PEER_INDEX")
    when (msg.what) {
      // 线程取消
      3 -> {
        cancelNum.andIncrement
        removeSignThread(if (msg.obj is ThreadTask) msg.obj as ThreadTask else null)
        if (loader.isBreak) {
          ALog.d(TAG, String.format("mp4任务【%s】取消", loader.tempFile.name))
          quitLooper()
        }
      }
      // 线程停止
      1 -> {
        stopNum.andIncrement
        removeSignThread(if (msg.obj is ThreadTask) msg.obj as ThreadTask else null)
        // Resumes once the stop count reaches the outstanding flag size, or when none are
        // outstanding. For example, with currentFlagSize 3 the third stop calls resumeTask, unless
        // the task is breaking.
        if (loader.isJump && (stopNum.get() == loader.currentFlagSize ||
              loader.currentFlagSize == 0) && !loader.isBreak) {
          loader.resumeTask()
        } else {
          if (loader.isBreak) {
            ALog.d(TAG, String.format("mp4任务【%s】停止", loader.tempFile.name))
            quitLooper()
          }
        }
      }

      // 线程失败
      2 -> {
        failNum.andIncrement
        run {
          // Keeps the failed peer's thread record in getBeforePeer under its index, using the
          // first matching record only.
          val threadRecords = taskRecord?.threadRecords ?: emptyList()
          for (record in threadRecords) {
            if (record.threadId == peerIndex) {
              loader.getBeforePeer().put(peerIndex, record)
              break
            }
          }
        }
        if (isFail) {
          ALog.d(TAG, String.format("mp4任务【%s】失败", loader.tempFile.name))
          listener.onFail(msg.data.getBoolean("DATA_RETRY", true),
              msg.data.getSerializable("DATA_ERROR_INFO") as AriaException?)
          quitLooper()
        }
      }
      // 线程完成
      4 -> {
        if (loader.isBreak) {
          // Quitting the looper does not end this branch; the rest of it still handles the peer.
          quitLooper()
        }
        loader.onPeerComplete(peerIndex)
        if (loader.isJump) {
          loader.currentFlagSize = loader.currentFlagSize - 1
          // Clamps at zero so extra completions cannot drive the flag size negative.
          if (loader.currentFlagSize < 0) {
            loader.currentFlagSize = 0
          }
        }
        if (!loader.isJump) {
          loader.notifyWaitLock(true)
        }
        when {
          isComplete -> {
            handleTaskComplete()
          }
          isFail     -> {
            ALog.e(TAG, "mp4任务下载失败")
            listener.onFail(true, null)
            quitLooper()
          }
          else       -> {
          }
        }
      }

      // 累加已下载长度
      5 -> {
        // An absent length adds 0.
        msg.data?.getLong("DATA_ADD_LEN", 0)?.let { progress += it }
      }
    }
    true
  }

  private fun quitLooper() {
    ALog.d(TAG, "quitLooper")
    looper?.quit()
  }

  /**
   * 移除信号线程
   */
  private fun removeSignThread(threadTask: ThreadTask?) {
    loader?.taskList?.remove(threadTask)
    // Null or unfinished tasks are also dropped from ThreadTaskManager, while completed ones are
    // only taken off the loader's list.
    if (threadTask == null || !threadTask.isThreadComplete) {
      ThreadTaskManager.getInstance().removeSingleTaskThread(wrapper.key, threadTask)
    }
  }

  override fun accept(visitor: ILoaderVisitor) {
    visitor.addComponent(this)
  }

  override fun getCurrentProgress(): Long {
    return progress
  }

  override fun getHandlerCallback(): Handler.Callback {
    return callback
  }

  fun handleTaskComplete() {
    ALog.d(TAG,
        String.format(
            "startThreadNum = %s, stopNum = %s, cancelNum = %s, failNum = %s, completeNum = %s, " +
            "flagQueueSize = %s",
            startThreadNum,
            stopNum,
            cancelNum,
            failNum,
            loader?.completeNum,
            loader?.currentFlagSize
            ))
    ALog.d(TAG, String.format("vod任务【%s】完成", loader?.tempFile?.name))
    listener.onComplete()
    quitLooper()
  }

  override fun isComplete(): Boolean {
    // Example: with 4 records, completeNum 4 still fails if any record is incomplete, and it also
    // fails while jumping or with no loader.
    if ((loader?.completeNum ?: 0) >= (taskRecord?.threadRecords?.size ?: 0)) {
      val threadRecords = taskRecord?.threadRecords
      if (threadRecords != null) {
        for (record in threadRecords) {
          if (!record.isComplete) {
            Logger2.log { "check complete failed, remain no downloaded record" }
            if (!hasReportCheckEvent) {
              hasReportCheckEvent = true
              EventAgent.logMessage("tech_download_check_complete_remain")
            }
            return false
          }
        }
      }
      return loader?.isJump == false
    }
    return false
  }

  override fun isFail(): Boolean {
    // Failures are ignored during a jump. Otherwise a single failed thread fails the whole task.
    if (loader?.isJump == true) {
      return false
    }
    val failCount = failNum.get()
    // A single failed thread is enough to fail the task.
    if (failCount > 0) {
      Logger2.log { "failCount: $failCount" }
      return true
    }
    return false
  }

  override fun setLooper(taskRecord: TaskRecord, looper: Looper) {
    this.looper = looper
    this.taskRecord = taskRecord
    // Counts only unfinished records, and this count is used only for logging.
    for (threadRecord in taskRecord.threadRecords) {
      if (!threadRecord.isComplete) {
        startThreadNum++
      }
    }
  }

  fun setVodLoader(loader: NewMp4Loader<*>) {
    this.loader = loader
  }

  override fun updateCurrentProgress(currentProgress: Long) {
    this.progress = currentProgress
  }

  fun updateStateCount() {
    // Resets only the three counters; progress and startThreadNum stay as they are.
    cancelNum.set(0)
    stopNum.set(0)
    failNum.set(0)
  }
}
