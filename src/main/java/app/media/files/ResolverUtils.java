/*
 * Three static one-line wrappers over Android calls, each passing null for the optional arguments
 * it does not need.
 */
package app.media.files;

import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

public final class ResolverUtils {
    public static Cursor queryCursor(ContentResolver resolver, Uri uri, String[] projection) {
        // Uses the query overload taking a Bundle of query arguments and a CancellationSignal;
        // with both null there is no selection, sort or cancellation, and the returned cursor may
        // be null.
        return resolver.query(uri, projection, null, null);
    }

    public static void clearSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void clearColorSpace(BitmapFactory.Options options) {
        // Null lets the decoder choose the color space itself.
        options.inPreferredColorSpace = null;
    }
}
