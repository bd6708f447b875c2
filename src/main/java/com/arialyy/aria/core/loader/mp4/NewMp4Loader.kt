/*
 * Downloads an MP4 as numbered slices (thread records), starting slice tasks from a dedicated
 * dispatcher thread. Setup runs in order: the addComponent overloads install the record handler,
 * info task and state manager; handleTask runs the info task; its success callback calls
 * startThreadTask, which loads the record, builds the state handler, splits records in initData
 * and starts dispatchTasks. The dispatcher keeps up to threadNum TempFlags in mFlagQueue under
 * LOCK and sleeps on mWaitCondition until notifyWaitLock wakes it. Seek requests arrive as
 * PeerIndexEvents, are collapsed by a coroutine job into handleJump, and park the dispatcher on
 * mJumpCondition until resumeTask re-splits the records around the requested index.
 */
package com.arialyy.aria.core.loader.mp4

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.arialyy.aria.core.AriaConfig
import com.arialyy.aria.core.ThreadRecord
import com.arialyy.aria.core.common.AbsEntity
import com.arialyy.aria.core.common.AbsNormalEntity
import com.arialyy.aria.core.common.CompleteInfo
import com.arialyy.aria.core.common.SubThreadConfig
import com.arialyy.aria.core.event.Event
import com.arialyy.aria.core.event.EventMsgUtil
import com.arialyy.aria.core.event.PeerIndexEvent
import com.arialyy.aria.core.event.UpMaxSpeedEvent
import com.arialyy.aria.core.inf.IThreadStateManager
import com.arialyy.aria.core.listener.IDLoadListener
import com.arialyy.aria.core.listener.IEventListener
import com.arialyy.aria.core.loader.AbsNormalLoader
import com.arialyy.aria.core.loader.IInfoTask
import com.arialyy.aria.core.loader.IRecordHandler
import com.arialyy.aria.core.loader.IThreadTaskBuilder
import com.arialyy.aria.core.manager.ThreadTaskManager
import com.arialyy.aria.core.task.ThreadTask
import com.arialyy.aria.core.wrapper.AbsTaskWrapper
import com.arialyy.aria.exception.AriaException
import com.arialyy.aria.http.download.HttpDThreadTaskAdapters
import com.arialyy.aria.util.ALog
import com.arialyy.aria.util.FileUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import logging.Logger2

/**
 *  mp4下载实现逻辑
 *  在线程任务选取的时候，会优先下载文件头部和尾部的切片（moov）
 */
