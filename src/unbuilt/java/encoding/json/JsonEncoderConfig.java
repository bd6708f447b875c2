/*
 * Holds the encoder registry that JsonDataEncoder hands to JsonValueWriter: a map from class to
 * object encoder, a map from class to value encoder, a fallback encoder and a flag for dropping
 * null fields. The constructor seeds value encoders for String, Boolean and Date, and
 * registerEncoder adds object encoders. Each put into one map removes the same class from the
 * other, so these methods keep a class in only one map.
 */
package encoding.json;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/** Configuration object for JSON encoders. */
public final class JsonEncoderConfig implements EncoderConfig {

  public static final FallbackEncoder FALLBACK_ENCODER = new FallbackEncoder();

  public static final StringEncoder STRING_ENCODER = new StringEncoder();

  public static final BooleanEncoder BOOLEAN_ENCODER = new BooleanEncoder();

  public static final DateEncoder DATE_ENCODER = new DateEncoder();

  /**
   * Keyed by exact class, since JsonValueWriter looks up obj.getClass(); a subclass does not match
   * its parent's entry.
   */
  public final HashMap objectEncoders = new HashMap<>();
  public final HashMap valueEncoders = new HashMap<>();

  public final FallbackEncoder fallbackEncoder = FALLBACK_ENCODER;
  /**
   * When true, JsonValueWriter omits fields whose value is null instead of writing "name": null.
   */
  public boolean ignoreNullValues = false;

  public JsonEncoderConfig() {
    // Handle String, Boolean and Date by default.
    valueEncoders.put(String.class, STRING_ENCODER);
    objectEncoders.remove(String.class);
    valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
    objectEncoders.remove(Boolean.class);
    valueEncoders.put(Date.class, DATE_ENCODER);
    objectEncoders.remove(Date.class);
  }

  @NonNull
  @Override
  public EncoderConfig registerEncoder(@NonNull Class type, @NonNull ObjectEncoder encoder) {
    objectEncoders.put(type, encoder);
    // Dropping any value encoder for the same class keeps one mapping per class, so the registered
    // object encoder is the only one found.
    valueEncoders.remove(type);
    return this;
  }

  public static final class DateEncoder implements ValueEncoder<Date> {
    /**
     * Pattern gives date, a literal T, time with milliseconds and a literal Z; the UTC zone set
     * below makes that Z match the printed time.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(@NonNull Date date, @NonNull ValueEncoderContext ctx)
            throws IOException {
      String formatted;
      // SimpleDateFormat keeps mutable state and this instance is a shared static, so each format
      // call locks on it.
      synchronized (dateFormat) {
        formatted = dateFormat.format(date);
      }
      ctx.add(formatted);
    }
  }
}
