/*
 * Serves two roles chosen by constructor. Built from a filename, it holds an exclusive lock on
 * filename.lck through a FileChannel; built from two providers, it makes a LockPair from their
 * values. source and handle change meaning with the role, so lock and unlock need the filename
 * constructor and get needs the provider one, or the casts throw ClassCastException.
 */
package app.filelock

import Dc.a_2
import config.Config
import di.LockProvider
import model.LockPair
import settings.Settings2
import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

// 同一个类兼作文件锁（路径与通道）和依赖提供者（两个 provider）
class LockFileProvider : LockProvider<LockPair> {
    val source: Any
    var handle: Any? = null

    constructor(configProvider: a_2<Config>, settingsProvider: a_2<Settings2>) {
        source = configProvider
        handle = settingsProvider
    }

    constructor(filename: String) {
        source = filename + ".lck"
    }

    fun lock(){
        val lockPath = source as String
        // A non-null handle means the lock is held, so repeat calls return at once.
        if ((handle as FileChannel?) == null) {
            try {
                val lockFile = File(lockPath)

                // 确保目录存在
                lockFile.parentFile?.mkdirs()


                val fileOutputStream = FileOutputStream(lockFile)
                val channel = fileOutputStream.channel
                handle = channel

                // This call blocks until no other process holds the lock; on failure the catch
                // closes the channel and clears handle.
                channel?.lock()

            } catch (e: Throwable) {

                (handle as FileChannel?)?.close()
                handle = null

                // 抛出异常
                throw IllegalStateException("Unable to lock file: '$lockPath'.", e)
            }
        }
    }

    /** Closing the channel also closes its stream and releases the lock; lock() may then take it again. */
    fun unlock() {
        (handle as FileChannel?)?.close()
        handle = null
    }

    // 实现接口方法
    override fun get(): LockPair {
        val config = (source as a_2<*>).get() as Config
        val settings = (handle as a_2<*>).get() as Settings2
        return LockPair(config, settings)
    }
}
