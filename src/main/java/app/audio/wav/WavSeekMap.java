/*
 * Maps playback times to byte offsets in a WAV data region made of fixed-size blocks, each holding
 * framesPerBlock frames. The constructor derives the block count and total duration from the
 * data's start and end offsets. getSeekPoints turns a time into a block index, clamps it into
 * range, and returns that block's start, paired with the next block's start when the requested
 * time lies past it.
 */
package app.audio.wav;

import androidx.media3.common.util.Util;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

@Deprecated
public final class WavSeekMap implements SeekMap {
    public final WavHeader header;
    public final int framesPerBlock;
    public final long dataStart;
    public final long blockCount;
    public final long durationUs;

    public WavSeekMap(WavHeader wavHeader, int i, long j, long j2) {
        this.header = wavHeader;
        this.framesPerBlock = i;
        this.dataStart = j;
        // Integer division keeps whole blocks only and drops a trailing partial block; for
        // example, start 44, end 4140 and blockSize 4 give 1024 blocks.
        long j3 = (j2 - j) / wavHeader.blockSize;
        this.blockCount = j3;
        // Duration is blockCount times framesPerBlock frames over sampleRate, in microseconds;
        // 1024 blocks of 1 frame at 8000 Hz give 128000 us.
        this.durationUs = Util.scaleLargeTimestamp(j3 * i, 1000000L, wavHeader.sampleRate);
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
    public final SeekMap.SeekPoints getSeekPoints(long j) {
        WavHeader header = this.header;
        int i = this.framesPerBlock;
        // Block index for the requested time, kept within the data
        long clamp = Util.constrainValue((header.sampleRate * j) / (i * 1000000L), 0L, this.blockCount - 1);
        int i2 = header.blockSize;
        long j2 = this.dataStart;
        // Start time of the chosen block; with 1 frame per block at 8000 Hz, a request for 1000 us
        // gives index 8 and exactly 1000 us.
        long scaleLargeTimestamp = Util.scaleLargeTimestamp(clamp * i, 1000000L, header.sampleRate);
        SeekPoint seekPoint = new SeekPoint(scaleLargeTimestamp, (clamp * i2) + j2);
        // A single point is enough when the block starts at or after the request, or when it is
        // the last block and has no successor; otherwise the next block bounds the request from
        // above.
        if (scaleLargeTimestamp >= j || clamp == this.blockCount - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
        long j3 = 1 + clamp;
        long scaleLargeTimestamp2 = Util.scaleLargeTimestamp(j3 * i, 1000000L, header.sampleRate);
        SeekPoint seekPoint2 = new SeekPoint(scaleLargeTimestamp2, (i2 * j3) + j2);
        return new SeekMap.SeekPoints(seekPoint, seekPoint2);
    }
}
