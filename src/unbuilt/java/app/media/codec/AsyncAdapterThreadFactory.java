/*
 * Supplier that creates a new HandlerThread each time get is called, without starting it; the name
 * comes from a helper call on the stored value and a fixed prefix.
 */
package app.media.codec;

import android.os.HandlerThread;
import util.Supplier;

/** Creates the callback thread of the asynchronous codec adapter. */
public final class AsyncAdapterThreadFactory implements Supplier {
    /**
     * Holds the track type passed to the constructor.
     */
    public final int threadId;

    public AsyncAdapterThreadFactory(int trackType) {
        this.threadId = trackType;
    }

    @Override
    public final Object get() {
        return new HandlerThread(com.google.android.exoplayer2.mediacodec.a_2.n(threadId, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }
}
