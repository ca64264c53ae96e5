package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableSet;

import zenvotra.DocumentEntity;
import zenvotra.MeetingStatus;

import java.util.Iterator;

/** Delegates {@link DocumentEntity} calls to a group of other {@link DocumentEntity}s. */
public final class MeetingStatusBroadcaster implements DocumentEntity {
  private final ImmutableSet listeners;

  public MeetingStatusBroadcaster(ImmutableSet listeners) {
    this.listeners = listeners;
  }

  /** Passes {@link MeetingStatus} to all internal observers. */
  @Override
  public final void onMeetingStatusChange(MeetingStatus meetingStatus) {
    // Listeners are called in iteration order on the calling thread; an exception from one stops
    // the rest.
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((DocumentEntity) iterator.next()).onMeetingStatusChange(meetingStatus);
    }
  }
}
