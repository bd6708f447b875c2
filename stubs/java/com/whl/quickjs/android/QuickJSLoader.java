// Stand-in for com.whl.quickjs.android.QuickJSLoader (QuickJS for Android, not served here): the engine runs
// on Mozilla Rhino, a plain Java library, so there is no native library to load and init has nothing to do.
package com.whl.quickjs.android;

public final class QuickJSLoader {
    private QuickJSLoader() {
    }

    public static void init() {
    }
}
