/*
 * Store for a SessionKey whose initial context is the Sentinel placeholder; update applies a
 * change and reports it as a versioned state update, while toProto describes the current key as a
 * full sync.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.UnaryOperator;

/** A {@link BaseStateStore} holding a {@link SessionKey}. */
public final class SimpleStateStore extends BaseStateStore {

  public SimpleStateStore(String name, long version) {
    super(name, version, SessionKey.defaultInstance(), Sentinel.instance);
  }

  public final UpdateResult update(UnaryOperator operator) {
    synchronized (lock) {
      var sessionKey = (SessionKey) operator.apply((SessionKey) value);

      // Effect type 1 skips a key equal to the current one or a null result, returning 1;
      // otherwise the key is stored and 2 is returned.
      var result = applyValue(sessionKey, 1);

      var builder = LiveSharingUpdate.newBuilder();
      builder.setName(name);
      builder.setVersion(version);
      var u = StateUpdate.newBuilder();
      // Read after applyValue, so the update carries the new key when stored and the old one when
      // skipped.
      u.setSessionKey((SessionKey) value);
      builder.setStateUpdate(u);
      var update = (LiveSharingUpdate) builder.build();

      return new UpdateResultImpl(result, update);
    }
  }

  public final LiveSharingUpdate toProto() {
    synchronized (lock) {
      var builder = LiveSharingUpdate.newBuilder();
      builder.setName(name);
      builder.setFullSync(true);
      var u = StateUpdate.newBuilder();
      u.setSessionKey((SessionKey) value);
      builder.setStateUpdate(u);
      return (LiveSharingUpdate) builder.build();
    }
  }
}
