/*
 * Combines a release hook, a transform, a registry-backed factory and a listener event in one
 * class. invoke reads kind: kind 0 only expects a PlaybackListener, and any other kind calls c0 on
 * a player object. The event constructor sets kind to 0, and the int constructor takes it as
 * given.
 */
package metrics.adapters;

import com.applovin.impl.h5;
import com.bytedance.sdk.openadsdk.core.ul$1;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import common.Listeners;

import components.InstanceFactory;
import components.Registry;

import decoding.DecodeStats;

import fn.Transform;

import util.ListenerList;

public final class PlayerReleaser
        implements Listeners.Event, androidx.media3.exoplayer.drm.b_2.b_3, ListenerList.Event, InstanceFactory,
        Transform {
    public final int kind;

    public PlayerReleaser(int kind) {
        this.kind = kind;
    }

    public static void putPair(int firstKey, ul$1 map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    @Override
    public Object apply(Object o) {
        return com.applovin.impl.sdk.ad.b_2.z((h5) o);
    }

    @Override
    public void invoke(Object o) {
        switch (this.kind) {
            case 0:
                // The cast is the only check for kind 0; an object that is not a PlaybackListener
                // throws ClassCastException.
                PlaybackListener listener = (PlaybackListener) o;
                return;
            default:
                com.google.android.exoplayer2.audio.a_2 audioAttributes = com.google.android.exoplayer2.audio.a_2.g;
                com.google.android.exoplayer2.u_2.c_2 player =
                        (com.google.android.exoplayer2.u_2.c_2) o;
                // Every kind other than 0 lands here, so kinds 1 and 5 both call c0.
                player.c0();
                return;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public Object create(Registry registry) {
        return FirebaseSessionsRegistrar.a(registry);
    }

    public PlayerReleaser(PlaybackListener.EventInfo eventInfo, DecodeStats stats) {
        kind = 0;
    }
}
