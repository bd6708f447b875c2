package app.media.codec;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import playback.util.Checks;

/** Buffer that batches several samples into one. */
@Deprecated
public final class BatchInputBuffer extends DecoderInputBuffer {

    /**
     * Limit on c.position() plus the next sample's remaining data: 3072000 = 3000 * 1024.
     */
    private static final int BATCH_BUFFER_CAPACITY = 3072000;

    /**
     * Counts appended samples and is compared against sampleCountLimit.
     */
    public int batchBufferSize;
    public int sampleCountLimit;
    public long lastSampleTimeUs;

    public BatchInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    @Override
    public final void d() {
        // Clearing also resets the count, so the next append starts a new batch.
        super.d();
        batchBufferSize = 0;
    }

    /**
     * Tries to append a sample to the end of the buffer.
     *
     * @param sample The sample to append.
     * @return Whether the append was successful.
     */
    public final boolean tryAppend(DecoderInputBuffer sample) {
        Checks.checkArgument(!sample.c(1073741824));
        Checks.checkArgument(!sample.c(268435456));
        Checks.checkArgument(!sample.c(4));
        // The first sample is always accepted; the limits apply only from the second one on.
        if (batchBufferSize > 0) {
            if (batchBufferSize >= sampleCountLimit) {
                return false;
            }
            // Every sample in a batch must agree on flag Integer.MIN_VALUE.
            if (sample.c(Integer.MIN_VALUE) != c(Integer.MIN_VALUE)) {
                return false;
            }
            if (sample.c != null && c != null && this.c.position() + sample.c.remaining() > BATCH_BUFFER_CAPACITY) {
                return false;
            }
        }
        // The first sample sets time e and flag 1 for the whole batch.
        if (batchBufferSize++ == 0) {
            e = sample.e;
            if (sample.c(1)) {
                a = 1;
            }
        }
        if (sample.c(Integer.MIN_VALUE)) {
            a = Integer.MIN_VALUE;
        }
        if (sample.c != null) {
            f(sample.c.remaining());
            this.c.put(sample.c);
        }
        // Time of the last appended sample; e keeps the time of the first.
        this.lastSampleTimeUs = sample.e;
        return true;
    }
}
