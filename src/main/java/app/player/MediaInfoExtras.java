/*
 * Reads the "media_info" extra as a MediaInfo parcelable, which is null when the intent lacks it.
 */
package app.player;

import android.content.Intent;

import app.media.model.MediaInfo;

public final class MediaInfoExtras {
    public static Object getMediaInfo(Intent intent) {
        return intent.getParcelableExtra("media_info", MediaInfo.class);
    }
}
