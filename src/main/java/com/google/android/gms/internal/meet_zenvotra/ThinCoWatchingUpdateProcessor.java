/*
 * Applies inbound LiveSharingUpdate messages to a StateSource and forwards stored player states to
 * a listener. Numeric action keys are turned into ActionType values and wrapped as the new
 * context, and the state is applied with an effect type chosen from the full-sync flag and the
 * policy. Only a stored state reaches the listener, and then only when lifecycle.isReady() is
 * false. A callback registered in the constructor also pushes the current snapshot to the listener
 * whenever the lifecycle invokes it.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableMap;

import validation.ArgumentChecks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Processes incoming live sharing updates by applying them to the local state source. */
public final class ThinCoWatchingUpdateProcessor implements UpdateListener {

  private static final Logger logger =
      Logger.forName(
          "com/google/android/meet/addons/internal/state/ThinCoWatchingUpdateProcessor");
  private final StateSource stateSource;
  private final Consumer listener;
  private final TimePolicy policy;
  private final CallbackRegistry lifecycle;

  public ThinCoWatchingUpdateProcessor(
      StateSource stateSource, Consumer listener, TimePolicy policy, CallbackRegistry lifecycle) {
    ArgumentChecks.check(stateSource, listener);
    this.stateSource = stateSource;
    this.listener = listener;
    this.policy = policy;
    this.lifecycle = lifecycle;
    // The snapshot is read when the callback runs, not at registration.
    lifecycle.addCallback(
        () ->
            listener.accept(
                ((PlayerState)
                    stateSource.getSnapshot().getSecond())));
  }

  @Override
  public final void processUpdate(LiveSharingUpdate update) {
    Map mapBuilder = new LinkedHashMap();
    for (Object element : update.getAction().getActions().entrySet()) {
      Map.Entry entry = (Map.Entry) element;
      ActionType type;
      // Keys 0 to 5 map to ActionType values in order; any other key maps to null and becomes
      // INVALID below.
      switch ((Integer) entry.getKey()) {
        case 0:
            {
            type = ActionType.INVALID;
            break;
          }
        case 1:
            {
            type = ActionType.SWITCH_MEDIA;
            break;
          }
        case 2:
            {
            type = ActionType.ALTER_POSITION;
            break;
          }
        case 3:
            {
            type = ActionType.ALTER_PLAYBACK_STATE;
            break;
          }
        case 4:
            {
            type = ActionType.ALTER_SPEED;
            break;
          }
        case 5:
            {
            type = ActionType.ALTER_QUEUE;
            break;
          }
        default:
            {
            type = null;
            break;
          }
      }
      if (type == null) {
        type = ActionType.INVALID;
      }
      // If two keys map to the same type (for example 0 and 9 both become INVALID), the later value
      // replaces the earlier one under that key.
      mapBuilder.put(type, (ActionValue) entry.getValue());
    }

    int updateType;
    // Effect type 2 bypasses the store's comparison, so a full-sync or forced update is stored
    // even when it matches the current state within tolerance; type 1 lets a matching state be
    // skipped.
    if (update.isFullSync() || policy.isForced()) {
      updateType = 2;
    } else updateType = 1;

    PlayerState state = update.getAction().getState();
    WatchingStateMetadataValue watchingMetadata =
        new WatchingStateMetadataValue(ImmutableMap.copyOf(mapBuilder));
    // The context is stored even when this returns 1 and the state is skipped.
    if (stateSource.applyUpdate(state, watchingMetadata, updateType) == 2) {
      if (lifecycle.isReady()) {
        ((AddonLogger)
                logger
                    .atInfo()
                    .at(
                        "com/google/android/meet/addons/internal/state/ThinCoWatchingUpdateProcessor",
                        "processInboundUpdate",
                        72,
                        "ThinCoWatchingUpdateProcessor.java"))
            .log(
                "Application of an update to LSA skipped due to suspension.");
      } else listener.accept(state);
    }
  }
}
