/*
 * Groups converter entries under string keys and finds which resource classes a model class can
 * convert to. keys keeps each key once, in order of first request, and entriesByKey holds each
 * key's list. Both methods lock the registry, and matches are reported in key order, then entry
 * order.
 */
package app.registry;

import app.codec.Converter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ModelRegistry {

  public final ArrayList keys = new ArrayList<>();
  public final HashMap entriesByKey = new HashMap<>();

  @NonNull
  public synchronized List<ConverterEntry<?, ?>> getOrCreateEntries(@NonNull String key) {
    // contains keeps a key from being listed twice when it is requested again.
    if (!keys.contains(key)) {
      keys.add(key);
    }

    List entries = (List) entriesByKey.get(key);
    if (entries == null) {
      entries = new ArrayList();
      entriesByKey.put(key, entries);
    }
    return entries;
  }

  @NonNull
  public synchronized ArrayList findRegisteredClasses(
      @NonNull Class modelClass, @NonNull Class resourceClass) {
    ArrayList result = new ArrayList();
    for (Object keyObject : keys) {
      String key = (String) keyObject;
      List entries = (List) entriesByKey.get(key);
      // Skips a key that has no list mapped.
      if (entries == null) {
        continue;
      }
      for (Object entryObject : entries) {
        ConverterEntry entry = (ConverterEntry) entryObject;
        // The entry must accept the model class, and its resource class must be the requested
        // class or a subtype of it. For example, an entry (Object, String) matches the query
        // (Integer, CharSequence).
        boolean matches = entry.dataClass.isAssignableFrom(modelClass)
            && resourceClass.isAssignableFrom(entry.resourceClass);
        // Adds each resource class once, even when several entries share it.
        if (matches && !result.contains(entry.resourceClass)) {
          result.add(entry.resourceClass);
        }
      }
    }
    return result;
  }

  public static final class ConverterEntry<T, R> {

    public final Class<T> dataClass;
    public final Class<R> resourceClass;
    public final Converter<T, R> converter;

    public ConverterEntry(
        @NonNull Class<T> dataClass,
        @NonNull Class<R> resourceClass,
        Converter<T, R> converter) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.converter = converter;
    }
  }
}
