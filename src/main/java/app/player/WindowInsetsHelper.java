/*
 * Static helper that sets insets for the given type mask on a WindowInsets.Builder.
 */
package app.player;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }
}
