/*
 * Summarises a list of m3u8 entries by mode: modes 0 and 1 both report the list size through
 * FormatHelper.concat, and any other mode returns the value of the first entry.
 */
package extractors;

import format.FormatHelper;
import app.functions.NullaryFunction;
import app.media.M3u8Item;
import java.util.ArrayList;

public final class M3u8ListSummary implements NullaryFunction {
    public final int mode;
    public final ArrayList items;

    public M3u8ListSummary(int mode, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return FormatHelper.concat(this.items.size(), "parse m3u8 format, size: ");
            case 1:
                return FormatHelper.concat(this.items.size(), "parse m3u8 format, size: ");
            default:
                // This branch needs a non-empty list whose first element is an M3u8Item; an empty
                // list throws IndexOutOfBoundsException.
                return ((M3u8Item) this.items.get(0)).getValue();
        }
    }
}
