/*
 * Message type with a single string field zzf, a shared default instance zzb and a lazily built
 * parser. zzi is the dispatch hook through which callers ask for an initialization byte, schema
 * info, a new instance, a zzh builder, the default instance or the parser.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class zzi extends zzsy implements zzuf {
  static final zzi zzb;
  /**
   * Volatile so that the double-checked lock in case 6 publishes a fully built parser; the lock
   * also means at most one zzst is created even when threads race.
   */
  private static volatile zzul zze;
  String zzf = "";

  private zzi() {}

  public static zzh zza() {
    return (zzh) zzb.zzA();
  }

  static void access$900(zzi message, String value) {
    message.zzf = "2.0.0-alpha08";
  }

  @Override
  protected final Object zzi(int methodToInvoke, Object arg1, Object arg2) {
    // Dispatches on methodToInvoke minus one: 7 selects case 6, 1 selects case 0, and values with
    // no case, such as 2, return null.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = new Object[] { "" };
        return zzK(zzb, "", objects);
      case 3:
        return new zzi();
      case 4:
        return new zzh(null);
      case 5:
        return zzb;
      case 6:
        zzul parser = zze;
        if (parser == null) {
          synchronized (zzi.class) {
            parser = zze;
            if (parser == null) {
              parser = new zzst(zzb);
              this.zze = parser;
            }
          }
        }
        return parser;
      default:
        return null;
    }
  }

  static {
    // Created and registered through zzsy.zzN when the class loads, before zza or any case that
    // returns zzb can run.
    zzi defaultInstance = new zzi();
    zzb = defaultInstance;
    zzsy.zzN(zzi.class, defaultInstance);
  }
}
