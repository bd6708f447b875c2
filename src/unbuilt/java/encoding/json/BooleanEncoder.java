/*
 * Firebase ValueEncoder that writes a Boolean as a bare JSON true or false through the context's
 * add(boolean).
 */
package encoding.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
  @Override
  public void encode(Boolean bool, ValueEncoderContext ctx) throws IOException {
    ctx.add(bool);
  }
}
