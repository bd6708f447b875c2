/*
 * Streams Java values as JSON through Android's JsonWriter while serving as both the object and
 * value context that Firebase encoders write into. encodeValue chooses a form by type in a fixed
 * order: null, Number, arrays with byte arrays as Base64 text, Collection, Map with String keys,
 * registered object encoder, registered value encoder, Enum, then the fallback encoder. Object
 * encoders call back into the add(FieldDescriptor, …) methods, which write a name then a value
 * inside the object that encodeValue opened, and nested values recurse through encodeField into
 * encodeValue.
 */
package encoding.json;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter
        implements ObjectEncoderContext, ValueEncoderContext {
  public final boolean open;
  public final JsonWriter jsonWriter;
  /**
   * Looked up by the exact runtime class in encodeValue; entries are cast to ObjectEncoder<Object>
   * when used.
   */
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;
  /**
   * When true, encodeField writes neither name nor value for a null field.
   */
  public final boolean ignoreNullValues;

  public JsonValueWriter(
          @NonNull Writer writer,
          @NonNull HashMap objectEncoders,
          @NonNull HashMap valueEncoders,
          FallbackEncoder fallbackEncoder,
          boolean ignoreNullValues) {
    this.open = true;
    this.jsonWriter = new JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  @NonNull
  @Override
  public ObjectEncoderContext add(
          @NonNull FieldDescriptor fieldDescriptor, @Nullable Object value) throws IOException {
    // Goes through encodeField, so null values follow the ignoreNullValues rule and non-null
    // values get the full type dispatch.
    encodeField(value, fieldDescriptor.getName());
    return this;
  }

  @NonNull
  @Override
  public ValueEncoderContext add(@Nullable String str) throws IOException {
    checkOpen();
    // Writes a bare string; StringEncoder and DateEncoder reach JSON through this overload.
    this.jsonWriter.value(str);
    return this;
  }

  @NonNull
  @Override
  public ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor,
                                  long value) throws IOException {
    // The primitive overloads write name and value directly and bypass encodeField; a primitive is
    // never null, so ignoreNullValues does not apply, and checkOpen runs before each of the two
    // writes.
    String name = fieldDescriptor.getName();
    checkOpen();
    jsonWriter.name(name);
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @NonNull
  @Override
  public ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor,
                                  int value) throws IOException {
    String name = fieldDescriptor.getName();
    checkOpen();
    jsonWriter.name(name);
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @NonNull
  @Override
  public ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor,
                                  boolean value) throws IOException {
    String name = fieldDescriptor.getName();
    checkOpen();
    jsonWriter.name(name);
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @NonNull
  @Override
  public ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor,
                                  double value) throws IOException {
    String name = fieldDescriptor.getName();
    checkOpen();
    jsonWriter.name(name);
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @NonNull
  @Override
  public ValueEncoderContext add(boolean bool) throws IOException {
    checkOpen();
    // Bare boolean for value encoders such as BooleanEncoder, written with no field name.
    this.jsonWriter.value(bool);
    return this;
  }

  @NonNull
  public JsonValueWriter encodeValue(@Nullable Object obj) throws IOException {
    // A null here always becomes JSON null; only encodeField applies ignoreNullValues, so null
    // array or collection elements are kept.
    if (obj == null) {
      jsonWriter.nullValue();
      return this;
    }
    // Every boxed Number is written here before any registered encoder is consulted, so a Number
    // subclass cannot be given a custom encoder.
    if (obj instanceof Number) {
      jsonWriter.value((Number) obj);
      return this;
    }

    if (obj.getClass().isArray()) {
      // A byte array becomes one Base64 string without line breaks instead of a JSON array; for
      // example the bytes 0x00 0x01 give "AAE=".
      if (obj instanceof byte[]) {
        byte[] bytes = (byte[]) obj;
        checkOpen();
        jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        return this;
      }
      // Primitive int, long, double and boolean arrays are written element by element; Number[]
      // and Object[] elements recurse through encodeValue, so nested arrays, maps and null
      // elements are handled.
      jsonWriter.beginArray();
      if (obj instanceof int[]) {
        for (int i : (int[]) obj) {
          jsonWriter.value(i);
        }
      } else if (obj instanceof long[]) {
        for (long i : (long[]) obj) {
          checkOpen();
          jsonWriter.value(i);
        }
      } else if (obj instanceof double[]) {
        for (double i : (double[]) obj) {
          this.jsonWriter.value(i);
        }
      } else if (obj instanceof boolean[]) {
        for (boolean b : (boolean[]) obj) {
          this.jsonWriter.value(b);
        }
      } else if (obj instanceof Number[]) {
        for (Number number : (Number[]) obj) {
          encodeValue(number);
        }
      } else {
        for (Object obj2 : (Object[]) obj) {
          encodeValue(obj2);
        }
      }
      jsonWriter.endArray();
      return this;
    }

    // Collections become JSON arrays in iteration order; for example a list of 1 and "a" writes
    // [1,"a"].
    if (obj instanceof Collection) {
      Collection<?> collection = (Collection<?>) obj;
      jsonWriter.beginArray();
      for (Object element : collection) {
        encodeValue(element);
      }
      jsonWriter.endArray();
      return this;
    }
    // Maps become JSON objects in entrySet order, and each value passes through encodeField, so
    // ignoreNullValues can drop entries whose value is null.
    if (obj instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) obj;
      jsonWriter.beginObject();
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        Object key = entry.getKey();
        try {
          encodeField(entry.getValue(), (String) key);
        } catch (ClassCastException e) {
          throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
        }
      }
      jsonWriter.endObject();
      return this;
    }

    // Object encoders are checked before value encoders, and the enclosing JSON object is opened
    // and closed here, so encoder.encode only adds fields.
    ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
    if (encoder != null) {
      jsonWriter.beginObject();
      encoder.encode(obj, this);
      jsonWriter.endObject();
      return this;
    }

    // A value encoder writes one bare value with no surrounding object, through add(String) or
    // add(boolean).
    ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(obj.getClass());
    if (valueEncoder != null) {
      valueEncoder.encode(obj, this);
      return this;
    }

    // An enum with no registered encoder writes its number if it implements NumberedEnum, so
    // getNumber() returning 3 writes 3; otherwise it writes name() as a string.
    if (obj instanceof Enum) {
      if (obj instanceof NumberedEnum) {
        int number = ((NumberedEnum) obj).getNumber();
        checkOpen();
        this.jsonWriter.value(number);
        return this;
      }
      String name = ((Enum<?>) obj).name();
      checkOpen();
      this.jsonWriter.value(name);
      return this;
    }
    // Anything left over is wrapped in an object and handed to the fallback encoder;
    // FallbackEncoder throws EncodingException naming the class.
    jsonWriter.beginObject();
    fallbackEncoder.encode(obj, this);
    jsonWriter.endObject();
    return this;
  }

  @NonNull
  public JsonValueWriter encodeField(@Nullable Object obj, @NonNull String str) throws IOException {
    // With ignoreNullValues set, a null field writes nothing, so the key is absent; for example a
    // null title is left out instead of written as "title": null.
    if (ignoreNullValues) {
      if (obj != null) {
        checkOpen();
        jsonWriter.name(str);
        encodeValue(obj);
      }
      return this;
    }
    // Without the flag the name is always written, and a null value becomes JSON null.
    checkOpen();
    jsonWriter.name(str);
    if (obj != null) {
      encodeValue(obj);
    } else {
      jsonWriter.nullValue();
    }
    return this;
  }

  /**
   * Runs before writes and throws IllegalStateException when open is false, rejecting any further
   * use of this context.
   */
  public void checkOpen() throws IOException {
    if (!open) {
      throw new IllegalStateException(
              "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
