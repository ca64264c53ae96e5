/*
 * Second step of MeetingStatusReceiver's Optional chain. It parses the extracted bytes into a
 * SessionResponse using the shared extension registry and rethrows any ProtoException as
 * InvalidResponseException.
 */
package com.google.android.gms.internal.meet_zenvotra;

import common.InvalidResponseException;

import java.util.function.Function;

/** Transforms a byte array into a {@link SessionResponse}. */
public final class SessionResponseDecoder implements Function {

  @Override
  public final Object apply(Object byteArray) {
    int marker = MeetingStatusReceiver.STATIC_INIT_MARKER;
    try {
      return SessionResponse.parseFrom((byte[]) byteArray, ExtensionRegistry.getInstance());
    } catch (ProtoException e) {
      throw new InvalidResponseException(e);
    }
  }
}
