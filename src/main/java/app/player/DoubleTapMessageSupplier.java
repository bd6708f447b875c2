package app.player;

import app.functions.NullaryFunction;

import gesture.DoubleTapFormatter;

/**
 * Describes a double tap from the stored width, split, x and index, building the text only when
 * invoked.
 */
public final class DoubleTapMessageSupplier implements NullaryFunction {
    public final int $width;
    public final int $split;
    public final float $x;
    public final int $index;

    /**
     * The constructor order is width, x, split, index, which differs from the field order.
     */
    public DoubleTapMessageSupplier(int i, float f, int i2, int i3) {
        this.$width = i;
        this.$split = i2;
        this.$x = f;
        this.$index = i3;
    }

    @Override
    public final Object invoke() {
        // The cast truncates x toward zero, so an x of 540.7 appears as 540.
        return DoubleTapFormatter.concatIntsAndStrings(this.$width, this.$split, "onDoubleTap : width = ", ", split = ", ", x = ").append((int) this.$x).append(", index = ").append(this.$index).toString();
    }
}
