/*
 * Holds an ordered list of entries, each pairing a data class with its factory.
 */
package app.registry;

import androidx.annotation.NonNull;

import app.codec.EntryFactory;

import java.util.ArrayList;

public final class EntryRegistry {

  public final ArrayList entries = new ArrayList<>();

  /**
   * Pairs one data class with the factory for it.
   */
  public static final class TypedEntry<T> {

    public final EntryFactory<T> factory;
    public final Class<T> dataClass;

    public TypedEntry(@NonNull Class<T> dataClass, @NonNull EntryFactory<T> factory) {
      this.dataClass = dataClass;
      this.factory = factory;
    }
  }
}
