/*
 * Delivers a completed future's result to a callback. FutureCallbackRunner must run only after the
 * future is done, because getUninterruptibly rejects an unfinished one. It reports a
 * FailedFuture's stored failure directly. Otherwise it reads the value and routes it to onSuccess,
 * or to onFailure after unwrapping an ExecutionException.
 */
package app.concurrent;

import internal.FailedFuture;
import strings.MessageTemplates;
import support.BaseHelper;
import util.ToStringHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Futures extends BaseHelper {

    public static final class FutureCallbackRunner<V> implements Runnable {

        public final FutureCallback<? super V> callback;

        public final Future<V> future;

        public FutureCallbackRunner(ListenableFuture listenableFuture, FutureCallback futureCallback) {
            this.future = listenableFuture;
            this.callback = futureCallback;
        }

        @Override
        public final void run() {
            Future<V> future = this.future;
            // A FailedFuture with a non-null failure is reported without calling get; a null
            // failure falls through to the normal read.
            if (future instanceof FailedFuture) {
                Throwable care = ((FailedFuture) future).getFailure();
                if (care != null) {
                    this.callback.onFailure(care);
                    return;
                }
            }
            V value;
            try {
                value = Futures.getUninterruptibly(future);
            } catch (ExecutionException e) {
                // Passes the underlying cause rather than the wrapper, so callbacks see the
                // original exception.
                this.callback.onFailure(e.getCause());
                return;
            } catch (Throwable th) {
                this.callback.onFailure(th);
                return;
            }
            // Called outside the try, so an exception thrown by onSuccess is not reported again
            // through onFailure.
            this.callback.onSuccess(value);
        }

        public final String toString() {
            ToStringHelper.Builder builder = new ToStringHelper.Builder(FutureCallbackRunner.class.getSimpleName());
            ToStringHelper.Builder.ValueHolder valueHolder = new ToStringHelper.Builder.ValueHolder();
            builder.tail.next = valueHolder;
            builder.tail = valueHolder;
            valueHolder.value = this.callback;
            return builder.toString();
        }
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        // Precondition: the future is already done, so the get below cannot block indefinitely.
        if (!future.isDone()) {
            throw new IllegalStateException(MessageTemplates.format("Future was expected to be done: %s", future));
        }
        boolean interrupted = false;
        // Retries get after an interrupt instead of giving up, then restores the thread's
        // interrupt flag before returning or rethrowing, so callers still see the interrupt.
        while (true) {
            try {
                Object obj = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return (V) obj;
            } catch (InterruptedException unused) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }
}
