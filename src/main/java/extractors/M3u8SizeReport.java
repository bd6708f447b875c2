/*
 * Gives the size of a parsed m3u8 list as log text through FormatHelper.concat; the stored mode
 * has no effect because the switch has only a default branch.
 */
package extractors;

import format.FormatHelper;
import app.functions.NullaryFunction;
import java.util.ArrayList;

public final class M3u8SizeReport implements NullaryFunction {
    public final int mode;
    public final ArrayList items;

    public M3u8SizeReport(int mode, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    public final Object invoke() {
        switch (this.mode) {
            default:
                return FormatHelper.concat(this.items.size(), "parse m3u8 format, size: ");
        }
    }
}
