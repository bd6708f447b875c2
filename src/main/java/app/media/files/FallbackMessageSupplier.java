/*
 * Holds nothing but the kind and returns a constant message on each call, so the same instance
 * always yields the same text.
 */
package app.media.files;

import app.functions.NullaryFunction;


/**
 * Kind 1 and every other kind return fixed log messages.
 */
public final class FallbackMessageSupplier implements NullaryFunction {

    public final int kind;

    public FallbackMessageSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                return "WebParentTag:: click2Download: 无法下载";
            default:
                return "fb sdk scheduleHDParse: failed";
        }
    }
}
