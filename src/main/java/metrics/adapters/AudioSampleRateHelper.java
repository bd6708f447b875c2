/*
 * Sets the audio sample rate on an Android track-change event builder, changing that builder in
 * place.
 */
package metrics.adapters;

import android.media.metrics.TrackChangeEvent;

public final class AudioSampleRateHelper {
    public static void applyAudioSampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
        builder.setAudioSampleRate(sampleRate);
    }
}
