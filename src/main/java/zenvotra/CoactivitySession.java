/*
 * Handle for a coactivity session. A SessionBuilder registers a CoDoingListener, and begin returns
 * a ListenableFuture of the session. endSession returns a future for ending it.
 */
package zenvotra;

import android.content.Context;

public interface CoactivitySession {

  public enum RecordingState {
    UNKNOWN,
    RECORDING
  }
  public interface SessionBuilder {
    public SessionBuilder withCoDoing(CoDoingListener coDoing);

    public com.google.common.util.concurrent.ListenableFuture<CoactivitySession> begin(Context context);
}
  public com.google.common.util.concurrent.ListenableFuture endSession();

  public CoDoing getCoDoing();
}
