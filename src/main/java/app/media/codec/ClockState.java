/*
 * Mutable holder for a prepared flag plus start and end times.
 */
package app.media.codec;

@Deprecated
public final class ClockState {

    public boolean isPrepared;
    public long startTimeUs;
    public long endTimeUs;
}
