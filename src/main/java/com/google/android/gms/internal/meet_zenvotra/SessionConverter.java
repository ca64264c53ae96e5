/*
 * Translates session data between SessionInfo and CoactivitySession in both directions, copying an
 * entry page of labeled values and the playback rate and position only when each part is present.
 * toSessionInfo goes from SessionInfo to CoactivitySession using TrackEntryConverter per entry,
 * and fromSessionInfo goes back using EntryCollector; absent parts leave the target's field unset.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableList;

import zenvotra.CoactivitySession;
import zenvotra.EntryPage;
import zenvotra.LabeledValue;
import zenvotra.PlaybackDetails;

/** Converts between {@link SessionInfo} and {@link CoactivitySession}. */
public final class SessionConverter implements Converter {

  private SessionConverter() {
    throw null;
  }

  SessionConverter(SessionConverterTag tag) {}

  public static SessionConverter getInstance() {
    return SessionConverterHolder.get();
  }

  @Override
  public final Object convert(Object sessionInfo) {
    return toSessionInfo((SessionInfo) sessionInfo);
  }

  public final CoactivitySession toSessionInfo(SessionInfo sessionInfo) {
    var builder = CoactivitySession.builder();
    // The entry count is copied as given, not recomputed from the entries, so count and list size
    // can differ.
    if (sessionInfo.hasStateEntry()) {
      var entry = sessionInfo.getStateEntry();
      var pageBuilder = EntryPage.builder();
      pageBuilder.setCount(entry.getCount());
      // toArray with ArrayFactory yields a real LabeledValue array, which makes the cast valid;
      // stream order keeps the entries in their source order.
      pageBuilder.setEntries(
          ImmutableList.copyOf(
              (LabeledValue[])
                  entry
                      .getEntries()
                      .stream()
                      .map(new TrackEntryConverter(this))
                      .toArray(new ArrayFactory())));
      builder.setEntryPage(pageBuilder.build());
    }
    if (sessionInfo.hasPlaybackInfo()) {
      var info = sessionInfo.getPlaybackInfo();
      var playbackBuilder = PlaybackDetails.builder();
      playbackBuilder.setRate(info.getRate());
      playbackBuilder.setPosition(info.getPosition());
      builder.setPlaybackInfo(playbackBuilder.build());
    }
    return builder.build();
  }

  public final SessionInfo fromSessionInfo(CoactivitySession coactivitySession) {
    var sessionInfo = SessionInfo.newBuilder();
    var entryPage = coactivitySession.getEntryPage();
    if (entryPage != null) {
      var builder = StateEntry.newBuilder();
      builder.setCount(entryPage.getCount());
      // EntryCollector appends to builder in list order, so the StateEntry's entries follow the
      // page's.
      entryPage.getEntries().forEach(new EntryCollector(this, builder));
      sessionInfo.setStateEntry((StateEntry) builder.build());
    }
    var playbackInfo = coactivitySession.getPlaybackInfo();
    if (playbackInfo != null) {
      var playbackBuilder =
          PlaybackInfo.newBuilder();
      playbackBuilder.setRate(playbackInfo.getRate());
      playbackBuilder.setPosition(playbackInfo.getPosition());
      sessionInfo.setPlaybackInfo((PlaybackInfo) playbackBuilder.build());
    }
    return (SessionInfo) sessionInfo.build();
  }
}
