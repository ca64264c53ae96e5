/*
 * Runnable that, when run, casts the held session to zzfs and marks it ended through zzc.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.CoactivitySession;

public final class zzfk implements Runnable {
    /**
     * Must be a zzfs at run time, or the cast in run throws ClassCastException.
     */
    public final CoactivitySession zza;

    public zzfk(CoactivitySession coactivitySession) {
        this.zza = coactivitySession;
    }

    @Override
    public final void run() {
        ((zzfs) this.zza).zzc();
    }
}
