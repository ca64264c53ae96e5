/*
 * Holds two zzsg values and two booleans, with one shared default instance zzb that is registered
 * with zzsy when the class loads. Bits of zzf report which values are present. zzi maps an integer
 * operation code to the default instance, a new instance, a zzf builder or a lazily created
 * parser.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class zzg extends zzsy implements zzuf {
    private static volatile zzul zze;
    static final zzg zzb = new zzg();
    private int zzf;
    private boolean zzg;
    private zzsg zzh;
    private zzsg zzi;
    private boolean zzj;

    private zzg() {}

    public static zzg zzb() {
        return zzb;
    }

    public final zzsg zzc() {
        zzsg byteString = this.zzh;
        // An unset field reads as zzsg.zzg() rather than null, so callers never get null.
        return byteString == null ? zzsg.zzg() : byteString;
    }

    public final zzsg zzd() {
        zzsg byteString = this.zzi;
        return byteString == null ? zzsg.zzg() : byteString;
    }

    public final boolean zze() {
        return this.zzj;
    }

    public final boolean zzf() {
        return this.zzg;
    }

    public final boolean zzg() {
        // Tests bit 0 and zzh tests bit 1, so zzf = 3 makes both return true.
        return (this.zzf & 1) != 0;
    }

    public final boolean zzh() {
        return (this.zzf & 2) != 0;
    }

    @Override
    protected final Object zzi(int i, Object obj, Object obj2) {
        // Codes are shifted down by one, so i = 1 returns 1 and i = 7 returns the parser. i = 2
        // and any code outside 1 to 7 fall through and return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzsy.zzK(zzb, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new zzg();
            case 4:
                return new zzf(null);
            case 5:
                return zzb;
            case 6:
                // Double-checked locking on the volatile zze creates at most one zzst parser, even
                // under concurrent calls.
                zzul parser = zze;
                if (parser == null) {
                    synchronized (zzg.class) {
                        parser = zze;
                        if (parser == null) {
                            parser = new zzst(zzb);
                            zze = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        zzsy.zzN(zzg.class, zzb);
    }
}
