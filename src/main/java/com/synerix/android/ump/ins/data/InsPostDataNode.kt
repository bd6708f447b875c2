/*
 * Describes one media item of a post: its URLs, variant list, owner, silent flag and duration, all
 * mutable and with defaults.
 */
package com.synerix.android.ump.ins.data

import androidx.annotation.Keep

@Keep
data class InsPostDataNode(var isVideo: Boolean = false,
                           var isAudio: Boolean = false,
                           var mediaUrl: String? = null,
                           var attachAudioUrl: String? = null,
                           var thumbnailUrl: String? = null,
                           var displayUrl: String? = null,
                           var dashInfos: List<InsPostDashInfo>? = null,
                           var itemId: String? = null,
                           var owner: InsUserProfile? = null,
                           var isSilent: Int? = 0,
                           var duration: Long = 0L)
