package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} to which listeners can be attached.
 *
 * @param <V> the result type returned by this future's {@code get} method
 */
public interface ListenableFuture<V> extends Future<V> {
	/**
	 * Registers a listener to be run on the given executor.
	 *
	 * @param listener the listener to run.
	 * @param executor the executor to run the listener in.
	 */
	void addListener(Runnable listener, Executor executor);
}
