/*
 * Holds the six parts set on the zzhv builder, each behind its own getter.
 */
package com.google.android.gms.internal.meet_zenvotra;

abstract class zzhw {
  abstract zzid zzd();
  abstract zzib zzc();
  abstract zzjv zzf();
  abstract zzjr zze();
  abstract zzcf zza();
  abstract zzgg zzb();
}
