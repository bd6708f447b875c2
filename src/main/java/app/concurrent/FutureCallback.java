/*
 * Receives the outcome of a future: onSuccess with its value, or onFailure with the cause.
 */
package app.concurrent;

public interface FutureCallback<V> {

    void onSuccess(V v);

    void onFailure(Throwable th);
}
