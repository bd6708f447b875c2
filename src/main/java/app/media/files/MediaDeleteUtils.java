/*
 * Deletes whatever a content URI names, with no extra arguments and the deleted row count dropped.
 */
package app.media.files;

import android.content.ContentResolver;
import android.net.Uri;

public final class MediaDeleteUtils {
    public static void deleteUri(ContentResolver resolver, Uri uri) {
        resolver.delete(uri, null);
    }
}
