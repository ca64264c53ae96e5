/*
 * Abstract value describing a meeting as an add-on sees it: a code, a URL, a status, recording
 * info, and optional initial co-watching and co-doing states. Instances come from builder(), which
 * returns an AddonMeetingInfoBuilderImpl. toBuilder copies an instance back into a builder so that
 * a changed copy can be built.
 */
package zenvotra;

import java.util.Optional;

public abstract class AddonMeetingInfo {
  AddonMeetingInfo() {}

  public abstract String getMeetingCode();

  public abstract String getMeetingUrl();

  public abstract MeetingStatus getMeetingStatus();

  public abstract RecordingInfo getRecordingInfo();

  /**
   * This is empty unless setInitialCoWatchingState was called on the builder that made the
   * instance.
   */
  public abstract Optional getInitialCoWatchingState();

  public abstract Optional getInitialCoDoingState();

  public enum MeetingStatus {

    NOT_CONNECTED,

    CONNECTED,

    CONNECTED_WITH_ADDON_SESSION
  }

   /**
    * The code, URL, status and recording info are required by build, while the two initial states
    * may be left unset.
    */
   public static abstract class AddonMeetingInfoBuilder {

    public abstract AddonMeetingInfoBuilder setMeetingCode(String meetingCode);

    public abstract AddonMeetingInfoBuilder setMeetingUrl(String meetingUrl);

    public abstract AddonMeetingInfoBuilder setMeetingStatus(MeetingStatus meetingStatus);

    public abstract AddonMeetingInfoBuilder setRecordingInfo(RecordingInfo recordingInfo);

    public abstract AddonMeetingInfoBuilder setInitialCoWatchingState(ViewTintUtils initialCoWatchingState);

    public abstract AddonMeetingInfoBuilder setInitialCoDoingState(
        GlobalState initialCoDoingState);

    public abstract AddonMeetingInfo build();
  }

  public static AddonMeetingInfoBuilder builder() {
    return new AddonMeetingInfoBuilderImpl();
  }

  public abstract AddonMeetingInfoBuilder toBuilder();
}
