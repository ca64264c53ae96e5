package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

import zenvotra.DeviceUtils;

import java.util.Optional;

/** Invokes the add-on client's async callback with the stored optional argument. */
public final class DelegatingCallable implements AsyncCallable {
  /**
   * This field is never assigned by the constructor, so it stays null.
   */
  public DeviceUtils callbackHandle;
  public final AddonClientImpl addonClient;
  public final Optional optionalArgument;

  public DelegatingCallable(
      AddonClientImpl addonClient, DeviceUtils callbackHandle, Optional optionalArgument) {
    this.addonClient = addonClient;
    this.optionalArgument = optionalArgument;
  }

  @Override
  public ListenableFuture call() {
    try {
      // The callback is invoked with a null first argument. The handle passed to the constructor
      // is not forwarded.
      return addonClient.invokeAsyncCallback(null, optionalArgument);
    } catch (Throwable thrown) {
      // Rethrows the original throwable unchanged, even a checked one, so callers see the real
      // type rather than a wrapper.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
