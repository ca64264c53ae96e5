/*
 * Immutable AddonMeetingInfo created by AddonMeetingInfoBuilderImpl, which ensures the four
 * required fields and both Optionals are non-null. The getters return the stored references.
 * toBuilder passes the value to a new builder so modified copies can be made, and equals, hashCode
 * and toString cover all six fields.
 */
package zenvotra;

import java.util.Optional;

final class AddonMeetingInfoValue extends AddonMeetingInfo {
  private final String meetingCode;
  private final String meetingUrl;
  private final MeetingStatus meetingStatus;
  private final RecordingInfo recordingInfo;
  private final Optional initialCoWatchingState;
  private final Optional initialCoDoingState;

  AddonMeetingInfoValue(
      String meetingCode,
      String meetingUrl,
      MeetingStatus meetingStatus,
      RecordingInfo recordingInfo,
      Optional initialCoWatchingState,
      Optional initialCoDoingState,
      AddonMeetingInfoMarker constructorMarker) {
    this.meetingCode = meetingCode;
    this.meetingUrl = meetingUrl;
    this.meetingStatus = meetingStatus;
    this.recordingInfo = recordingInfo;
    this.initialCoWatchingState = initialCoWatchingState;
    this.initialCoDoingState = initialCoDoingState;
  }

  @Override
  public String getMeetingCode() {
    return meetingCode;
  }

  @Override
  public String getMeetingUrl() {
    return meetingUrl;
  }

  @Override
  public MeetingStatus getMeetingStatus() {
    return meetingStatus;
  }

  @Override
  public RecordingInfo getRecordingInfo() {
    return recordingInfo;
  }

  @Override
  public Optional getInitialCoWatchingState() {
    return initialCoWatchingState;
  }

  @Override
  public Optional getInitialCoDoingState() {
    return initialCoDoingState;
  }

  @Override
  public AddonMeetingInfoBuilder toBuilder() {
    return new AddonMeetingInfoBuilderImpl(this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any AddonMeetingInfo and calls equals on each field directly, which relies
    // on the builder's non-null guarantee. Two Optionals are equal when both are empty or when
    // they hold equal values.
    if (o instanceof AddonMeetingInfo) {
      AddonMeetingInfo that = (AddonMeetingInfo) o;
      return (this.meetingCode.equals(that.getMeetingCode()))
          && (this.meetingUrl.equals(that.getMeetingUrl()))
          && (this.meetingStatus.equals(that.getMeetingStatus()))
          && (this.recordingInfo.equals(that.getRecordingInfo()))
          && (this.initialCoWatchingState.equals(that.getInitialCoWatchingState()))
          && (this.initialCoDoingState.equals(that.getInitialCoDoingState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, so field order matters
    // and int overflow simply wraps. For example, the first two steps give (1 * 1000003) ^
    // meetingCode.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= meetingCode.hashCode();
    h$ *= 1000003;
    h$ ^= meetingUrl.hashCode();
    h$ *= 1000003;
    h$ ^= meetingStatus.hashCode();
    h$ *= 1000003;
    h$ ^= recordingInfo.hashCode();
    h$ *= 1000003;
    h$ ^= initialCoWatchingState.hashCode();
    h$ *= 1000003;
    h$ ^= initialCoDoingState.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    String actualMeetingCode = meetingCode;
    String actualMeetingUrl = meetingUrl;
    MeetingStatus actualMeetingStatus = meetingStatus;
    RecordingInfo actualRecordingInfo = recordingInfo;
    Optional actualInitialCoWatchingState = initialCoWatchingState;
    Optional actualInitialCoDoingState = initialCoDoingState;
    // The Optionals print through their own toString, so an absent state shows as Optional.empty.
    return "AddonMeetingInfo"
        + "{"
        + "meetingCode="
        + actualMeetingCode
        + ", "
        + "meetingUrl="
        + actualMeetingUrl
        + ", "
        + "meetingStatus="
        + actualMeetingStatus
        + ", "
        + "recordingInfo="
        + actualRecordingInfo
        + ", "
        + "initialCoWatchingState="
        + actualInitialCoWatchingState
        + ", "
        + "initialCoDoingState="
        + actualInitialCoDoingState
        + "}";
  }
}
