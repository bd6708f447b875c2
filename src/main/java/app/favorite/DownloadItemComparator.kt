/*
 * Orders ParseInfo items largest first by quality value, then combined size, duration and creation
 * time, and puts nulls last. Each key computes o2 minus o1: a positive result returns 1, which
 * places o2 ahead. For example, quality 720 against 1080 gives 360, so the 1080 item sorts first.
 */
package app.favorite

import app.downloader.parse.ParseInfo

class DownloadItemComparator : Comparator<ParseInfo> {

    override fun compare(o1: ParseInfo?, o2: ParseInfo?): Int {
        // Two nulls are equal, and a single null returns a value that moves it behind the non-null
        // item.
        return if ((o1 == null) && (o2 == null)) {
            0
        } else if (o1 == null) {
            1
        } else if (o2 == null) {
            -1
        } else {
            var qualification = o1.qualityValue
            if ((o2.qualityValue - qualification) > 0) {
                return 1
            }
            if ((o2.qualityValue - qualification) < 0) {
                return -1
            }
            val size = o1.combinedSize
            if ((o2.combinedSize - size) > 0L) {
                return 1
            }
            if ((o2.combinedSize - size) < 0L) {
                return -1
            }
            val duration = o1.duration
            if ((o2.duration - duration) > 0f) {
                return 1
            }
            if ((o2.duration - duration) < 0f) {
                return -1
            }
            val createTime = o1.createTime
            if ((o2.createTime - createTime) > 0L) {
                return 1
            }
            if ((o2.createTime - createTime) < 0L) {
                return -1
            }
            // All four keys are equal, so the items tie.
            0
        }

    }
}
