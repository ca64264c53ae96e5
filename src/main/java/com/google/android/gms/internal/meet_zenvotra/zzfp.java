/*
 * Supplies the exception getCoDoing throws when the session was built without a co-doing handler.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Supplier;

public final class zzfp implements Supplier<IllegalStateException> {
    @Override
    public final IllegalStateException get() {
        return new IllegalStateException("Must call withCoDoing() while building the session for co-doing to be present.");
    }
}
