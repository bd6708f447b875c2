package app.version

import java.io.File

/** File deletion helpers. */
object FileUtils {
    /** Deletes [file], and everything under it when it is a directory. True when nothing is left. */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }

    /** Deletes the file or directory at [path]; a null or empty path deletes nothing. */
    @JvmStatic
    fun delete(path: String?): Boolean = if (path.isNullOrEmpty()) true else delete(File(path))
}
