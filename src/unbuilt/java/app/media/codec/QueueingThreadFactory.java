/*
 * Supplier that creates a new, unstarted HandlerThread on each get call; the name comes from a
 * helper call on the stored track type and a fixed queueing-thread prefix.
 */
package app.media.codec;

import android.os.HandlerThread;
import util.Supplier;

/** Creates the queueing thread of the asynchronous codec adapter. */
public final class QueueingThreadFactory implements Supplier {
    public final int threadId;

    public QueueingThreadFactory(int trackType) {
        this.threadId = trackType;
    }

    @Override
    public final Object get() {
        return new HandlerThread(com.google.android.exoplayer2.mediacodec.a_2.n(this.threadId, "ExoPlayer:MediaCodecQueueingThread:"));
    }
}
