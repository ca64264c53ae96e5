/*
 * Callbacks for a coactivity session: collaboration start, session updates, and session end with a
 * SessionEndReason. StateChangeType is a two-value enum declared in the same interface.
 */
package zenvotra;

import java.util.List;

public interface CoactivityListener {
    void onSessionEnded(SessionEndReason sessionEndReason);

    public enum StateChangeType {
    UNKNOWN,
    MAY_CHANGE_ADDON_SESSION_STATE;

    private StateChangeType() {
    }
  }
  public void onCollaborationStarted(CollaborationStartingState collaborationStartingState);

  /**
   * Called when the session has been updated.
   */
  public void onSessionUpdated(
      List cause, List activeViews);

  public enum SessionEndReason {
    SESSION_ENDED_BY_USER,
    MEETING_ENDED_BY_USER,
    SESSION_ENDED_UNEXPECTEDLY,
    SESSION_ENDED_DUE_TO_RECORDING_STATE_SYNC_ISSUE
  }

}
