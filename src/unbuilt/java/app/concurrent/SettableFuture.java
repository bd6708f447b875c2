/*
 * Public concrete form of FutureBase.Impl that adds no members of its own.
 */
package app.concurrent;

public final class SettableFuture<V> extends FutureBase.Impl<V> {
}
