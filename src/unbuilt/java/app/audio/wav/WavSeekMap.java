package app.audio.wav;

import I7.K_2;

import U6.u_2;
import U6.v_2;

@Deprecated
public final class WavSeekMap implements u_2 {
    public final WavHeader header;
    public final int framesPerBlock;
    public final long dataStart;
    public final long blockCount;
    public final long durationUs;

    public WavSeekMap(WavHeader wavHeader, int i, long j, long j2) {
        this.header = wavHeader;
        this.framesPerBlock = i;
        this.dataStart = j;
        // Counts whole blocks only, so a trailing partial block is dropped. For example, data from
        // 44 to 88244 with blockSize 4 gives 22050 blocks.
        long j3 = (j2 - j) / wavHeader.blockSize;
        this.blockCount = j3;
        this.durationUs = K_2.G(j3 * i, 1000000L, wavHeader.sampleRate);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final u_2.a_2 getSeekPoints(long j) {
        WavHeader header = this.header;
        int i = this.framesPerBlock;
        // Block index for the requested time, kept within the data
        long clamp = K_2.i((header.sampleRate * j) / (i * 1000000L), 0L, this.blockCount - 1);
        int i2 = header.blockSize;
        long j2 = this.dataStart;
        long scaleLargeTimestamp = K_2.G(clamp * i, 1000000L, header.sampleRate);
        v_2 seekPoint = new v_2(scaleLargeTimestamp, (clamp * i2) + j2);
        // One point is returned when the block start is at or after the request, or when this is
        // the last block. Otherwise the next block becomes the second point.
        if (scaleLargeTimestamp >= j || clamp == this.blockCount - 1) {
            return new u_2.a_2(seekPoint, seekPoint);
        }
        long j3 = 1 + clamp;
        long scaleLargeTimestamp2 = K_2.G(j3 * i, 1000000L, header.sampleRate);
        v_2 seekPoint2 = new v_2(scaleLargeTimestamp2, (i2 * j3) + j2);
        return new u_2.a_2(seekPoint, seekPoint2);
    }
}
