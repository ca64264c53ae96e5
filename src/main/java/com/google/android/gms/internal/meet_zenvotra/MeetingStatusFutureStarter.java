/*
 * Links session detection to a future: CallbackToFutureAdapter calls attachCompleter, which wraps
 * the completer in a callback and starts detection for the stored context, app id and session id.
 */
package com.google.android.gms.internal.meet_zenvotra;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Optional;

/** Starts session detection that reports to the completer of a future. */
public final class MeetingStatusFutureStarter implements CallbackToFutureAdapter.Resolver {

  public final Context context;
  public final String appId;
  public final long sessionId;

  public MeetingStatusFutureStarter(Context context, String appId, long sessionId) {
    this.context = context;
    this.appId = appId;
    this.sessionId = sessionId;
  }

  @Override
  public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    Optional empty = Optional.empty();
    CompleterWrapper completerWrapper = new CompleterWrapper(completer);
    SessionDetectionCallback callback = new SessionDetectionCallback(completerWrapper);
    SessionDetectionStarter.start(
        context, empty, callback, Optional.of(appId), sessionId);
    // CallbackToFutureAdapter uses the returned object only as a debug label for the future; here
    // it is the simple class name of ResultTag.
    return ResultTag.class.getSimpleName();
  }
}
