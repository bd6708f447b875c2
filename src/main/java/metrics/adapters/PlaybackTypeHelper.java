/*
 * Sets the playback type on a PlaybackMetrics builder, changing that builder directly.
 */
package metrics.adapters;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackTypeHelper {
    public static void applyPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }
}
