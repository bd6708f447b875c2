/*
 * When invoked, passes the stored what and extra codes and the labels "what:" and ", extra = " to
 * DoubleTapFormatter.concatIntsAndStrings.
 */
package app.player;

import app.functions.NullaryFunction;

import gesture.DoubleTapFormatter;

public final class WhatExtraMessageSupplier implements NullaryFunction {
    public final int $what;
    public final int $extra;

    public WhatExtraMessageSupplier(int i, int i2) {
        this.$what = i;
        this.$extra = i2;
    }

    @Override
    public final Object invoke() {
        return DoubleTapFormatter.concatIntsAndStrings(this.$what, this.$extra, "what:", ", extra = ", "");
    }
}
