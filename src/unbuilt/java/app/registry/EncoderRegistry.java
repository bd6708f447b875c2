/*
 * Stores encoders in registration order and looks up the one that handles a data class.
 */
package app.registry;

import app.codec.ResultEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class EncoderRegistry {

  public final ArrayList entries = new ArrayList();

  @Nullable
  public synchronized <Z> ResultEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
    int count = entries.size();
    for (int i = 0; i < count; i++) {
      EncoderEntry entry = (EncoderEntry) entries.get(i);
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        return (ResultEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  public static final class EncoderEntry<T> {

    public final Class<T> dataClass;
    public final ResultEncoder<T> encoder;

    public EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResultEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }
}
