/*
 * Maps a ByteArrayWrapper to a Byte[] that holds the same bytes in the same order. An empty
 * wrapper yields an empty array.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Function;

public final class ByteArrayToBoxedConverter implements Function {
  @Override
  public final Object apply(Object obj) {
    ByteArrayWrapper byteArrayWrapper = (ByteArrayWrapper) obj;

    // Box each byte of the wrapped data.
    byte[] bytes = byteArrayWrapper.toByteArray();
    Byte[] boxedBytes = new Byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      boxedBytes[i] = bytes[i];
    }
    return boxedBytes;
  }
}
