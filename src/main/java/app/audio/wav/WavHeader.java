/*
 * Immutable holder of WAV format values that WavSeekMap uses for durations and seek offsets; the
 * first constructor argument is not stored.
 */
package app.audio.wav;

@Deprecated
public final class WavHeader {
    /**
     * Bytes per block; WavSeekMap divides the data length by it.
     */
    public final int blockSize;
    public final int bytesPerSecond;
    public final byte[] codecData;
    public final int sampleRate;
    public final int channels;

    public WavHeader(int i, int i2, int i3, int i4, int i5, byte[] bArr) {
        this.channels = i2;
        this.sampleRate = i3;
        this.blockSize = i4;
        this.bytesPerSecond = i5;
        this.codecData = bArr;
    }
}
