/*
 * Reads a title for the referenced URI from its display name column. Any thrown error falls back
 * to the generic file string.
 */
package app.player

import android.net.Uri
import app.R
import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlin.jvm.internal.Ref

class ShareTitleResolver(
    private val activity: VidmaVideoActivity,
    private val uriRef: Ref.ObjectRef<Uri>,
) {
    suspend fun resolve(): String = try {
        val uri = uriRef.element
        // Stays empty if the query returns null or no rows, so an empty string is returned then,
        // not the fallback.
        var title = ""
        activity.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                title = cursor.getString(0)
                cursor.close()
            }
        }
        title
    } catch (e: Throwable) {
        // Fall back to a generic title when the display name cannot be read
        activity.resources.getString(R.string.file)
    }

}
