/*
 * Returns one of four values picked by an int fixed at construction: a fixed string or a new
 * helper object.
 */
package app.player;

import app.functions.NullaryFunction;

import kotlin.Lazy;

import app.crypto.CryptoHelper;

import app.media.DialogHelper;

/**
 * Types 1 and 3 create new helper instances on every call, and nothing is cached.
 */
public final class AddMediaSupplier implements NullaryFunction {
    /**
     * Final, so every call on one instance takes the same branch.
     */
    public final int type;

    public AddMediaSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                Lazy lazy = LazyHolder.lazyValue;
                return "addPlayedMediaInfo";
            case 1:
                return new CryptoHelper();
            case 2:
                return "onCancel";
            // Negative types and any type above 2 land here and get a DialogHelper.
            default:
                return new DialogHelper();
        }
    }
}
