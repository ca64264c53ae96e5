/*
 * Single-method callback that receives an untyped result.
 */
package com.google.android.gms.internal.meet_zenvotra;

interface zzib {
  void zzb(Object result);
}
