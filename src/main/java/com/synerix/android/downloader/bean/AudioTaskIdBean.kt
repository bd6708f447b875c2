/*
 * Pairs an audio URL and its task id with a source URL.
 */
package com.synerix.android.downloader.bean

import androidx.annotation.Keep

@Keep
data class AudioTaskIdBean(val audioUrl:String, val audioTaskId:Long, val sourceUrl:String)
