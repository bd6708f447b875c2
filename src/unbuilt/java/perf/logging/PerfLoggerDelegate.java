/*
 * Holds the shared delegate instance, which PerfLogger sets under a class lock, and makes results
 * that are already completed.
 */
package perf.logging;

import async.CompletableResult;

import base.LoggerBackend;

public final class PerfLoggerDelegate implements LoggerBackend {
    public static PerfLoggerDelegate instance = null;

    public static CompletableResult completedTask() {
        CompletableResult task = new CompletableResult(true);
        task.complete(null);
        return task;
    }
}
