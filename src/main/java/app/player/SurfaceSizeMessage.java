/*
 * Builds a surface-change log message from the stored width and height, formatted only when
 * invoked, by passing both numbers, two labels and an empty suffix to the shared formatter.
 */
package app.player;

import app.functions.NullaryFunction;
import gesture.DoubleTapFormatter;

public final class SurfaceSizeMessage implements NullaryFunction {
    public final int width;
    public final int height;

    public SurfaceSizeMessage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke() {
        return DoubleTapFormatter.concatIntsAndStrings(width, height, "onSurfaceChanged: w = ", ",h = ", "");
    }
}
