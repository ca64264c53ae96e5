/*
 * Defers a call to the add-on client's callback with the stored optional argument until get() is
 * called, then returns whatever the callback returns.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.DeviceUtils;

import java.util.Optional;
import java.util.function.Supplier;

/** Supplies the result of the add-on client's callback for the stored optional argument. */
public final class ValueSupplier implements Supplier {
  public DeviceUtils callbackHandle;
  public final AddonClientImpl addonClient;
  public final Optional optionalArgument;

  public ValueSupplier(
      AddonClientImpl addonClient, DeviceUtils callbackHandle, Optional optionalArgument) {
    this.addonClient = addonClient;
    this.optionalArgument = optionalArgument;
  }

  @Override
  public Object get() {
    // Nothing is cached, so each get() call runs the callback again.
    return addonClient.invokeCallback(null, optionalArgument);
  }
}
