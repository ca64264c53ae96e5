// Stands for the Meet live-sharing SDK's zzij (com.google.android.gms.internal.meet_zenvotra), which is not served:
// zzb() gives what ZenvotraClientFactory passes to the client as its last argument.
package com.google.android.gms.internal.meet_zenvotra;

public final class zzij {
    private zzij() {
    }

    public static Object zzb() {
        return null;
    }
}
