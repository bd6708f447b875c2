/*
 * Common base for parsed splice commands so they can sit in an AdType; the default toString names
 * the concrete subclass.
 */
package scte35;

import playback.AdType;

public abstract class SpliceCommand implements AdType.Entry {
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SCTE-35 splice command: type=");
        sb.append(getClass().getSimpleName());
        return sb.toString();
    }
}
