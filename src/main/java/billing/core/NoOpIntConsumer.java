/*
 * Callback that unboxes its Integer argument and returns Unit without using the value.
 */
package billing.core;

import kotlin.Unit;

import app.functions.ArgFunction1;

public final class NoOpIntConsumer implements ArgFunction1 {
    @Override
    public final Object invoke(Object arg) {
        ((Integer) arg).intValue();
        return Unit.INSTANCE;
    }
}
