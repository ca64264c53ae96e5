package com.google.android.gms.internal.meet_zenvotra;

/** Marker type passed to the {@link LiveSharingIpcHandler} constructor. */
public final class SessionHandlerFactory {
}
