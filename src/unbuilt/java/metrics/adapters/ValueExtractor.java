/*
 * Maps a keyed value to its value field and serves as a listener event whose expected listener
 * type depends on kind, which the event constructors set to 0 or 1 or the int constructor takes
 * directly.
 */
package metrics.adapters;

import analytics.AnalyticsCallback;

import common.Listeners;

import functions.Mapper;

import media.MediaInfo;

import model.KeyedValue;

import util.ListenerList;

public final class ValueExtractor
        implements Listeners.Event, ListenerList.Event, Mapper {
    public final int kind;

    public ValueExtractor(int kind) {
        this.kind = kind;
    }

    public static String concat(String first, String second, String third, String fourth) {
        // Plain concatenation, so a null part appears as the text null; "a", null, "b" and "c"
        // give "anullbc".
        return first + second + third + fourth;
    }

    @Override
    public Object apply(Object o) {
        return ((KeyedValue) o).value;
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

    public ValueExtractor(PlaybackListener.EventInfo eventInfo, MediaInfo mediaInfo) {
        kind = 0;
    }

    public ValueExtractor(AnalyticsCallback.EventInfo eventInfo, boolean flag) {
        kind = 1;
    }
}
