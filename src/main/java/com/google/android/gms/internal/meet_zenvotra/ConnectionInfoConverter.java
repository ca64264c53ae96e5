/*
 * Builds an AddonMeetingInfo from a ConnectionState by copying meeting code and URL, collapsing
 * the connection status into three meeting statuses, and converting the recording state with
 * RecordingStateConverter.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.AddonMeetingInfo;

/** Converts a {@link ConnectionState} to an {@link AddonMeetingInfo}. */
public final class ConnectionInfoConverter implements Converter {

  public static final AddonMeetingInfo toConnectionInfo(ConnectionState connectionState) {
    AddonMeetingInfo.AddonMeetingInfoBuilder builder = AddonMeetingInfo.builder();
    builder.setMeetingCode(connectionState.getMeetingCode());
    builder.setMeetingUrl(connectionState.getMeetingUrl());
    ConnectionStatus connectionStatus = connectionState.getStatus();
    AddonMeetingInfo.MeetingStatus fallback = AddonMeetingInfo.MeetingStatus.NOT_CONNECTED;
    AddonMeetingInfo.MeetingStatus status;
    // Ordinal 2 means CONNECTED, ordinals 3 and 4 CONNECTED_WITH_ADDON_SESSION, ordinals 0, 1 and
    // 5 through 10 NOT_CONNECTED, and any other ordinal throws AssertionError.
    switch (connectionStatus.ordinal()) {
      case 0:
      case 1:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        status = AddonMeetingInfo.MeetingStatus.NOT_CONNECTED;
        break;
      case 2:
        status = AddonMeetingInfo.MeetingStatus.CONNECTED;
        break;
      case 3:
      case 4:
        status = AddonMeetingInfo.MeetingStatus.CONNECTED_WITH_ADDON_SESSION;
        break;
      default:
        throw new AssertionError();
    }
    builder.setMeetingStatus(status);
    // Recording status mapping, including its UNKNOWN default, comes from RecordingStateConverter.
    builder.setRecordingInfo(
        RecordingStateConverter.toRecordingStatus(connectionState.getRecordingState()));
    return builder.build();
  }

  @Override
  public final Object convert(Object value) {
    throw null;
  }
}
