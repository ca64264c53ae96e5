/*
 * Carries a future completer as a ResultTag; MeetingStatusFutureStarter wraps its completer this
 * way before handing it to SessionDetectionCallback.
 */
package com.google.android.gms.internal.meet_zenvotra;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Wraps a {@link CallbackToFutureAdapter.Completer}. */
public final class CompleterWrapper implements ResultTag {

  public final CallbackToFutureAdapter.Completer completer;

  public CompleterWrapper(CallbackToFutureAdapter.Completer completer) {
    this.completer = completer;
  }

}
