/*
 * Provides new LinkedHashMap instances, which keep insertion order, plus a rule that never matches
 * and a text helper.
 */
package metrics.adapters;

import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import filters.RuleSet;

import java.util.LinkedHashMap;

public final class LinkedMapFactory implements Listeners.Event, ObjectConstructor, RuleSet.Rule {
    /**
     * Appends to the builder and returns its whole text, so earlier content stays; an empty
     * builder with 3, 4, "v" and "." gives "v3.4".
     */
    public static String build(int first, int second, String prefix, String separator, StringBuilder builder) {
        builder.append(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }

    @Override
    public LinkedHashMap construct() {
        return new LinkedHashMap();
    }

    @Override
    public void invoke(Object o) {
        PlaybackListener listener = (PlaybackListener) o;
    }

    @Override
    public boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        return false;
    }
}
