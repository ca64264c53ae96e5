/*
 * Builder contract: six setters each return the builder so calls can be chained, and zzg produces
 * the finished zzhw.
 */
package com.google.android.gms.internal.meet_zenvotra;

abstract class zzhv {
  abstract zzhv zzc(zzid timer);
  abstract zzhv zzb(zzib listener);
  abstract zzhv zzf(zzjv sink);
  abstract zzhv zze(zzjr sender);
  abstract zzhv zzd(zzcf clock);
  abstract zzhv zza(zzgg config);

  abstract zzhw zzg();
}
