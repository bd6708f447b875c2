/*
 * Serves as a listener-set event that reports a playback error to a player listener, with two
 * static helpers that join their arguments into text.
 */
package metrics.adapters;

import ad.provider.AdType;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ExtractorAndAttributeAdapter
        implements ListenerSet.Event {
    public final int kind;

    public ExtractorAndAttributeAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Uses string concatenation, so a null fragment appears as the text null; prefix "a", fragment
     * F and suffix "b" give "a" + F.toString() + "b".
     */
    public static String describe(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * Returns the builder rather than a string so callers can keep appending; a null adType is
     * appended as null.
     */
    public static StringBuilder describeAd(AdType adType, String first, String second, String third, String fourth) {
        return (new StringBuilder()).append(adType).append(first).append(second).append(third).append(fourth);
    }

    @Override
    public void invoke(Object o) {
        switch (this.kind) {
            // Every kind reports a release timeout by passing a new ExoPlaybackException
            // to the listener's onPlayerError.
            default:
                // The cast throws ClassCastException if the event is dispatched to an object that
                // is not a Player.Listener.
                Player.Listener player =
                        (Player.Listener) o;
                ExoTimeoutException timeout = new ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE);
                player.onPlayerError(ExoPlaybackException.createForUnexpected(
                        timeout,
                        PlaybackException.ERROR_CODE_TIMEOUT));
                return;
        }
    }
}
