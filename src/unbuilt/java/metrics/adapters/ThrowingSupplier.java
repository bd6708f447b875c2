/*
 * Wraps one stored value that each interface uses differently: as a playback state sent to a
 * listener, as an ad object in a transform, and as an error message in construct. Each use casts
 * value, so an instance only works with the methods that match what it was built with.
 */
package metrics.adapters;

import com.applovin.impl.h5;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import fn.Transform;

import model.PlaybackState;

public final class ThrowingSupplier
        implements Listeners.Event, androidx.media3.exoplayer.source.k_2.a_2, Transform, ObjectConstructor {
    public final Object value;

    public ThrowingSupplier(PlaybackListener.EventInfo eventInfo, PlaybackState value) {
        this.value = value;
    }

    @Override
    public Object apply(Object o) {
        return com.applovin.impl.sdk.ad.b_2.L((com.applovin.impl.sdk.ad.b_2) value, (h5) o);
    }

    @Override
    public Object construct() {
        // Always throws; value must be a String, or the cast fails first with ClassCastException.
        throw new JsonIOException((String) value);
    }

    @Override
    public void invoke(Object o) {
        PlaybackState state = (PlaybackState) this.value;
        PlaybackListener listener = (PlaybackListener) o;
        listener.onPlaybackState(state);
        int code = state.code;
    }

    public ThrowingSupplier(Object value) {
        this.value = value;
    }
}
