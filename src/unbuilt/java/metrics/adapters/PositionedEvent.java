/*
 * Carries an event time, an index and a time value to a playback listener's onPositionEvent; the
 * extra constructor argument is not stored.
 */
package metrics.adapters;

import common.Listeners;

public final class PositionedEvent implements Listeners.Event {
    public final PlaybackListener.EventInfo target;
    public final int index;
    public final long time;

    public PositionedEvent(PlaybackListener.EventInfo target, int index, long time, long extra) {
        this.target = target;
        this.index = index;
        this.time = time;
    }

    @Override
    public final void invoke(Object o) {
        PlaybackListener.EventInfo eventTime = this.target;
        long time = this.time;
        PlaybackListener listener = (PlaybackListener) o;
        // The fields are final, so one instance can be delivered to many listeners with identical
        // arguments.
        listener.onPositionEvent(eventTime, this.index, time);
    }
}
