/*
 * Turns one object into a JSON string. encode builds a fresh JsonValueWriter over a StringWriter
 * from the config's encoder maps, fallback encoder and null-skipping flag, writes the object
 * through encodeValue, flushes, and returns the buffered text.
 */
package encoding.json;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.io.StringWriter;

/** Firebase Encoder version of JsonWriter which encodes objects to JSON. */
public final class JsonDataEncoder implements DataEncoder {
  public final JsonEncoderConfig config;

  public JsonDataEncoder(JsonEncoderConfig config) {
    this.config = config;
  }

  @Override
  public String encode(@NonNull Object obj) {
    StringWriter stringWriter = new StringWriter();
    try {
      // A new writer per call means no JSON state is carried between encode calls, while the
      // config's maps are shared by reference.
      JsonValueWriter jsonWriter =
              new JsonValueWriter(
                      stringWriter,
                      config.objectEncoders,
                      config.valueEncoders,
                      config.fallbackEncoder,
                      config.ignoreNullValues);
      jsonWriter.encodeValue(obj);
      jsonWriter.checkOpen();
      // Flushes the JsonWriter so the StringWriter holds everything written before toString reads
      // it.
      jsonWriter.jsonWriter.flush();
    } catch (IOException e) {
      // should not happen
    }
    // If an IOException was caught above, the text written up to that point is still returned.
    return stringWriter.toString();
  }
}
