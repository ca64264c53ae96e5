/*
 * Callback contract: zzd receives one zzpx update, and zzc is a signal that takes no arguments.
 */
package com.google.android.gms.internal.meet_zenvotra;

interface zzhe {
  void zzd(zzpx update);

  void zzc();
}
