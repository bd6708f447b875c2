package app.media.codec;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.exoplayer2.util.ConditionVariable;

/**
 * Queues input buffers to a {@link MediaCodec} from a separate handler thread.
 */
@Deprecated
public final class AsyncMediaCodecAdapter {

    /** A detachable container representing the params of queueInputBuffer or queueSecureInputBuffer. */
    public static final class PendingInput {
        public int index;
        /**
         * Message 0 reads this as the size of the input.
         */
        public int offset;
        public int flags;
        /**
         * Allocated once per holder and reused each time the holder is recycled.
         */
        public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
        public long presentationTimeUs;
    }

    public final MediaCodec codec;
    public final HandlerThread thread;
    public QueueingHandler handler;

    public final ConditionVariable openCondition;
    public boolean started;
    public final AtomicReference<RuntimeException> error;

    /**
     * Static, so secure queueing is serialized across every adapter instance.
     */
    public static final Object LOCK = new Object();

    /**
     * Pool shared by all adapters and guarded by its own monitor; holders come back here after the
     * queueing handler has used them.
     */
    public static final ArrayDeque<PendingInput> pendingInputs = new ArrayDeque<>();

    public AsyncMediaCodecAdapter(MediaCodec codec, HandlerThread thread) {
        ConditionVariable openCondition = new ConditionVariable();
        this.codec = codec;
        this.thread = thread;
        this.openCondition = openCondition;
        error = new AtomicReference<>();
    }

    /** Drops pending messages and blocks until the queueing thread has handled a new open message. */
    public final void flushAndWait() {
        // Does nothing while started is false.
        if (started) {
            try {
                Handler handler = this.handler;
                // Inputs that are still pending are discarded without being queued to the codec.
                handler.removeCallbacksAndMessages(null);
                ConditionVariable conditionVariable = openCondition;
                // Closed before the open message is sent, so the wait below cannot see an opening
                // left from an earlier flush.
                conditionVariable.close();
                Handler handler2 = this.handler;
                handler2.obtainMessage(2).sendToTarget();
                synchronized (conditionVariable) {
                    // Rechecked in a loop so that spurious wakeups do not end the wait early.
                    while (!conditionVariable.isOpen()) {
                        conditionVariable.wait();
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before rethrowing as an unchecked exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Returns a recycled instance of {@link PendingInput}, or a new one when none is free.
     */
    public static PendingInput obtainInputHolder() {
        final ArrayDeque<PendingInput> deque = pendingInputs;
        synchronized (deque) {
            if (!deque.isEmpty()) {
                return deque.removeFirst();
            }
            return new PendingInput();
        }
    }
}
