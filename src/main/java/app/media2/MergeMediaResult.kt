package app.media2

import android.net.Uri

/**
 * 视频和音频合成结果
 */
data class MergeMediaResult(
    val successful: Boolean,
    val videoUri: Uri?,
    val audioUri: Uri?
)