class NewMp4Loader<T : AbsTaskWrapper<*>>(wrapper: T, listener: IEventListener?) :
  AbsNormalLoader<T>(wrapper, listener) {
  /**
   * 当前任务可以运行的线程数量
   */
  private var threadNum = AriaConfig.getInstance().dConfig.threadNum
  /**
   * Also the capacity of mFlagQueue; upToMaxSpeed raises threadNum to this value, so a full queue
   * matches the largest allowed thread count and put blocks beyond it.
   */
  private val threadInMaxSpeed: Int = 16
  /**
   * One TempFlag per started slice task; its size is what dispatchTasks compares with threadNum,
   * and notifyWaitLock(true) removes the head flag when a slice finishes.
   */
  private val mFlagQueue: ArrayBlockingQueue<TempFlag> = ArrayBlockingQueue(threadInMaxSpeed)
  /**
   * offer silently drops events once 10 are waiting; the jump job only handles the last one
   * anyway.
   */
  private val mJumpQueue: ArrayBlockingQueue<PeerIndexEvent> = ArrayBlockingQueue(10)
  /**
   * LOCK guards the dispatcher's fill-and-wait step; JUMP_LOCK guards the pause that follows a
   * jump.
   */
  private val LOCK: ReentrantLock = ReentrantLock()
  private val JUMP_LOCK: ReentrantLock = ReentrantLock()
  private val mWaitCondition: Condition = LOCK.newCondition()
  private val mJumpCondition: Condition = JUMP_LOCK.newCondition()

  /**
   * 分片信息
   */
  private val mBeforePeer: SparseArray<ThreadRecord> = SparseArray()
  /**
   * Incomplete records at or after the current jump index; mBeforePeer holds those below it.
   * SparseArray keeps keys sorted, so valueAt walks threadIds in ascending order.
   */
  private val mAfterPeer: SparseArray<ThreadRecord> = SparseArray()
  /**
   * Cursors into valueAt positions of mAfterPeer and mBeforePeer, advanced by getThreadRecord and
   * zeroed by resetStatus.
   */
  private val afterPeerIndex: AtomicInteger = AtomicInteger()
  private val beforePeerIndex: AtomicInteger = AtomicInteger()
  /**
   * When this reaches the number of thread records, dispatchTasks stops.
   */
  private val mCompleteNum: AtomicInteger = AtomicInteger()
  private val mCurrentFlagSize = AtomicInteger()
  private lateinit var looper: Looper
  private var stateHandler: Handler? = null
  private var mCurrentEvent: PeerIndexEvent? = null

  /**
   * Written by handleJump on the jump coroutine and read by the dispatcher thread, hence volatile.
   */
  @Volatile
  var isJump = false
    private set
  /**
   * Set while the jump job is suspended; notifyJumpQueue resumes it to handle the next queued
   * event.
   */
  private var jumpContinuation: CancellableContinuation<Unit>? = null

  // 是否完成
  private var isComplete = false
  /**
   * Coroutines launched here run on the main dispatcher unless a dispatcher is given, as
   * startJumpJob does.
   */
  private val lifecycleScope = CoroutineScope(MainScope().coroutineContext)
  private var jumpJob: Job? = null
  /**
   * Held by the jump job from reading the queue until its continuation is stored, so
   * notifyJumpQueue cannot run in between.
   */
  private val eventLock = Mutex()
  private var isDestroy = false

  /**
   * 获取当前下载进度
   */
  override fun getCurrentProgress(): Long {
    // While running the state manager has live byte progress; otherwise the entity's persisted
    // value is used.
    return if (isRunning) {
      mStateManager.currentProgress
    } else {
      entity.currentProgress
    }
  }

  /**
   * The installed state manager must be a NewMp4StateManager or this cast throws.
   */
  override fun getStateManager(): NewMp4StateManager {
    return super.getStateManager() as NewMp4StateManager
  }

  val entity: AbsNormalEntity
    get() = mTaskWrapper.entity as AbsNormalEntity

  val tempFile: File
    get() = mTempFile

  override fun getFileSize(): Long {
    return entity.fileSize
  }

  init {
    // Slices write straight into the final file path, not a separate temporary file.
    mTempFile = File(entity.filePath)
    setUpdateInterval(wrapper.config.updateInterval)
    // Registration routes jumpMp4Peer and upToMaxSpeed events here; onDestroy unregisters.
    EventMsgUtil.getDefault().register(this)
  }

  override fun addComponent(recordHandler: IRecordHandler) {
    mRecordHandler = recordHandler
    // An already complete task deletes its record data and reports completion at once; the
    // isComplete flag then makes handleTask return early.
    val isComplete = recordHandler.checkTaskCompleted()
    if (isComplete) {
      mRecord.deleteData()
      this.isComplete = true
      listener.onComplete()
    }
  }

  /**
   * Thread tasks are built by createThreadTask, so the builder is ignored.
   */
  override fun addComponent(builder: IThreadTaskBuilder?) {
  }

  override fun checkComponent() {
    if (mRecordHandler == null) {
      throw NullPointerException("任务记录组件为空")
    }
    if (mInfoTask == null) {
      throw NullPointerException("文件信息组件为空")
    }
    if (mStateManager == null) {
      throw NullPointerException("任务状态管理组件为空")
    }
  }

  /**
   * 创建信息组件
   *
   * @param infoTask 信息组件
   */
  override fun addComponent(infoTask: IInfoTask) {
    mInfoTask = infoTask
    mInfoTask.setCallback(object : IInfoTask.Callback {
      // Stop or cancel requested while the info task ran is reported instead of starting slices.
      override fun onFail(entity: AbsEntity, e: AriaException, needRetry: Boolean) {
        listener.onFail(needRetry, e)
      }

      override fun onSucceed(
        key: String,
        info: CompleteInfo
      ) {
        if (isStop) {
          listener.onStop(entity.currentProgress)
        } else if (isCancel) {
          listener.onCancel()
        } else {
          startThreadTask()
        }
      }
    })
  }

  /**
   * 添加状态管理组件
   *
   * @param stateManager 状态管理组件
   */
  override fun addComponent(stateManager: IThreadStateManager?) {
    mStateManager = stateManager
  }

  /**
   * 启动下载任务
   */
  override fun handleTask(looper: Looper) {
    // isBreak is true once stopped or cancelled; nothing is started then.
    if (isBreak || isComplete) {
      return
    }
    this.looper = looper
    try {
      stateManager.setVodLoader(this)
    } catch (e: Throwable) {
      ALog.e(TAG, "setVodLoader :" + e.message)
      FirebaseCrashlytics.getInstance().recordException(e)
    }
    mInfoTask.run()
  }

  private fun initData() {
    // A new task deletes any existing file and preallocates it to fileSize; preallocation failures
    // are only printed.
    if (mTaskWrapper.isNewTask) {
      if (tempFile.exists()) {
        FileUtil.deleteFile(tempFile)
      }
      kotlin.runCatching {
        val file = RandomAccessFile(tempFile.path, "rwd")
        file.use { randomAccessFile ->
          randomAccessFile.setLength(entity.fileSize)
        }
      }.onFailure { e ->
        e.printStackTrace()
      }
    }
    resetStatus()
    // Before any jump, every incomplete record goes into mAfterPeer, so slices are dispatched from
    // index 0 upward.
    for (record in mRecord.threadRecords) {
      if (!record.isComplete) {
        mAfterPeer.put(record.threadId, record)
      } else {
        mCompleteNum.getAndIncrement()
      }
    }
    stateManager.updateStateCount()
    if (mCompleteNum.get() <= 0) {
      listener.onStart(0)
    } else {
      // Integer percent of finished slices: 3 of 12 complete gives 3 * 100 / 12 = 25.
      val progress = mCompleteNum.get() * 100 / mRecord.threadRecords.size
      listener.onResume(progress.toLong())
    }
  }

  private fun resetStatus() {
    mBeforePeer.clear()
    mAfterPeer.clear()
    // Flags are dropped without stopping their tasks.
    mFlagQueue.clear()
    afterPeerIndex.set(0)
    beforePeerIndex.set(0)
    mCompleteNum.set(0)
  }

  private fun handleJump(event: PeerIndexEvent) {
    if (this.isBreak) {
      ALog.e(TAG, "任务已停止，处理跳转失败")
      return
    }
    val record = mRecord
    if (record != null && mRecord.threadRecords != null) {
      // Valid indexes run from 0 to size - 1, so an index equal to size is rejected.
      if (event.peerIndex >= mRecord.threadRecords.size) {
        ALog.e(
          TAG,
          String.format(
            "切片索引设置错误，切片最大索引为：%s，当前设置的索引为：%s",
            *arrayOf(
              mRecord.threadRecords.size,
              event.peerIndex
            )
          )
        )
        return
      }

      ALog.d(TAG, "handle jump:" + event.peerIndex)
      // A slice that already has a task in taskList needs no jump.
      for (task in taskList) {
        if (task.threadId == event.peerIndex) {
          ALog.i(TAG, "任务[" + event.peerIndex + "]正在运行，发送跳转事件失败")
          return
        }
      }

      ALog.d(
        TAG,
        String.format(
          "将优先下载索引【%s】之后的切片",
          *arrayOf<Any>(event.peerIndex)
        )
      )
      // resumeTask reads this index as the split point between before and after slices.
      mCurrentEvent = event
      // Set before waking the dispatcher so its next loop parks on mJumpCondition instead of
      // refilling the queue.
      this.isJump = true
      notifyWaitLock(false)
      // Queue size is captured before the drain below empties it.
      mCurrentFlagSize.set(mFlagQueue.size)
      //清空当前队列，开始下载新的位置
      try {
        // Each queued slice task is stopped, freeing all dispatch slots for the new position.
        var flag: TempFlag?
        while ((mFlagQueue.poll().also { flag = it }) != null) {
          flag?.threadTask?.stop()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      ALog.d(TAG, "完成停止队列中的切片任务")
    } else {
      ALog.e(TAG, "跳到指定位置失败，记录为空")
    }
  }

  /**
   * With isNormal true one slice finished: the oldest flag is removed (waiting up to one second),
   * not one matched by thread id. Both modes then wake the dispatcher so it can refill the queue.
   */
  fun notifyWaitLock(isNormal: Boolean) {
    try {
      LOCK.lock()
      if (isNormal) {
        val flag = mFlagQueue.poll(1, TimeUnit.SECONDS)
        if (flag != null) {
          ALog.d(
            TAG,
            String.format(
              "mp4分片【%s】完成",
              *arrayOf<Any>(flag.threadId)
            )
          )
        }
      }
      mWaitCondition.signalAll()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      LOCK.unlock()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventMsgUtil.getDefault().unRegister(this)
    // Cancelling the scope also cancels the jump job and any pending delayed notifies.
    lifecycleScope.cancel()
  }

  private fun startThreadTask() {
    if (listener != null && (listener is IDLoadListener)) {
      (listener as IDLoadListener).onPostPre(entity.fileSize)
    }
    val file = File(entity.filePath)
    val parent = file.parentFile
    if (parent != null && !parent.exists()) {
      FileUtil.createDir(parent.path)
    }
    // The record must be loaded before initData and createThreadTask, which both read mRecord.
    mRecord = mRecordHandler.getRecord(fileSize)
    stateManager.setVodLoader(this)
    stateManager.setLooper(
      mRecord,
      looper
    )
    // Every slice task posts its state to this handler, which runs the state manager's callback on
    // the given looper.
    stateHandler = Handler(
      looper, stateManager.handlerCallback
    )
    initData()
    startTimer()
    if (stateManager.isComplete) {
      Logger2.log { "任务已完成" }
      stateManager.handleTaskComplete()
    } else if (!mTaskWrapper.isSupportBP) {
      Logger2.i { "mTaskWrapper unSupportBP" }
      entity.currentProgress = 0
      // Without resume support only slice 0 is downloaded; the !! throws if that record is
      // complete or missing.
      val threadRecord = mAfterPeer.get(0)!!
      addTaskToQueue(threadRecord)
    } else {
      // dispatchTasks blocks on conditions, so it gets its own thread rather than the looper.
      Thread { dispatchTasks(this@NewMp4Loader) }.start()
    }
  }

  private fun addTaskToQueue(threadRecord: ThreadRecord) {
    val taskList = taskList
    // A slice id already in taskList is not started twice, which makes repeated insertMoovTask
    // calls harmless.
    for (task1 in taskList) {
      if (task1.threadId == threadRecord.threadId) {
        Logger2.i {
          "addTaskToQueue threadId:" + threadRecord.threadId + " 已存在"
        }
        return
      }
    }
    val task = createThreadTask(threadRecord, threadRecord.threadId)
    taskList.add(task)
    val flag = startThreadTask(task, threadRecord.threadId)
    if (flag != null) {
      // put blocks while mFlagQueue holds 16 flags.
      mFlagQueue.put(flag)
    }
  }

  private fun startThreadTask(
    threadTask: ThreadTask,
    threadId: Int
  ): TempFlag? {
    // The task was already added to taskList, so a stopped loader leaves it there with no flag
    // queued.
    if (isBreak) {
      ALog.w(TAG, "任务已停止，启动线程任务失败")
      return null
    }
    ThreadTaskManager.getInstance().startThread(mTaskWrapper.key, threadTask)
    val tf = TempFlag()
    tf.threadTask = threadTask
    tf.threadId = threadId
    return tf
  }

  private fun createThreadTask(record: ThreadRecord, peerIndex: Int): ThreadTask {
    val config = SubThreadConfig()
    // Redirected entities download from the redirect target.
    config.url = if (entity.isRedirect) entity.redirectUrl else entity.url
    config.tempFile = tempFile
    config.isBlock = mRecord.isBlock
    config.taskWrapper = mTaskWrapper
    config.record = record
    config.stateHandler = stateHandler
    // The peer index equals the record's threadId at the only call site.
    config.peerIndex = peerIndex
    config.threadType = SubThreadConfig.getThreadType(
      mTaskWrapper.requestType
    )
    config.updateInterval =
      SubThreadConfig.getUpdateInterval(
        mTaskWrapper.requestType
      )
    val task = ThreadTask(config)
    task.setAdapter(HttpDThreadTaskAdapters.create(config))
    return task
  }

  @Event
  @Synchronized
  fun jumpMp4Peer(event: PeerIndexEvent) {
    // Events for other tasks share the bus and are ignored here.
    if (event.key != mTaskWrapper.key) return
    if (isBreak) {
      ALog.e(TAG, "任务已停止，发送跳转事件失败")
      return
    }
    val peerIndex = event.peerIndex
    var threadRecord = mAfterPeer.get(peerIndex)
    if (threadRecord == null) {
      threadRecord = mBeforePeer.get(peerIndex)
    }
    // The jump job starts lazily on the first valid event. The notify delayed by 500 ms lets later
    // events in that window replace this one, since the job only handles the newest.
    if (threadRecord != null && !threadRecord.isComplete) {
      if (jumpJob == null) {
        startJumpJob()
      }
      mJumpQueue.offer(event)
      lifecycleScope.launch {
        delay(500L)
        notifyJumpQueue()
      }
    } else {
      ALog.i(TAG, "任务[" + peerIndex + "]已完成，发送跳转事件失败")
    }
  }

  @Synchronized
  private fun startJumpJob() {
    // Each cycle takes the newest event, clears the queue, handles it, then suspends until
    // notifyJumpQueue resumes it; runCatching keeps a failing cycle from ending the loop.
    jumpJob = lifecycleScope.launch(Dispatchers.Default) {
      while (isActive && !isBreak && !isDestroy) {
        runCatching {
          eventLock.lock()
          // 只处理最后一次跳转事件
          val event = mJumpQueue.lastOrNull()
          mJumpQueue.clear()
          if (event != null) { // 处理事件
            handleJump(event)
          }
          // 挂起，直到 notifyJumpQueue 恢复
          suspendCancellableCoroutine<Unit> { continuation ->
            jumpContinuation = continuation
            // Releasing the mutex only after storing the continuation ensures notifyJumpQueue
            // always resumes the current suspension.
            if (eventLock.isLocked) {
              runCatching {
                eventLock.unlock()
              }
            }
          }
        }
      }
    }
  }

  private suspend fun notifyJumpQueue() {
    // Resuming an already resumed continuation throws; runCatching absorbs that when several
    // notifies race.
    runCatching {
      eventLock.lock()
      try {
        jumpContinuation?.resumeWith(Result.success(Unit))
      } finally {
        eventLock.unlock(null)
      }
    }
  }

  fun onPeerComplete(threadId: Int) {
    // Counting alone lets dispatchTasks end once every slice is done.
    mCompleteNum.getAndIncrement()
  }

  fun getBeforePeer(): SparseArray<ThreadRecord> {
    return mBeforePeer
  }

  val completeNum: Int
    get() = mCompleteNum.get()

  var currentFlagSize: Int
    get() {
      mCurrentFlagSize.set(mFlagQueue.size)
      return mCurrentFlagSize.get()
    }
    set(value) {
      mCurrentFlagSize.set(value)
    }

  @Synchronized
  fun resumeTask() {
    if (isBreak) {
      ALog.e(TAG, "任务已停止，恢复任务失败")
      return
    }
    // Newer jump events take priority: the jump job is resumed and the dispatcher stays parked for
    // the next resumeTask.
    if (mJumpQueue.size > 0) {
      ALog.d(TAG, "有新定位，取消上一次操作")
      lifecycleScope.launch {
        notifyJumpQueue()
      }
      return
    }
    val currentPeerIndex: Int = if (mCurrentEvent == null) 0
    else mCurrentEvent!!.peerIndex

    ALog.d(TAG, "恢复切片任务")
    resetStatus()
    // Example: 10 incomplete records and jump index 4 give before = 0..3 and after = 4..9,
    // dispatched as 4..9 then 0..3.
    for (record in mRecord.threadRecords) {
      if (record.isComplete) {
        mCompleteNum.getAndIncrement()
      } else if (record.threadId < currentPeerIndex) {
        mBeforePeer.put(record.threadId, record)
      } else {
        mAfterPeer.put(record.threadId, record)
      }
    }
    ALog.i(
      TAG,
      String.format(
        "beforeSize = %s, afterSize = %s, mCompleteNum = %s",
        *arrayOf(mBeforePeer.size(), mAfterPeer.size(), mCompleteNum)
      )
    )
    ALog.i(
      TAG,
      String.format(
        "完成处理数据的操作，将优先下载【%s】之后的切片",
        *arrayOf<Any>(currentPeerIndex)
      )
    )
    stateManager.updateStateCount()
    // Wakes the dispatcher parked after a jump; without it, it waits out its 5 second timeout.
    try {
      JUMP_LOCK.lock()
      mJumpCondition.signalAll()
    } finally {
      JUMP_LOCK.unlock()
    }
  }

  /**
   * 将当前任务的线程数提高到最大线程数
   */
  @Event
  fun upToMaxSpeed(event: UpMaxSpeedEvent) {
    if (event.key != mTaskWrapper.key) return
    if (isBreak) {
      ALog.e(TAG, "任务已停止，加速失败")
      return
    }
    ALog.d(TAG, "task:" + event.key + " upToMaxSpeed")
    // Waking the dispatcher lets its fill loop start tasks up to the new limit right away.
    threadNum = threadInMaxSpeed // 16
    notifyWaitLock(false)
  }

  /**
   * 切片都未完成时，优先添加头部和尾部的切片任务（moov）
   */
  private fun insertMoovTask() {
    // Only before any slice completes and with more than six records. The head is whatever
    // getThreadRecord returns next (advancing its cursor), the tail is the last record; they are
    // compared by reference to avoid adding the same record twice.
    if (mCompleteNum.get() == 0 && mRecord.threadRecords.size > 6) {
      val start = getThreadRecord() //头部切片
      if (start != null && !start.isComplete) {
        addTaskToQueue(start)
      }
      val threadRecords = mRecord.threadRecords
      val end = threadRecords.lastOrNull()
      if (end != null && !end.isComplete && start != end) {
        addTaskToQueue(end)
      }
    }
  }

  /**
   * Pairs a started task with its slice id while it occupies a dispatch slot.
   */
  inner class TempFlag {
    // 当前任务结束的线程id
    var threadId: Int = 0
    var threadTask: ThreadTask? = null
  }

  private fun dispatchTasks(loader: NewMp4Loader<*>) {
    // Each round first honours a pending jump, then fills slots under LOCK and sleeps until a slot
    // is released or a wakeup arrives.
    while (!loader.isBreak && loader.mCompleteNum.get() < loader.mRecord.threadRecords.size) {
      try {
        loader.JUMP_LOCK.lock()
        if (loader.isJump) {
          // resumeTask signals this; after 5 seconds the round continues with whatever split
          // exists.
          loader.mJumpCondition.await(5, TimeUnit.SECONDS)
          loader.isJump = false
        }
      } catch (e: InterruptedException) {
        e.printStackTrace()
      } finally {
        loader.JUMP_LOCK.unlock()
      }
      try {
        loader.LOCK.lock()
        loader.insertMoovTask() // 必须把moov插在第一位
        while (loader.mFlagQueue.size < loader.threadNum && !loader.isBreak) {
          if (loader.mCompleteNum.get() >= loader.mRecord.threadRecords.size) {
            // Returns from the whole dispatcher; the finally still releases LOCK.
            return
          }
          val threadRecord = getThreadRecord()
          if (threadRecord != null && !threadRecord.isComplete) {
            addTaskToQueue(threadRecord)
          } else {
            // No record left to start, so the fill stops even with free slots.
            break
          }
        }
        // With no flag queued the thread does not wait and starts the next round at once.
        if (!(loader.mFlagQueue.size <= 0)) {
          loader.mWaitCondition.await()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        loader.LOCK.unlock()
      }
    }
  }

  private fun getThreadRecord(): ThreadRecord? {
    var record: ThreadRecord? = null
    try {
      // Serves all of mAfterPeer first, then mBeforePeer. With after = {4, 5} and before = {0, 1},
      // successive calls return 4, 5, 0, 1, then null.
      if (beforePeerIndex.get() == 0 && afterPeerIndex.get() < mAfterPeer.size()) {
        ALog.d(
          TAG, String.format(
            "afterArray size:%s, index:%s",
            mAfterPeer.size(),
            afterPeerIndex.get()
          )
        )
        record = mAfterPeer.valueAt(afterPeerIndex.get())
        afterPeerIndex.getAndIncrement()
      }
      if (mBeforePeer.size() > 0 && (record == null || beforePeerIndex.get() != 0)) {
        if (beforePeerIndex.get() < mBeforePeer.size()) {
          record = mBeforePeer.valueAt(beforePeerIndex.get())
          beforePeerIndex.getAndIncrement()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return record
  }
}
