/*
 * Provides one process-wide logger that writes to Android's log under a fixed tag only while
 * enabled is true; enabled starts false, so nothing is logged until it is set. The logger and its
 * delegate are each created lazily and shared.
 */
package perf.logging;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
    /**
     * volatile so the double-checked getInstance sees a fully built logger without taking the lock
     * on every call.
     */
    public static volatile PerfLogger instance = null;
    public final PerfLoggerDelegate delegate;
    public boolean enabled = false;

    public PerfLogger() {
        PerfLoggerDelegate shared;
        // Locks on the delegate class so concurrent constructors end up sharing one delegate.
        synchronized (PerfLoggerDelegate.class) {
            if (PerfLoggerDelegate.instance == null) {
                PerfLoggerDelegate.instance = new PerfLoggerDelegate();
            }
            shared = PerfLoggerDelegate.instance;
        }
        this.delegate = shared;
    }

    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public final void infoFormat(String msg, Object... args) {
        // Locale.ENGLISH keeps number formatting the same on every device, and the message is only
        // formatted when enabled.
        if (this.enabled) Log.i("FirebasePerformance", String.format(Locale.ENGLISH, msg, args));
    }

    public final void errorFormat(String msg, Object... args) {
        if (this.enabled) Log.e("FirebasePerformance", String.format(Locale.ENGLISH, msg, args));
    }

    public final void warn(String msg) {
        if (this.enabled) Log.w("FirebasePerformance", msg);
    }

    public final void warnFormat(String msg, Object... args) {
        if (this.enabled) Log.w("FirebasePerformance", String.format(Locale.ENGLISH, msg, args));
    }

    public final void debug(String msg) {
        if (this.enabled) Log.d("FirebasePerformance", msg);
    }

    public final void debugFormat(String msg, Object... args) {
        if (this.enabled) Log.d("FirebasePerformance", String.format(Locale.ENGLISH, msg, args));
    }
}
