package com.arialyy.aria.m3u8.model

import androidx.annotation.Keep

import com.arialyy.aria.exception.AriaException

import hls.Playlist

/**
 * Kept by the shrinker. Holds a playlist or the error.
 */
@Keep
data class HlsListModel(val playlist: Playlist? = null, val exception: AriaException? = null)
