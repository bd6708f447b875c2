/*
 * Decodes one SCTE-35 splice_info_section from a ByteBuffer into an AdType holding at most one
 * SpliceCommand. A bit reader walks the fixed header fields, and a byte reader, skipped past that
 * header, walks the command body; both are reset onto the same array on each call. A
 * TimestampAdjuster is kept across calls and rebuilt whenever the buffer's time offset changes. It
 * converts 33-bit splice times into playback positions for time-signal and insert commands.
 * Unknown command types yield an empty AdType.
 */
package scte35;

import app.dispatch.BitReader;
import app.dispatch.ByteReader;
import app.dispatch.TimestampAdjuster;

import decoding.BufferDecoder;
import decoding.MetadataBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import playback.AdType;

public final class SpliceCommandParser extends BufferDecoder {
    /**
     * Null until the first decode, then replaced whenever inputBuffer.timeOffset stops matching
     * the adjuster's timestampOffset.
     */
    public TimestampAdjuster timestampAdjuster;
    /**
     * Both readers are reused across calls and reset on each decode, so no read position carries
     * over from an earlier buffer.
     */
    public final ByteReader byteReader = new ByteReader();
    public final BitReader bitReader = new BitReader();

    @Override
    public final AdType decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
        ByteReader byteReader = this.byteReader;
        BitReader bitReader = this.bitReader;
        TimestampAdjuster currentAdjuster = this.timestampAdjuster;
        // Recreate the adjuster when the buffer's time offset no longer matches it.
        resetAdjuster: {
            if (currentAdjuster != null) {
                long timeOffset = inputBuffer.timeOffset;
                long adjusterOffset;
                // The offset is read while holding the adjuster's monitor.
                synchronized (currentAdjuster) {
                    adjusterOffset = currentAdjuster.timestampOffset;
                }
                if (timeOffset == adjusterOffset) {
                    break resetAdjuster;
                }
            }
            // The new adjuster is built from the sample time and then given sampleTime minus
            // timeOffset; for example, sampleTime 5000 and offset 1000 pass 4000.
            long sampleTime = inputBuffer.sampleTime;
            this.timestampAdjuster = new TimestampAdjuster(sampleTime);
            this.timestampAdjuster.adjustSampleTimestamp(inputBuffer.sampleTime - inputBuffer.timeOffset);
        }
        // Both readers start at index 0 of the backing array and stop at the buffer's limit, so
        // the section must begin at the start of the array.
        byte[] data = buffer.array();
        int limit = buffer.limit();
        byteReader.reset(data, limit);
        bitReader.reset(data, limit);
        // The 39 skipped bits are the SCTE-35 header fields from table_id through
        // encryption_algorithm (8+1+1+2+12+8+1+6). The next 33 bits are pts_adjustment.
        bitReader.skipBits(39);
        // The single top bit is shifted above the 32 low bits, which are masked as unsigned. For
        // example, a top bit of 1 with low bits 0 gives 4294967296.
        long ptsAdjustment = (long) bitReader.readBits(1) << 32 | (bitReader.readBits(32) & 0xFFFFFFFFL);
        bitReader.skipBits(20);
        // These 12 bits follow the 20 skipped bits (cw_index and tier in the SCTE-35 layout), and
        // they are used only to bound the private bytes.
        int sectionLength = bitReader.readBits(12);
        int commandType = bitReader.readBits(8);
        // 39+33+20+12+8 = 112 bits, which is 14 bytes, so the byte reader now sits at the first
        // byte of the command body.
        byteReader.skipBytes(14);
        SpliceCommand spliceCommand;
        // Command types: 0 null, 255 private, 4 schedule, 5 insert, 6 time signal.
        if (commandType != 0) {
            if (commandType != 255) {
                if (commandType != 4) {
                    if (commandType != 5) {
                        if (commandType != 6) {
                            // A null command becomes an AdType with no entries at the end of the
                            // method.
                            spliceCommand = null;
                        } else {
                            TimestampAdjuster adjuster = this.timestampAdjuster;
                            // The splice time is parsed with the PTS adjustment and then converted
                            // by the current adjuster into a playback position.
                            long ptsTime = TimeSignalCommand.parseTimeSignal(ptsAdjustment, byteReader);
                            long playbackPositionUs = adjuster.adjustTimestamp(ptsTime);
                            spliceCommand = new TimeSignalCommand(ptsTime, playbackPositionUs);
                        }
                    } else {
                        TimestampAdjuster adjuster = this.timestampAdjuster;
                        // Skips the 4-byte event id. The top bit of the following byte is the
                        // cancel indicator.
                        byteReader.readUnsignedInt();
                        boolean cancelIndicator = (byteReader.readUnsignedByte() & 0x80) != 0;
                        List spliceEvents = Collections.EMPTY_LIST;
                        long programSplicePts;
                        if (!cancelIndicator) {
                            int flags = byteReader.readUnsignedByte();
                            boolean programSpliceFlag = (flags & 0x40) != 0;
                            boolean durationFlag = (flags & 0x20) != 0;
                            boolean spliceImmediateFlag = (flags & 0x10) != 0;
                            // A program-level time is read only when the program flag is set and
                            // the splice is not immediate. Otherwise the value is
                            // -9223372036854775807L, the same value parseTimeSignal returns when
                            // no time is specified.
                            programSplicePts = programSpliceFlag && !spliceImmediateFlag ? TimeSignalCommand.parseTimeSignal(ptsAdjustment, byteReader) : -9223372036854775807L;
                            if (!programSpliceFlag) {
                                // In component mode, each component has a 1-byte tag and, unless
                                // the splice is immediate, a splice time. Each time is passed to
                                // the adjuster, but the events created here hold no data.
                                int componentCount = byteReader.readUnsignedByte();
                                ArrayList spliceEventList = new ArrayList<>(componentCount);
                                for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                                    byteReader.readUnsignedByte();
                                    adjuster.adjustTimestamp(!spliceImmediateFlag ? TimeSignalCommand.parseTimeSignal(ptsAdjustment, byteReader) : -9223372036854775807L);
                                    spliceEventList.add(new SpliceInsertCommand.SpliceInsertEvent());
                                }
                                spliceEvents = spliceEventList;
                            }
                            // The duration field is 1 + 4 bytes, which are read only to advance
                            // past them.
                            if (durationFlag) {
                                byteReader.readUnsignedByte();
                                byteReader.readUnsignedInt();
                            }
                            // The trailing 2 + 1 + 1 bytes are read without being kept, which
                            // leaves the reader after the insert body.
                            byteReader.readUnsignedShort();
                            byteReader.readUnsignedByte();
                            byteReader.readUnsignedByte();
                        } else {
                            programSplicePts = -9223372036854775807L;
                        }
                        // The program time is converted whichever branch set it, including when it
                        // is the no-time value.
                        long programSplicePlaybackPositionUs = adjuster.adjustTimestamp(programSplicePts);
                        spliceCommand = new SpliceInsertCommand(spliceEvents, programSplicePts, programSplicePlaybackPositionUs);
                    }
                } else {
                    // For a schedule, each event has a 4-byte id, a cancel byte and, if not
                    // cancelled, a flag byte. Program mode reads one 4-byte time, while component
                    // mode reads a 1-byte tag and a 4-byte time per component. None of these times
                    // go through the adjuster.
                    int scheduleEventCount = byteReader.readUnsignedByte();
                    ArrayList spliceScheduleEventList = new ArrayList<>(scheduleEventCount);
                    for (int eventIndex = 0; eventIndex < scheduleEventCount; eventIndex++) {
                        byteReader.readUnsignedInt();
                        boolean cancelIndicator = (byteReader.readUnsignedByte() & 0x80) != 0;
                        ArrayList spliceEntries = new ArrayList<>();
                        if (!cancelIndicator) {
                            int flags = byteReader.readUnsignedByte();
                            boolean programSpliceFlag = (flags & 0x40) != 0;
                            boolean durationFlag = (flags & 0x20) != 0;
                            if (programSpliceFlag) {
                                byteReader.readUnsignedInt();
                            }
                            if (!programSpliceFlag) {
                                int componentCount = byteReader.readUnsignedByte();
                                spliceEntries = new ArrayList<>(componentCount);
                                for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                                    byteReader.readUnsignedByte();
                                    byteReader.readUnsignedInt();
                                    spliceEntries.add(new SpliceScheduleCommand.SpliceEntry());
                                }
                            }
                            if (durationFlag) {
                                byteReader.readUnsignedByte();
                                byteReader.readUnsignedInt();
                            }
                            byteReader.readUnsignedShort();
                            byteReader.readUnsignedByte();
                            byteReader.readUnsignedByte();
                        }
                        spliceScheduleEventList.add(new SpliceScheduleCommand.SpliceScheduleEvent(spliceEntries));
                    }
                    spliceCommand = new SpliceScheduleCommand(spliceScheduleEventList);
                }
            } else {
                long identifier = byteReader.readUnsignedInt();
                // The private bytes follow the 14-byte section header and the 4-byte identifier.
                int length = Math.max(0, Math.min(sectionLength - 4, limit - 18));
                // The length is clamped to both the 12-bit value minus the 4 identifier bytes and
                // the bytes left after byte 18. For example, a value of 20 with limit 40 gives
                // min(16, 22) = 16, and a value below 4 gives 0.
                byte[] privateBytes = new byte[length];
                byteReader.readBytes(privateBytes, 0, length);
                spliceCommand = new PrivateCommand(identifier, ptsAdjustment);
            }
        } else {
            spliceCommand = new SpliceNullCommand();
        }
        // Unknown command types reach this point with null.
        if (spliceCommand == null) {
            return new AdType(new AdType.Entry[0]);
        }
        return new AdType(new AdType.Entry[]{spliceCommand});
    }
}
