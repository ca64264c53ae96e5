/*
 * Supplies the exception getCoWatching throws when the session was built without a co-watching
 * listener.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Supplier;

public final class zzfq implements Supplier<IllegalStateException> {
    @Override
    public final IllegalStateException get() {
        return new IllegalStateException("Must call withCoWatching() while building the session for co-watching to be present.");
    }
}
