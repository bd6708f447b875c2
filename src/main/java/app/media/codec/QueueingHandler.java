/*
 * Handler on the adapter's queueing thread that runs codec input calls posted as messages.
 * Messages 0 and 1 carry a PendingInput holder and call queueInputBuffer or
 * queueSecureInputBuffer. Message 2 opens openCondition, which releases the thread blocked in
 * flushAndWait. Codec failures and unknown message codes are not thrown; the first one is stored
 * in the adapter's shared error reference. Holders used by messages 0 and 1 go back to the static
 * pool, where obtainInputHolder can hand them out again.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.exoplayer2.util.ConditionVariable;

public final class QueueingHandler extends Handler {
    public final AsyncMediaCodecAdapter owner;

    public QueueingHandler(AsyncMediaCodecAdapter owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * Message 0 queues an input buffer, 1 a secure input buffer, 2 opens the gate; any other
     * message records an error. Queued holders are returned to the pool afterwards.
     */
    @Override
    public final void handleMessage(Message msg) {
        RuntimeException runtimeException;
        AsyncMediaCodecAdapter outerInstance = owner;
        AsyncMediaCodecAdapter.PendingInput pendingInput = null;
        int what = msg.what;
        if (what != 0) {
            if (what != 1) {
                if (what != 2) {
                    AtomicReference<RuntimeException> atomicReference = outerInstance.error;
                    IllegalStateException cause = new IllegalStateException(String.valueOf(msg.what));
                    // Keeps only the first error: compareAndSet succeeds while none is stored, and
                    // the loop stops once any error is present, so later ones are dropped.
                    while (!atomicReference.compareAndSet(null, cause) && atomicReference.get() == null) {
                    }
                } else {
                    ConditionVariable conditionVariable = outerInstance.openCondition;
                    // Message 2 is handled only after any input call already running on this
                    // thread has returned, so the waiting caller resumes after it.
                    conditionVariable.open();
                }
            } else {
                pendingInput = (AsyncMediaCodecAdapter.PendingInput) msg.obj;
                int index = pendingInput.index;
                MediaCodec.CryptoInfo cryptoInfo = pendingInput.cryptoInfo;
                long presentationTimeUs = pendingInput.presentationTimeUs;
                int flags = pendingInput.flags;
                try {
                    // Secure queueing is serialized through the static LOCK shared by all
                    // adapters; the non-secure branch takes no lock.
                    final Object object = AsyncMediaCodecAdapter.LOCK;
                    synchronized (object) {
                        outerInstance.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                    }
                } catch (RuntimeException e) {
                    runtimeException = e;
                    AtomicReference<RuntimeException> r = outerInstance.error;
                    while (!r.compareAndSet(null, runtimeException) && r.get() == null) {
                    }
                }
            }
        } else {
            pendingInput = (AsyncMediaCodecAdapter.PendingInput) msg.obj;
            int index = pendingInput.index;
            // The holder's offset value is passed as the size argument, and the codec offset is
            // always 0.
            int size = pendingInput.offset;
            long presentationTimeUs = pendingInput.presentationTimeUs;
            int flags = pendingInput.flags;
            try {
                outerInstance.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
            } catch (RuntimeException e) {
                runtimeException = e;
                AtomicReference<RuntimeException> r = outerInstance.error;
                while (!r.compareAndSet(null, runtimeException) && r.get() == null) {
                }
            }
        }
        // Only messages 0 and 1 set pendingInput, so only their holders are pooled, including
        // after a failed codec call.
        if (pendingInput != null) {
            ArrayDeque<AsyncMediaCodecAdapter.PendingInput> deque = AsyncMediaCodecAdapter.pendingInputs;
            synchronized (deque) {
                deque.add(pendingInput);
            }
        }
    }
}
