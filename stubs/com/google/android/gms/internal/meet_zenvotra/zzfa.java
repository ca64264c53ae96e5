// Stands for the Meet live-sharing SDK's client (com.google.android.gms.internal.meet_zenvotra.zzfa), which is not
// served: what ZenvotraClientFactory creates as its ZenvotraClient. Without Meet on the device no meeting status is
// ever reported and no session can begin.
package com.google.android.gms.internal.meet_zenvotra;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Optional;

import zenvotra.CoDoingListener;
import zenvotra.CoactivityListener;
import zenvotra.CoactivitySession;
import zenvotra.MeetingStatusListener;
import zenvotra.ZenvotraClient;

public final class zzfa implements ZenvotraClient {
    public zzfa(long cloudProjectNumber, Optional hubServiceAddressOverride, Optional applicationHintOverride, Object executor) {
    }

    @Override
    public void registerMeetingStatusListener(Context context, MeetingStatusListener listener, Optional executor) {
    }

    @Override
    public CoactivitySession.SessionBuilder newSessionBuilder(CoactivityListener coactivityListener) {
        return new CoactivitySession.SessionBuilder() {
            @Override
            public CoactivitySession.SessionBuilder withCoDoing(CoDoingListener coDoing) {
                return this;
            }

            @Override
            public ListenableFuture<CoactivitySession> begin(Context context) {
                return Futures.immediateFailedFuture(new IllegalStateException("Google Meet is not available"));
            }
        };
    }
}
