package app.encoding;

import ae.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Encodes objects with the encoders registered through an {@link ObjectEncoderBuilder}, using
 * {@code encode} and {@code encodeToBytes}.
 */
public class ObjectEncoder {
  private final Map<Class<?>, ae.d_2<? extends Object>> encoders;
  private final Map inlineEncoders;
  private final ae.d_2<Object> fallbackEncoder;

  /**
   * Builder class to create a new {@link ObjectEncoder} and register various
   * {@link ae.d_2}.
   */
  public static final class ObjectEncoderBuilder implements be.b_2 {
    /**
     * Used unless the builder is given another fallback. It throws ae.b_2 naming the object's
     * class, which reads "null" for classes with no canonical name.
     */
    private static final ae.d_2<Object> DEFAULT_FALLBACK_ENCODER =
        ObjectEncoderBuilder::missingEncoder;
    private final Map<Class<?>, ae.d_2<? extends Object>> encoders = new HashMap<>();
    private final Map inlineEncoders =
        new HashMap<>();
    private ae.d_2<Object> fallbackEncoder = DEFAULT_FALLBACK_ENCODER;

    private static void missingEncoder(Object object, e_2 context) {
      throw new ae.b_2(
          "Couldn't find encoder for type " + object.getClass().getCanonicalName());
    }

    /**
     * Builds a {@link ObjectEncoder} to be used for encoding.
     */
    public ObjectEncoder build() {
      // The maps are copied, so registrations made after build do not change an encoder that was
      // already built.
      return new ObjectEncoder(
          new HashMap<>(this.encoders), new HashMap<>(this.inlineEncoders), this.fallbackEncoder);
    }

    /**
     * Applies the given {@link be.a_2} to this {@link ObjectEncoderBuilder}.
     */
    public ObjectEncoderBuilder applyConfigurator(
        be.a_2 configurator) {
      configurator.configure(this);
      return this;
    }

    @Override
    public ObjectEncoderBuilder registerEncoder(
        Class type, ae.d_2 objectEncoder) {
      this.encoders.put(type, objectEncoder);
      // The last registration for a type wins, and it removes any inline encoder for that type, so
      // a type is never held in both maps.
      this.inlineEncoders.remove(type);
      return this;
    }
  }

  ObjectEncoder(
      Map<Class<?>, ae.d_2<? extends Object>> encoders,
      Map inlineEncoders,
      ae.d_2<Object> fallbackEncoder) {
    this.encoders = encoders;
    this.inlineEncoders = inlineEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  public static ObjectEncoderBuilder newBuilder() {
    return new ObjectEncoderBuilder();
  }

  /**
   * Encodes the given object using this configured {@link ObjectEncoder}.
   */
  public void encode(Object object, OutputStream outputStream) throws IOException {

    // Each call gets a new context, so nothing from an earlier encode is reused.
    EncodingContext encodingContext =
        new EncodingContext(outputStream, this.encoders, this.inlineEncoders, this.fallbackEncoder);
    encodingContext.encode(object);
  }

  /**
   * Encodes the given object using this configured {@link ObjectEncoder} to a {@code byte[]}.
   */
  public byte[] encodeToBytes(Object object) {

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Any IOException is dropped here, and whatever bytes were written before it are returned.
    try {
      encode(object, byteArrayOutputStream);
    } catch (IOException ignored) {
    }

    return byteArrayOutputStream.toByteArray();
  }
}
