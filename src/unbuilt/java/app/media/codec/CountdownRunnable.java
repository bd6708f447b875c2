/*
 * Runnable that, while holding the config's lock, decrements its remaining count and calls finish
 * when the count reaches exactly zero. It returns early if cancelled or while the count stays
 * positive. It stores an IllegalStateException once the count drops below zero.
 */
package app.media.codec;

/** Counts down the remaining work of a {@link ChannelConfig} and finishes it at zero. */
public final class CountdownRunnable implements Runnable {

    public final ChannelConfig owner;

    public CountdownRunnable(ChannelConfig channelConfig) {
        this.owner = channelConfig;
    }

    @Override
    public final void run() {
        ChannelConfig outer = owner;
        synchronized (outer.lock) {
            if (outer.cancelled) {
                return;
            }
            // For example, remaining 1 becomes 0 and finish runs; one more run makes it -1 and
            // records the error.
            long remaining = --outer.remaining;
            if (remaining > 0) {
                return;
            }
            if (remaining < 0) {
                IllegalStateException e = new IllegalStateException();
                synchronized (outer.lock) {
                    outer.error = e;
                }
            } else {
                outer.finish();
            }
        }
    }
}
