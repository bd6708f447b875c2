/*
 * Groups one post's summary, its media nodes and its user profile, and derives hasSilentVideo by
 * scanning the nodes on every read; toString prints each field, including that derived flag.
 */
package com.synerix.android.ump.ins.data

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class InsPostData {
    var basicInfo: InsPostBasicInfo? = null
    /**
     * A null list makes hasSilentVideo false.
     */
    var nodes: ArrayList<InsPostDataNode>? = null
    var userProfile: InsUserProfile? = null
    var isUseTwoSpace: Boolean = false
    var parseClient: String = ""

    // True when any node has no silent flag or a non-zero one
    val hasSilentVideo: Boolean
        get() = nodes?.any { it.isSilent == null || it.isSilent != 0 } ?: false

    override fun toString(): String {
        return "InsPostData(parseClient=$parseClient, isUseTwoSpace=$isUseTwoSpace, " +
                "hasSilentVideo=$hasSilentVideo, basicInfo=$basicInfo, userProfile=$userProfile, nodes=$nodes)"
    }
}
