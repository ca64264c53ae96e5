package com.google.android.gms.internal.meet_zenvotra;

/** Looks up names of known add-ons by their numeric id. */
public interface PackageNameLookup {

  /**
   * Returns the name for the given id; PackageNameRegistry gives an empty string for unknown ids.
   */
  String getPackageName(long appId);
}
