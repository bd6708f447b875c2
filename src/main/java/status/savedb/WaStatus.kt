/*
 * Describes one status media item, with its source and an optional saved location.
 */
package status.savedb

import android.net.Uri
import media.MediaType

data class WaStatus(
    val uri: Uri,
    val type: MediaType,
    val name: String,
    val localOnly: Boolean = false,
    val existsByExternal: Boolean = false,
    val selected: Boolean = false,
    var savedUri: Uri? = null,
    val thumbnailUri: Uri?,
    val lastModified: Long,
    val fileSize: Long
) {
    /**
     * Prefers the saved copy's location and falls back to the original uri.
     */
    val displayUri: String
        get() = (savedUri ?: uri).toString()

    val isStatusType: Boolean
        get() = type == MediaType.IMAGE
}
