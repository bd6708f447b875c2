package app.media.codec;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import com.google.android.exoplayer2.util.Assertions;

/** Buffer that batches several samples into one. */
@Deprecated
public final class BatchInputBuffer extends DecoderInputBuffer {

    /**
     * Limit on data.position() plus the next sample's remaining data: 3072000 = 3000 * 1024.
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
    public final void clear() {
        // Clearing also resets the count, so the next append starts a new batch.
        super.clear();
        batchBufferSize = 0;
    }

    /**
     * Tries to append a sample to the end of the buffer.
     *
     * @param sample The sample to append.
     * @return Whether the append was successful.
     */
    public final boolean tryAppend(DecoderInputBuffer sample) {
        Assertions.checkArgument(!sample.isEncrypted());
        Assertions.checkArgument(!sample.hasSupplementalData());
        Assertions.checkArgument(!sample.isEndOfStream());
        // The first sample is always accepted; the limits apply only from the second one on.
        if (batchBufferSize > 0) {
            if (batchBufferSize >= sampleCountLimit) {
                return false;
            }
            // Every sample in a batch must agree on flag Integer.MIN_VALUE.
            if (sample.isDecodeOnly() != isDecodeOnly()) {
                return false;
            }
            if (sample.data != null && data != null && this.data.position() + sample.data.remaining() > BATCH_BUFFER_CAPACITY) {
                return false;
            }
        }
        // The first sample sets timeUs and flag 1 for the whole batch.
        if (batchBufferSize++ == 0) {
            timeUs = sample.timeUs;
            if (sample.isKeyFrame()) {
                setFlags(1);
            }
        }
        if (sample.isDecodeOnly()) {
            setFlags(Integer.MIN_VALUE);
        }
        if (sample.data != null) {
            ensureSpaceForWrite(sample.data.remaining());
            this.data.put(sample.data);
        }
        // Time of the last appended sample; timeUs keeps the time of the first.
        this.lastSampleTimeUs = sample.timeUs;
        return true;
    }
}
