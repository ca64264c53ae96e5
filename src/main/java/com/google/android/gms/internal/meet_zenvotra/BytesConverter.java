package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.GlobalState;

/** Converts between {@link SessionKey} and {@link GlobalState}. */
public final class BytesConverter implements Converter {

  /**
   * Never used; instances come from the tag constructor through the holder.
   */
  private BytesConverter() {
    throw null;
  }

  BytesConverter(ConstructorTag tag) {}

  /**
   * Always returns the same instance.
   */
  public static BytesConverter getInstance() {
    return ConverterHolder.get();
  }

  /** Converts a SessionKey to a GlobalState carrying its key bytes. */
  public static final GlobalState toProto(SessionKey sessionKey) {
    var builder = GlobalState.builder();
    // Copies the key into a new byte array; an empty key yields empty data.
    builder.setData(sessionKey.getKey().toByteArray());
    return builder.build();
  }

  /** Converts a GlobalState to a SessionKey holding a copy of its bytes. */
  public static final SessionKey fromProto(GlobalState globalState) {
    var builder = SessionKey.newBuilder();
    byte[] data = globalState.getData();
    ByteArrayWrapper empty = ByteArrayWrapper.EMPTY;
    // Copies the whole array, so later changes to the GlobalState's array do not affect the key.
    builder.setKey(ByteArrayWrapper.copyFrom(data, 0, data.length));
    return (SessionKey) builder.build();
  }

  @Override
  public final Object convert(Object value) {
    return BytesConverter.toProto((SessionKey) value);
  }
}
