/*
 * Adapts the add-on client's meeting info callback to a MeetingInfoFunction. It pairs the stored
 * optional argument with each meeting info passed to apply and returns the callback's result.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.AddonMeetingInfo;
import zenvotra.DeviceUtils;

import functions.MeetingInfoFunction;

import java.util.Optional;

/**
 * Applies the add-on client's meeting info callback with the stored optional argument.
 */
public final class EventFunction implements MeetingInfoFunction {
  public DeviceUtils callbackHandle;
  public final AddonClientImpl addonClient;
  public final Optional optionalArgument;

  public EventFunction(
      AddonClientImpl addonClient, DeviceUtils callbackHandle, Optional optionalArgument) {
    this.addonClient = addonClient;
    this.optionalArgument = optionalArgument;
  }

  @Override
  public Object apply(Object addonMeetingInfo) {
    // The cast runs first, so an input that is not an AddonMeetingInfo throws ClassCastException
    // before the callback is reached.
    return addonClient.invokeMeetingInfoCallback(
          null, optionalArgument, (AddonMeetingInfo) addonMeetingInfo);
  }
}
