/*
 * Supplies new ConcurrentHashMap instances as an object constructor and acts as a listener event,
 * with two static helpers for a count warning and a layout rule. The chosen constructor sets kind
 * to 0, 2 or 3, and only invoke reads it.
 */
package metrics.adapters;

import analytics.AnalyticsCallback;

import android.widget.RelativeLayout;

import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import media.LoadData;

import model.LoadInfo;

import util.ListenerList;
import util.Logger;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapFactory
        implements Listeners.Event, ListenerList.Event, ObjectConstructor {
    public final int kind;

    public ConcurrentMapFactory() {
        kind = 3;
    }

    public static void warnWithCount(int count, String message, String tag) {
        // Appends the count to the message, so message "retries: " with count 3 logs "retries: 3"
        // under tag.
        Logger.warn(tag, new StringBuilder(message).append(count).toString());
    }

    public static void addHashRule(String value, int start, RelativeLayout.LayoutParams params, int verb) {
        // The rule's anchor is the hash of the suffix starting at start; a start beyond the
        // string's length throws StringIndexOutOfBoundsException.
        params.addRule(verb, value.substring(start).hashCode());
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }

    @Override
    public void invoke(Object o) {
        switch (kind) {
            case 0:
                PlaybackListener listener = (PlaybackListener) o;
                return;
            default:
                AnalyticsCallback listener2 = (AnalyticsCallback) o;
                return;
        }
    }

    public ConcurrentMapFactory(PlaybackListener.EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData) {
        kind = 0;
    }

    public ConcurrentMapFactory(AnalyticsCallback.EventInfo eventInfo, boolean flag) {
        kind = 2;
    }
}
