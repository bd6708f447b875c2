/*
 * Implements several factory and hook interfaces, each method building or forwarding one thing: a
 * one-element extractor array, a new ArrayDeque, a registry-built component or a log message. Only
 * create reads kind, which is set by the int constructor or to 0 by the event constructor.
 */
package metrics.adapters;

import com.synerix.android.purchase2.data.repo.HttpManager;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import components.InstanceFactory;
import components.Registry;

import extract.ExtractorFactory;
import extract.StreamExtractor;

import frames.FrameExtractor;

import http.LoggingHook;

import java.util.ArrayDeque;

public final class ArrayDequeFactory
        implements Listeners.Event, InstanceFactory, LoggingHook.Sink, ObjectConstructor, ExtractorFactory {
    public final int kind;

    public ArrayDequeFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false; base 2, factor 31 and flag true
     * give (1231 + 2) * 31 = 38223, and large results wrap on int overflow.
     */
    public static int hashWithFlag(int base, int factor, boolean flag) {
        return (Boolean.hashCode(flag) + base) * factor;
    }

    @Override
    public StreamExtractor[] createExtractors() {
        return new StreamExtractor[]{new FrameExtractor()};
    }

    @Override
    public ArrayDeque construct() {
        return new ArrayDeque();
    }

    @Override
    public Object create(Registry registry) {
        switch (kind) {
            // Kind 1 uses the sessions registrar; every other kind, including 0, uses the
            // transport one.
            case 1:
                return FirebaseSessionsRegistrar.b(registry);
            default:
                return TransportRegistrar.a(registry);
        }
    }

    @Override
    public void invoke(Object o) {
        PlaybackListener listener = (PlaybackListener) o;
    }

    @Override
    public void log(String msg) {
        HttpManager.c(msg);
    }

    public ArrayDequeFactory(PlaybackListener.EventInfo eventInfo, boolean flag) {
        kind = 0;
    }
}
