/*
 * Gives every instance with the same filename one shared ReentrantLock, created on first request
 * under registryLock, plus a LockFileProvider on filename.lck when interprocess is true.
 */
package app.filelock

import java.util.concurrent.locks.ReentrantLock

class FileLockRegistry(filename: String, interprocess: Boolean) {
    // 同一文件名在进程内共用一把锁
    val lock=synchronized(registryLock){
        locksByFile.getOrPut(filename){ ReentrantLock()} as ReentrantLock
    }
    val fileLock = if(interprocess)LockFileProvider(filename)else null
    class Sync

    companion object{
        val registryLock= Sync()
        val locksByFile= LinkedHashMap<String,Any>()
    }
}
