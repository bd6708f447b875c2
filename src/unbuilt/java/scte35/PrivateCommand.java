/*
 * Value object for a private splice command: it keeps the 32-bit identifier and the section's PTS
 * adjustment. The private payload bytes are consumed by the parser but not stored here.
 */
package scte35;

public final class PrivateCommand extends SpliceCommand {
    public final long identifier;
    public final long ptsAdjustment;

    public PrivateCommand(long identifier, long ptsAdjustment) {
        this.ptsAdjustment = ptsAdjustment;
        this.identifier = identifier;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 PrivateCommand { ptsAdjustment=");
        sb.append(ptsAdjustment);
        sb.append(", identifier= ");
        sb.append(identifier);
        sb.append(" }");
        return sb.toString();
    }
}
