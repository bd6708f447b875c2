/*
 * Holds state for caching decode chains: a shared chain over Object types, a map from cache keys
 * to chains, and an atomic slot for one cache key.
 */
package app.registry;

import display.DecodeChain;
import display.DecodeStep;

import app.collection.CompactMap;
import app.keys.CacheKey;
import app.transform.DefaultTransform;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class DecoderCache {

  // Shared chain on Object types made of a single step.
  public static final DecodeChain<?, ?, ?> EMPTY_CHAIN =
      new DecodeChain<>(
          Object.class, Object.class, Object.class,
          Collections.singletonList(
              new DecodeStep<>(Object.class, Object.class, Object.class,
                  Collections.emptyList(), new DefaultTransform<>(), null)),
          null);

  /**
   * Maps each cache key to the chain stored for it, and starts empty.
   */
  public final CompactMap<CacheKey, DecodeChain<?, ?, ?>> cache = new CompactMap<>();
  /**
   * Starts holding null, and an AtomicReference lets threads swap the key without a lock.
   */
  public final AtomicReference<CacheKey> reusableKey = new AtomicReference<>();

}
