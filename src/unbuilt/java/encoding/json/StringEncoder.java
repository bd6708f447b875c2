/*
 * Firebase ValueEncoder that writes a String as a bare JSON string through the context's
 * add(String).
 */
package encoding.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder<String> {
  @Override
  public void encode(String value, ValueEncoderContext ctx) throws IOException {
    ctx.add(value);
  }
}
