/*
 * Holds a post's summary fields as mutable properties and prints all of them through toString;
 * @Keep stops code shrinkers from removing or renaming it.
 */
package com.synerix.android.ump.ins.data

import androidx.annotation.Keep

@Keep
class InsPostBasicInfo {
    var id: String? = null
    var displayUrl: String? = null
    var takenAtTimestampInSeconds: Long = 0
    /**
     * Starts at -1, not 0, so an unset count differs from a real count of zero.
     */
    var commentCount: Long = -1L
    var starCount: Long = -1L
    var caption: String? = null
    override fun toString(): String {
        return "InsPostBasicInfo(id=$id, displayUrl=$displayUrl, takenAtTimestampInSeconds=$takenAtTimestampInSeconds, " +
                "commentCount=$commentCount, starCount=$starCount, caption=$caption)"
    }
}
