/*
 * Hands out a new, empty PlaybackMetrics builder on each call.
 */
package metrics.adapters;

import android.media.metrics.PlaybackMetrics;

public final class MetricsBuilderFactory {
    public static PlaybackMetrics.Builder createMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
