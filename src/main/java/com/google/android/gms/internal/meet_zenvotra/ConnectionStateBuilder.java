/*
 * Builds ConnectionState messages starting from the default instance; setStatus calls copyOnWrite
 * before writing into the held instance and returns this for chaining.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class ConnectionStateBuilder
    extends AbstractMessageBuilder
    implements MessageOrBuilder {

  private ConnectionStateBuilder() {
    super(null);
    throw null;
  }

  public ConnectionStateBuilder(ProtoEnumSwitchMap mapFields) {
    super(ConnectionState.DEFAULT_INSTANCE);
  }

  public final ConnectionStateBuilder setStatus(ConnectionStatus status) {
    copyOnWrite();
    ConnectionState.access$900((ConnectionState) instance, status);
    return this;
  }
}
