/*
 * Holds an HLS playlist or the AriaException raised while loading it.
 */
package com.arialyy.aria.m3u8.model

import androidx.annotation.Keep

import com.arialyy.aria.exception.AriaException

import androidx.media3.exoplayer.hls.playlist.HlsPlaylist

@Keep
data class HlsListModel(val playlist: HlsPlaylist? = null, val exception: AriaException? = null)
