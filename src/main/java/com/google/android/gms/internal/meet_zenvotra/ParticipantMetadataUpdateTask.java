/*
 * Delivers a participant metadata update to the client's participant callback on the executor
 * thread. If no callback is registered, the update is logged and dropped. Otherwise each metadata
 * entry is boxed into a Byte[] and the entries are passed on as an ImmutableSet. A list holding
 * only the client's empty metadata entry is passed on as an empty set instead.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import zenvotra.ParticipantCallback;

import java.util.ArrayList;
import java.util.stream.Collectors;

/** A {@link Runnable} that passes changed participant metadata to the participant callback. */
public final class ParticipantMetadataUpdateTask implements Runnable {
  public final LiveSharingIpcHandler ipcHandler;
  public final ParticipantMetadataUpdate metadataUpdate;

  public ParticipantMetadataUpdateTask(
      LiveSharingIpcHandler ipcHandler, ParticipantMetadataUpdate metadataUpdate) {
    this.ipcHandler = ipcHandler;
    this.metadataUpdate = metadataUpdate;
  }

  @Override
  public void run() {
    if (!AddonClientImpl.getParticipantCallback(ipcHandler.addonClient).isPresent()) {
      AddonClientImpl.logger()
          .atFine()
          .withInjectedLogSite(
              "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
              "lambda$handleParticipantMetadataSetUpdate$1",
              1113,
              "AddonClientImpl.java")
          .log("Delegate is missing on non-empty participant metadata set update.");
      return;
    }

    Object participantCallback =
        AddonClientImpl.getParticipantCallback(ipcHandler.addonClient).get();
    // Java arrays compare by identity, so each boxed entry stays a separate set element even when
    // two entries hold equal bytes. This set is built before the empty-entry check below and is
    // discarded when that check matches.
    ImmutableSet metadataSet =
        ImmutableSet.copyOf(
            (Iterable)
                metadataUpdate
                    .getMetadataList()
                    .stream()
                    .map(new ByteArrayToBoxedConverter())
                    .collect(Collectors.toCollection(ArrayList::new)));
    // A list holding only the empty metadata entry is reported as an empty set.
    ((ParticipantCallback) participantCallback)
        .onParticipantMetadataChanged(
            metadataUpdate
                    .getMetadataList()
                    .equals(ImmutableList.of(AddonClientImpl.EMPTY_PARTICIPANT_METADATA))
                ? ImmutableSet.of()
                : metadataSet);
  }
}
