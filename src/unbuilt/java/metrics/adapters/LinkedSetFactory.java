/*
 * Supplies one-element extractor arrays holding a HeaderExtractor, new insertion-ordered
 * LinkedHashSets and a transport component built from a registry, and acts as a listener event.
 */
package metrics.adapters;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import components.InstanceFactory;
import components.Registry;

import extract.ExtractorFactory;
import extract.StreamExtractor;

import formats.HeaderExtractor;

import java.util.LinkedHashSet;

public final class LinkedSetFactory implements Listeners.Event, ExtractorFactory, ObjectConstructor, InstanceFactory {
    /**
     * Uses Boolean's text form, so prefix "on=" with true gives "on=true".
     */
    public static String appendFlag(String prefix, boolean flag) {
        return new StringBuilder(prefix).append(flag).toString();
    }

    @Override
    public StreamExtractor[] createExtractors() {
        // Builds a fresh array and extractor on each call, so callers do not share extractor
        // state.
        return new StreamExtractor[]{new HeaderExtractor()};
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }

    @Override
    public Object create(Registry registry) {
        return TransportRegistrar.c(registry);
    }

    @Override
    public void invoke(Object o) {
        PlaybackListener listener = (PlaybackListener) o;
    }
}
