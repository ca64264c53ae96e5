/*
 * Feeds each inbound update to the state store, then passes the changed session key to the
 * consumer when the store applied it and the registry's ready flag is clear. The constructor
 * registers a registry callback. A runCallbacks call made while the flag is set therefore clears
 * it and sends the consumer the store's current snapshot key.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

/**
 * Applies inbound updates to the state store and passes the session key of each applied update
 * to a consumer, unless suspended.
 */
public final class ThinCoDoingUpdateProcessor implements UpdateListener {

  private static final Logger LOGGER =
      Logger.forName(
          "com/google/android/meet/addons/internal/state/ThinCoDoingUpdateProcessor");

  private final StateSource stateStore;
  private final Consumer updateConsumer;
  private final TimePolicy sessionClock;
  private final CallbackRegistry callbackRegistry;

  public ThinCoDoingUpdateProcessor(
      StateSource stateStore,
      Consumer updateConsumer,
      TimePolicy sessionClock,
      CallbackRegistry callbackRegistry) {
    Preconditions.checkNotNulls(stateStore, updateConsumer);
    this.stateStore = stateStore;
    this.updateConsumer = updateConsumer;
    this.sessionClock = sessionClock;
    this.callbackRegistry = callbackRegistry;

    callbackRegistry.addCallback(() -> updateConsumer.accept(this.stateStore.getSnapshot().getKey()));
  }

  @Override
  public final void processUpdate(LiveSharingUpdate update) {
    SessionKey sessionKey = update.getMetadata().getSessionKey();

    Sentinel implicit =
        Sentinel.instance;
    // Example: an initial update gets op 2 even before the clock expires, while a later update
    // before expiry gets op 1.
    int op = update.isInitial() || sessionClock.isExpired()
        ? 2
        : 1;
    // Only a result of 2 counts as applied; any other result skips both the consumer and the log.
    boolean updateApplied =
        stateStore.applyUpdate(sessionKey, implicit, op)
            == 2;

    if (updateApplied) {
      if (callbackRegistry.isReady()) {
        // While suspended the update is not passed on to the consumer.
        LOGGER.atInfo()
            .withLocation("com/google/android/meet/addons/internal/state/ThinCoDoingUpdateProcessor", "processInboundUpdate", 59, "ThinCoDoingUpdateProcessor.java")
            .log("Application of an update to LSA skipped due to suspension.");
      } else {
        updateConsumer.accept(sessionKey);
      }
    }
  }
}
