/*
 * Runs a content-resolver query described by a query Bundle, passing a null cancellation signal so
 * the call cannot be cancelled.
 */
package app.query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

public final class CursorQuery
{
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle query)
    {
        CancellationSignal signal = null;
        return resolver.query(uri, projection, query, signal);
    }
}
