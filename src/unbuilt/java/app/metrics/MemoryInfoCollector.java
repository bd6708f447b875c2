/*
 * Holds handles for reading device and process memory: the activity manager, a memory info
 * snapshot filled once at construction, and the Java runtime.
 */
package app.metrics;

import android.app.ActivityManager;
import android.content.Context;

import perf.logging.PerfLogger;

public final class MemoryInfoCollector {
    public final ActivityManager activityManager;
    public final Context context;
    public final ActivityManager.MemoryInfo memoryInfo;
    public final Runtime runtime = Runtime.getRuntime();

    static {
        // Loading the class obtains the logger singleton before any instance is built.
        PerfLogger.getInstance();
    }

    public MemoryInfoCollector(Context context) {
        this.context = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        this.activityManager = activityManager;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        this.memoryInfo = memoryInfo;
        // The snapshot is taken only here, so memoryInfo reflects construction time; nothing in
        // this class updates it.
        activityManager.getMemoryInfo(memoryInfo);
    }
}
