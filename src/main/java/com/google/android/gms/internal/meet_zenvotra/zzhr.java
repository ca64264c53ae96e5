/*
 * Factory contract that builds a zzjv from a zzjr sender and two consumers, one for syncing and
 * one for processing.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Consumer;

interface zzhr {
  zzjv zza(zzjr sender, Consumer syncFunction,
      Consumer processor);
}
