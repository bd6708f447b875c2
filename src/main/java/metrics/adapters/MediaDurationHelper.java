/*
 * Writes a media duration, in milliseconds, into a PlaybackMetrics builder in place.
 */
package metrics.adapters;

import android.media.metrics.PlaybackMetrics;

public final class MediaDurationHelper {
    public static void applyMediaDuration(PlaybackMetrics.Builder builder, long durationMs) {
        builder.setMediaDurationMillis(durationMs);
    }
}
