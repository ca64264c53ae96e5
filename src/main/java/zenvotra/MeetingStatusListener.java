package zenvotra;

/**
 * Listener interface to receive status updates from the meeting, like changes to the recording
 * state.
 */
public interface MeetingStatusListener {
  /**
   * The status passed in carries both the meeting state and the recording info.
   */
  void onMeetingStatusChange(MeetingStatus meetingStatus);
}
