/*
 * Holds a parsed splice insert: its per-component events, the program-level splice time, and that
 * time converted to a playback position; toString reports only the two times. The event list is
 * wrapped as an unmodifiable view, so later changes to the list handed in would still show
 * through.
 */
package scte35;

import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public final List<SpliceInsertEvent> spliceEvents;
    public final long programSplicePlaybackPositionUs;
    public final long programSplicePts;

    public SpliceInsertCommand(List spliceEvents, long programSplicePts, long programSplicePlaybackPositionUs) {
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        this.spliceEvents = Collections.unmodifiableList(spliceEvents);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=");
        sb.append(programSplicePts);
        sb.append(", programSplicePlaybackPositionUs= ");
        sb.append(programSplicePlaybackPositionUs);
        sb.append(" }");
        return sb.toString();
    }

    public static final class SpliceInsertEvent {
    }
}
