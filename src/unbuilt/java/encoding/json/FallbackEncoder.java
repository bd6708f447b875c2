package encoding.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Default JSON encoder to be used when no other mapping is found. */
public final class FallbackEncoder implements ObjectEncoder<Object> {
  @Override
  public void encode(Object object, ObjectEncoderContext ctx) {
    // Always throws, so encoding any type with no registered encoder fails the whole call with
    // that type's name.
    throw new EncodingException("Couldn't find encoder for type "
            + object.getClass().getCanonicalName());
  }
}
