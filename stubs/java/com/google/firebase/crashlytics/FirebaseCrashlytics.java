// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase SDK, not served here).
// Nothing is sent: custom keys are kept in memory and each recorded exception is written to logcat
// (tag "FirebaseCrashlytics") together with the keys set so far.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A later value for the same key replaces the earlier one. */
    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }

    /** A null throwable is ignored. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        String keys;
        synchronized (customKeys) {
            keys = customKeys.toString();
        }
        Log.w(TAG, "Non-fatal exception recorded, keys=" + keys, throwable);
    }
}
