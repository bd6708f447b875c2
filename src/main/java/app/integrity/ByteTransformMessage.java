/*
 * Supplies a log message lazily: the integer given at construction is combined with a fixed prefix
 * by FormatHelper.format only when invoke() runs.
 */
package app.integrity;

import format.FormatHelper;
import app.functions.NullaryFunction;

public final class ByteTransformMessage implements NullaryFunction {
    public final int mode;

    public ByteTransformMessage(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        return FormatHelper.format(mode, "ByteTransformUtil, byteArray.length before: ");
    }
}
