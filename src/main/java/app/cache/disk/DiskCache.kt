/*
 * Defines the disk cache contract (opening an editor or snapshot by key, and file system access),
 * plus a Builder that sizes and creates a DiskLruCache. `build` needs `directory` set first. It
 * sets the cache size to 2% of the total size of the volume holding that directory, clamped to
 * between 10 MiB and 250 MiB. If creating the directory or querying the volume throws, the size
 * falls back to the 10 MiB minimum.
 */
package app.cache.disk

import android.os.StatFs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path
import java.io.Closeable
import java.io.File
import java.io.IOException

interface DiskCache {
    @Throws(IOException::class)
    fun openEditor(key: String): DiskLruCache.RealEditor?

    @Throws(IOException::class)
    fun openSnapshot(key: String): DiskLruCache.RealSnapshot?

    fun getFileSystem(): FileSystem

    interface Snapshot :
        Closeable {
        val metadata: Path

        val data: Path

        @Throws(IOException::class)
        fun edit(): DiskLruCache.RealEditor?
    }

    class Builder {
        @JvmField
        var directory: Path? = null
        @JvmField
        val fileSystem: FileSystem =
            FileSystem.SYSTEM
        @JvmField
        val minFreeRatio: Double = 0.02
        @JvmField
        val minSize: Long = 10 * 1024L * 1024L
        @JvmField
        val maxSize: Long = 250 * 1024L * 1024L
        @JvmField
        val dispatcher: CoroutineDispatcher

        init {
            dispatcher = Dispatchers.IO
        }

        fun build(): DiskLruCache {
            val directory: Path? = directory
            // Building without a directory fails here with IllegalStateException.
            if (directory == null) {
                throw IllegalStateException("directory == null")
            }
            var maxSize: Long = 0
            if (minFreeRatio > 0) {
                try {
                    val file: File = directory.toFile()
                    // The result of mkdir is not checked. If the directory is still missing,
                    // StatFs throws and the catch below applies.
                    file.mkdir()

                    val statFs: StatFs = StatFs(file.getAbsolutePath())
                    // Block count times block size is the volume's total capacity, not its free
                    // space. For example, a 64 GiB volume gives about 1.28 GiB, which is clamped
                    // down to 250 MiB. A 256 MiB volume gives about 5 MiB, which is raised to 10
                    // MiB.
                    maxSize = (minFreeRatio * statFs.getBlockCountLong() * statFs.blockSizeLong)
                        .toLong()

                    maxSize = maxSize.coerceIn(minSize, this.maxSize)
                } catch (e: Exception) {
                    maxSize = minSize
                }
            }

            return DiskLruCache(
                maxSize,
                fileSystem,
                directory,
                dispatcher
            )
        }
    }
}
