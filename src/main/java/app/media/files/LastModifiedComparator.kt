/*
 * Orders files by last-modified time, newest first; for example, a time of 200 sorts before 100.
 */
package app.media.files

import java.io.File

class LastModifiedComparator : java.util.Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o2.lastModified(), o1.lastModified())
    }
}
