package app.cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.FileSystem
import okio.Path
import coil.disk.DiskCache as CoilDiskCache

/**
 * LRU disk cache in [directory] holding at most [maxSize] bytes; Coil's disk cache does the
 * journaling, and trimming runs on [dispatcher].
 */
class DiskLruCache(
    maxSize: Long,
    private val fileSystem: FileSystem,
    directory: Path,
    dispatcher: CoroutineDispatcher
) : DiskCache {
    private val cache: CoilDiskCache = CoilDiskCache.Builder()
        .directory(directory)
        .fileSystem(fileSystem)
        .maxSizeBytes(maxSize)
        .cleanupDispatcher(dispatcher)
        .build()

    override fun openEditor(key: String): RealEditor? = cache.edit(key)?.let(::RealEditor)

    override fun openSnapshot(key: String): RealSnapshot? = cache.get(key)?.let(::RealSnapshot)

    override fun getFileSystem(): FileSystem = fileSystem

    /** Writes one entry: fill [metadata] and [data], then [commit] or [abort]. */
    class RealEditor(private val editor: CoilDiskCache.Editor) {
        val metadata: Path get() = editor.metadata
        val data: Path get() = editor.data
        fun commit() = editor.commit()
        fun abort() = editor.abort()
    }

    /** A readable entry; it stays on disk until closed. */
    class RealSnapshot(private val snapshot: CoilDiskCache.Snapshot) : DiskCache.Snapshot {
        override val metadata: Path get() = snapshot.metadata
        override val data: Path get() = snapshot.data
        override fun edit(): RealEditor? = snapshot.closeAndEdit()?.let(::RealEditor)
        override fun close() = snapshot.close()
    }
}
