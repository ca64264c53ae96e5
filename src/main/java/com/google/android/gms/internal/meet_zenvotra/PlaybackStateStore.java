/*
 * Holds the shared PlayerState with an action map as context, keeps a PositionEstimator in step
 * with each stored position, and builds LiveSharingUpdate messages from that state.
 * updateWithAction and buildSeekUpdate read state inside the lock and finish building their
 * messages outside it, while compareValues decides whether a new state differs enough to be
 * stored.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableMap;

import java.time.Duration;
import java.util.Iterator;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class PlaybackStateStore extends BaseStateStore {

  private final TimePolicy policy;
  /**
   * Set once in create, before the store is returned; onValueChanged and the position methods
   * dereference it.
   */
  private PositionEstimator positionEstimator;

  private PlaybackStateStore(String name, long version, TimePolicy policy) {
    super(
        name,
        version,
        PlayerState.defaultInstance(),
        new WatchingStateMetadataValue(ImmutableMap.of()));
    this.policy = policy;
  }

  public static PlaybackStateStore create(
      String name, long version, PlaybackSource source, TimePolicy policy) {
    var store = new PlaybackStateStore(name, version, policy);
    synchronized (store.lock) {
      store.positionEstimator = new PositionEstimator(source);
    }
    return store;
  }

  /**
   * Callers must hold lock, since it reads value, context and description together. Action keys
   * become their numeric form; if two keys gave the same number, ImmutableMap's build would throw.
   */
  private LiveSharingUpdate buildProto() {
    ImmutableMap.Builder mapBuilder = ImmutableMap.builder();
    var actions = (KeyedActions) this.context;
    Iterator iterator = actions.getActions().entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      mapBuilder.put(((ActionType) entry.getKey()).getNumber(), (ActionValue) entry.getValue());
    }
    var name = this.name;
    var builder = LiveSharingUpdate.newBuilder();
    builder.setName(name);
    builder.setVersion(version);
    var t = PlayerAction.newBuilder();
    t.setState((PlayerState) value);
    t.setActions(mapBuilder.build());
    builder.setPlayerAction(t);
    builder.setDescription(getDescription());
    return (LiveSharingUpdate) builder.build();
  }

  /**
   * Returns the code from applyValue (1 skipped, 2 stored) together with an update; the update is
   * built either way and carries the current state, which is the old one when skipped.
   */
  public final UpdateResult updateWithAction(
      UnaryOperator operator, ActionType actionType) {
    int result;
    LiveSharingUpdate baseUpdate;
    synchronized (lock) {
      // The operator sees the current state inside the lock, so reading and replacing it is atomic
      // with respect to the store's other locked methods.
      var value = (PlayerState) operator.apply((PlayerState) this.value);
      result = applyValue(value, 1);
      baseUpdate = buildProto();
    }
    var action = PlayerAction.newBuilder();
    action.setActionType(actionType);
    var resultAction = (PlayerAction) action.buildPartial();
    var update = (ThinCoWatchingUpdateBuilder) baseUpdate.toBuilder();
    update.setAction(resultAction);
    return new UpdateResultImpl(result, (LiveSharingUpdate) update.build());
  }

  public final LiveSharingUpdate buildSeekUpdate(Duration time) {
    LiveSharingUpdate baseUpdate;
    ProtoDuration currentPosition;
    // getSnapshot takes the same lock again, which Java monitors allow because they are reentrant.
    synchronized (lock) {
      baseUpdate = buildProto();
      currentPosition =
          TimeConverters.toProto(
              positionEstimator.estimatePosition((PlayerState) this.getSnapshot().getSecond()));
    }
    var targetPosition = TimeConverters.toProto(time);
    var action = PlayerAction.newBuilder();
    var state = PlayerState.newBuilder();
    state.setCurrentPosition(currentPosition);
    state.setTargetPosition(targetPosition);
    action.setStateBuilder(state);
    PlayerAction playerAction = (PlayerAction) action.buildPartial();

    var update = (ThinCoWatchingUpdateBuilder) baseUpdate.toBuilder();
    // Marked full sync so ThinCoWatchingUpdateProcessor applies it with effect type 2, bypassing
    // the tolerance comparison.
    update.setFullSync(true);
    update.setAction(playerAction);
    return (LiveSharingUpdate) update.build();
  }

  public final ProtoDuration currentPosition() {
    synchronized (lock) {
      var currentState = (PlayerState) getSnapshot().getSecond();
      return TimeConverters.toProto(
          positionEstimator.estimatePosition(currentState));
    }
  }

  @Override
  protected final void onValueChanged(Object value) {
    var state = (PlayerState) value;
    positionEstimator.setPosition(TimeConverters.fromProto(state.getPosition()));
  }

  /**
   * Values match when they are equal after clearing the builder field and their positions differ
   * by no more than the policy's tolerance.
   */
  @Override
  protected final int compareValues(Object l, Object r) {
    var left = (PlayerState) l;
    var right = (PlayerState) r;
    if (left == null) {
      return 2;
    }
    var leftBuilder = (PlayerStateBuilder) left.toBuilder();
    leftBuilder.clear();
    var leftCleared = (PlayerState) leftBuilder.build();
    var rightBuilder = (PlayerStateBuilder) right.toBuilder();
    rightBuilder.clear();
    if (!leftCleared.equals(rightBuilder.build())) {
      return 2;
    }

    var diff =
        TimeConverters.fromProto(left.getPosition())
            .minus(TimeConverters.fromProto(right.getPosition()));
    // A difference equal to the tolerance still matches. For example, with a 500 ms tolerance,
    // positions 10.2 s and 10.5 s differ by 300 ms and return 1, while 10.2 s and 11.0 s differ by
    // 800 ms and return 2.
    var equality = diff.abs().compareTo(policy.getTolerance());
    return equality > 0 ? 2 : 1;
  }
}
