package metrics.adapters;

import android.os.Bundle;

/**
 * Builds the one-entry Bundles sent with analytics events, plus a log text helper.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    /**
     * A Bundle holding one string, for example of("site", "youtube.com").
     */
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle create(String key, String value) {
        return of(key, value);
    }

    public static Bundle createBundle(String key, String value) {
        return of(key, value);
    }

    public static Bundle bundleOf(String key, String value) {
        return of(key, value);
    }

    /**
     * For example, concatWithInt(3, "a(", "b", "): ", "(") gives a builder holding "a(b): 3(", left
     * open for the caller to append to.
     */
    public static StringBuilder concatWithInt(int number, String prefix, String value, String middle, String suffix) {
        return new StringBuilder(prefix).append(value).append(middle).append(number).append(suffix);
    }
}
