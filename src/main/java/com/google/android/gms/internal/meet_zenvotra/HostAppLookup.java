package com.google.android.gms.internal.meet_zenvotra;

import java.util.Optional;

/** Looks up host app details on the device. */
interface HostAppLookup {
  /**
   * Returns host app info on the device for the given {@code hostApp} type, or {@code
   * Optional.empty()} if none is available.
   *
   * @param hostApp a valid {@link HostApp} type
   */
  Optional lookupHostApp(HostApp hostApp);
}
