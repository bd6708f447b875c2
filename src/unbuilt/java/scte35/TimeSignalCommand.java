/*
 * Holds a time-signal command's 33-bit PTS and its playback position. It also provides
 * parseTimeSignal, which the parser uses for both time-signal and insert commands.
 */
package scte35;

import app.dispatch.ByteReader;

public final class TimeSignalCommand extends SpliceCommand {
    public final long ptsTime;
    public final long playbackPositionUs;

    public TimeSignalCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    // Reads a splice time; the result is wrapped to 33 bits.
    public static long parseTimeSignal(long ptsAdjustment, ByteReader reader) {
        long time = -9223372036854775807L;
        long flags = reader.readUnsignedByte();
        // Only one flag byte is read when its top bit is clear. When the bit is set, the low bit
        // and the next 32 bits form the time, and the adjustment is added before masking. For
        // example, a low bit of 1 with 0xFFFFFFFF and an adjustment of 2 gives 0x200000001, which
        // masks to 1.
        if ((flags & 128) != 0) {
            time = 0x1ffffffffL & (((flags & 1) << 32 | reader.readUnsignedInt()) + ptsAdjustment);
        }
        return time;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 TimeSignalCommand { ptsTime=");
        sb.append(ptsTime);
        sb.append(", playbackPositionUs= ");
        sb.append(playbackPositionUs);
        sb.append(" }");
        return sb.toString();
    }
}
