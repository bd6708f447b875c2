/*
 * Sets the stream type on a PlaybackMetrics builder, changing the builder in place.
 */
package metrics.adapters;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsStreamHelper {
    public static void applyStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }
}
