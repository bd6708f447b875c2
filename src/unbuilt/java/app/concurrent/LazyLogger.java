package app.concurrent;

import java.util.logging.Logger;

/**
 * Lazily creates the Logger named after FutureBase the first time it is requested, double-checking
 * under a lock so the Logger.getLogger call runs at most once.
 */
public final class LazyLogger {

    public final Object lock = new Object();

    public final String loggerName = FutureBase.class.getName();
    /**
     * Volatile so a thread reading outside the lock sees a fully published Logger.
     */
    public volatile Logger logger;

    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        // Second check under the lock stops two racing threads from both calling Logger.getLogger.
        synchronized (this.lock) {
            Logger logger2 = this.logger;
            if (logger2 != null) {
                return logger2;
            }
            Logger logger3 = Logger.getLogger(this.loggerName);
            this.logger = logger3;
            return logger3;
        }
    }
}
