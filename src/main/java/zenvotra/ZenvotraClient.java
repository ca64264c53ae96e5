/*
 * Client entry point. It registers a meeting status listener with an optional executor and creates
 * session builders bound to a CoactivityListener. FailureReason lists the categories of user and
 * app failures.
 */
package zenvotra;

import android.content.Context;

import java.util.Optional;

public interface ZenvotraClient {
  public enum FailureReason {
    FAILURE_EVENT_UNSPECIFIED,
    FAILURE_USER_INSUFFICIENT_TIER,
    FAILURE_USER_UNKNOWN,
    FAILURE_USER_CANCELLED,
    FAILURE_USER_UNAUTHORIZED,
    FAILURE_APP_GENERIC_ERROR,
    FAILURE_APP_NETWORK_CONNECTIVITY,
    FAILURE_APP_STARTUP
  }
  public void registerMeetingStatusListener(Context context, MeetingStatusListener listener, Optional executor);
    public CoactivitySession.SessionBuilder newSessionBuilder(CoactivityListener coactivityListener);
}
