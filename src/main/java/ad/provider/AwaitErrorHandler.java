/*
 * Callback that takes a Throwable and replaces the value of the provider's state flow with
 * LoadState.Failed wrapping that error, then returns Unit.
 */
package ad.provider;

import ad.state.LoadState;
import kotlin.Unit;
import app.functions.ArgFunction1;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Publishes a failed load state carrying the received error.
 */
public final class AwaitErrorHandler implements ArgFunction1 {
    public final AdProvider state;

    public AwaitErrorHandler(AdProvider state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        MutableStateFlow flow = state.state;
        LoadState.Failed failed = new LoadState.Failed(error);
        // Setting the value overwrites whatever state was current, so collectors of the flow next
        // see the failure.
        flow.setValue(failed);
        return Unit.INSTANCE;
    }
}
