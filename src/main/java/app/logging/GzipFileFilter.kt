/*
 * Accepts only files whose names start with the case-sensitive "gz_" archive prefix.
 */
package app.logging

import java.io.File
import java.io.FileFilter

class GzipFileFilter : FileFilter {
    override fun accept(file: File): Boolean {
        return file.name.startsWith("gz_", ignoreCase = false)
    }
}
