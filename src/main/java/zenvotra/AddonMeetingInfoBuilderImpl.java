/*
 * Builder behind AddonMeetingInfo.builder() and toBuilder(). Each setter stores its value and
 * returns this for chaining. The four required setters reject null at once, while the two optional
 * states are kept as Optionals that start empty. build checks the required fields together and
 * either creates an AddonMeetingInfoValue or reports every missing name in one exception.
 */
package zenvotra;

import zenvotra.AddonMeetingInfo.AddonMeetingInfoBuilder;
import zenvotra.AddonMeetingInfo.MeetingStatus;

import java.util.Optional;

final class AddonMeetingInfoBuilderImpl extends AddonMeetingInfoBuilder {
  private String meetingCode;
  private String meetingUrl;
  private MeetingStatus meetingStatus;
  private RecordingInfo recordingInfo;
  private Optional initialCoWatchingState;
  private Optional initialCoDoingState;

  AddonMeetingInfoBuilderImpl() {
    this.initialCoWatchingState = Optional.empty();
    this.initialCoDoingState = Optional.empty();
  }

  /**
   * Copy constructor used by toBuilder. It takes every field from the source, so building again
   * with no changes gives an equal value.
   */
  AddonMeetingInfoBuilderImpl(AddonMeetingInfo source) {
    this.initialCoWatchingState = Optional.empty();
    this.initialCoDoingState = Optional.empty();
    this.meetingCode = source.getMeetingCode();
    this.meetingUrl = source.getMeetingUrl();
    this.meetingStatus = source.getMeetingStatus();
    this.recordingInfo = source.getRecordingInfo();
    this.initialCoWatchingState = source.getInitialCoWatchingState();
    this.initialCoDoingState = source.getInitialCoDoingState();
  }

  @Override
  public final AddonMeetingInfoBuilder setMeetingCode(String meetingCode) {
    if (meetingCode == null) {
      throw new NullPointerException("Null meetingCode");
    }
    this.meetingCode = meetingCode;
    return this;
  }

  @Override
  public final AddonMeetingInfoBuilder setMeetingUrl(String meetingUrl) {
    if (meetingUrl == null) {
      throw new NullPointerException("Null meetingUrl");
    }
    this.meetingUrl = meetingUrl;
    return this;
  }

  @Override
  public final AddonMeetingInfoBuilder setMeetingStatus(MeetingStatus meetingStatus) {
    if (meetingStatus == null) {
      throw new NullPointerException("Null meetingStatus");
    }
    this.meetingStatus = meetingStatus;
    return this;
  }

  @Override
  public final AddonMeetingInfoBuilder setRecordingInfo(RecordingInfo recordingInfo) {
    if (recordingInfo == null) {
      throw new NullPointerException("Null recordingInfo");
    }
    this.recordingInfo = recordingInfo;
    return this;
  }

  @Override
  public final AddonMeetingInfoBuilder setInitialCoWatchingState(
      ViewTintUtils initialCoWatchingState) {
    // Optional.of throws NullPointerException on a null argument, so a null state fails here
    // rather than at build.
    this.initialCoWatchingState = Optional.of(initialCoWatchingState);
    return this;
  }

  @Override
  public final AddonMeetingInfoBuilder setInitialCoDoingState(
      GlobalState initialCoDoingState) {
    this.initialCoDoingState = Optional.of(initialCoDoingState);
    return this;
  }

  @Override
  public final AddonMeetingInfo build() {
    String concat;
    // Missing names are collected in a fixed order, each with a leading space. For example, with
    // only meetingStatus set, concat becomes " meetingCode meetingUrl recordingInfo".
    if (this.meetingCode == null) {
      concat = " meetingCode";
    } else {
      concat = "";
    }
    if (this.meetingUrl == null) {
      concat = concat.concat(" meetingUrl");
    }
    if (this.meetingStatus == null) {
      concat = concat.concat(" meetingStatus");
    }
    if (this.recordingInfo == null) {
      concat = concat.concat(" recordingInfo");
    }
    // An empty concat means all four required fields are set; the trailing null is the constructor
    // marker.
    if (concat.isEmpty()) {
      return new AddonMeetingInfoValue(this.meetingCode, this.meetingUrl, this.meetingStatus, this.recordingInfo, this.initialCoWatchingState, this.initialCoDoingState, null);
    }
    // For the example above, the message reads "Missing required properties: meetingCode
    // meetingUrl recordingInfo".
    throw new IllegalStateException("Missing required properties:".concat(concat));
  }
}
