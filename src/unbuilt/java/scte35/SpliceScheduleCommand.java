/*
 * Result of a splice schedule: an unmodifiable view of its events, each of which holds an
 * unmodifiable view of its component entries. Entries carry no fields, so only their counts
 * reflect the parsed section.
 */
package scte35;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceScheduleCommand extends SpliceCommand {
    public final List<SpliceScheduleEvent> spliceEvents;

    public SpliceScheduleCommand(ArrayList spliceEvents) {
        this.spliceEvents = Collections.unmodifiableList(spliceEvents);
    }

    public static final class SpliceEntry {
    }

    public static final class SpliceScheduleEvent {
        public final List<SpliceEntry> spliceEntries;

        public SpliceScheduleEvent(ArrayList spliceEntries) {
            this.spliceEntries = Collections.unmodifiableList(spliceEntries);
        }
    }
}
