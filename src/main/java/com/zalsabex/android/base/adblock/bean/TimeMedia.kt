/*
 * Immutable record describing one media item.
 */
package com.zalsabex.android.base.adblock.bean

import androidx.annotation.Keep

/**
 * Stops code shrinkers from removing or renaming this class.
 */
@Keep
data class TimeMedia(
        val name: String,
        val videoURL: String,
        val isLive: Boolean,
        val thumb: String
)
