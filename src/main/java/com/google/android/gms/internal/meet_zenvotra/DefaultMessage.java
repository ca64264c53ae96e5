/*
 * Starts a message builder from ProtoMessage.DEFAULT_INSTANCE when built through the
 * package-private constructor.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class DefaultMessage extends AbstractMessageBuilder implements MessageOrBuilder {
  private DefaultMessage() {
    super(null);
    throw null;
  }

  DefaultMessage(ProtoEnumSwitchMap switchMap) {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }
}
