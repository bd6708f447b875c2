package metrics.adapters;

import ad.provider.AdType;

import androidx.fragment.app.Fragment;

import com.applovin.impl.h5;
import com.applovin.impl.s3_2;
import com.applovin.impl.u3_2;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

import common.Listeners;

import extract.ExtractorFactory;
import extract.StreamExtractor;

import fn.Transform;

import formats.PacketExtractor;

import util.ListenerList;

import xml.Parser;

import org.xml.sax.Attributes;

public final class ExtractorAndAttributeAdapter
        implements Listeners.Event, ExtractorFactory, ListenerList.Event, Transform, s3_2.b_2 {
    public final int kind;

    public ExtractorAndAttributeAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the position of the matching element. The local name at index decides which element.
     */
    public static int elementOrdinal(Attributes attributes, int index) {
        return Parser.Element.fromName(attributes.getLocalName(index)).ordinal();
    }

    /**
     * The fragment's toString forms the middle; a null fragment prints as "null".
     */
    public static String describe(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * Returns the builder unconverted so callers can keep appending. The parts follow adType in
     * the order given.
     */
    public static StringBuilder describeAd(AdType adType, String first, String second, String third, String fourth) {
        return (new StringBuilder()).append(adType).append(first).append(second).append(third).append(fourth);
    }

    @Override
    public Object a(Object o) {
        return u3_2.b((Long) o);
    }

    @Override
    public Object apply(Object o) {
        return com.applovin.impl.sdk.ad.b_2.N((h5) o);
    }

    @Override
    public StreamExtractor[] createExtractors() {
        // Returns a new one-element array on every call.
        return new StreamExtractor[]{new PacketExtractor()};
    }

    @Override
    public void invoke(Object o) {
        switch (this.kind) {
            case 0:
                PlaybackListener listener = (PlaybackListener) o;
                return;
            // Every kind except 0 reports a release timeout by passing a new ExoPlaybackException
            // to the player's c method.
            default:
                com.google.android.exoplayer2.u_2.c_2 player =
                        (com.google.android.exoplayer2.u_2.c_2) o;
                ExoTimeoutException timeout = new ExoTimeoutException("Player release timed out.");
                player.c(new ExoPlaybackException(
                        2,
                        timeout,
                        1003));
                return;
        }
    }

    public ExtractorAndAttributeAdapter(PlaybackListener.EventInfo eventInfo, boolean flag) {
        kind = 0;
    }
}
