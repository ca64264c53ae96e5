/*
 * Session object that holds meeting info, optional co-doing and co-watching handlers, and two
 * collaborators, all guarded by one ended flag. The flag starts true and zzc clears it. After
 * that, every public method except isSessionEnded fails its zzd check with IllegalStateException.
 * The two endSession methods clear the flag before forwarding to zza, so the session counts as
 * ended whatever their futures return. The update methods validate their input first, then pass
 * zzia.zzd a lambda that calls zza along with an error message.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.ListenableFuture;

import zenvotra.AddonMeetingInfo;
import zenvotra.CoDoing;
import zenvotra.CoactivitySession;
import zenvotra.MediaSwitchListener;
import zenvotra.StartingState;

import com.google.common.base.Preconditions;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

final class zzfs implements CoactivitySession {
    private final zzie zza;
    private final AddonMeetingInfo zzb;
    private final Optional<MediaSwitchListener> zzc;
    private final Optional<CoDoing> zzd;
    private final zzip zze;
    /**
     * True while the session is active. An AtomicBoolean makes a clear by zzc on one thread
     * visible to checks on other threads.
     */
    private final AtomicBoolean zzf = new AtomicBoolean(true);

    /**
     * Every argument must be non-null or checkNotNull throws NullPointerException. The two
     * Optionals may be empty.
     */
    zzfs(zzie collaborationService, AddonMeetingInfo addonMeetingInfo, Optional<MediaSwitchListener> optional, Optional<CoDoing> optional2, zzip callbackRegistry) {
        this.zza = (zzie) Preconditions.checkNotNull(collaborationService);
        this.zzb = (AddonMeetingInfo) Preconditions.checkNotNull(addonMeetingInfo);
        this.zzc = (Optional) Preconditions.checkNotNull(optional);
        this.zzd = (Optional) Preconditions.checkNotNull(optional2);
        this.zze = (zzip) Preconditions.checkNotNull(callbackRegistry);
    }

    // Throws if the session has already ended.
    private final void zzd() {
        Preconditions.checkState(this.zzf.get(), "Cannot call this method after the AddonSession has ended.");
    }

    public final void endSuspension() {
        zzd();
        this.zze.zza();
    }

    public final ListenableFuture endSession(CoactivitySession.RecordingState recordingState) {
        // The session is marked ended before forwarding, and there is no zzd check, so a second
        // endSession call still forwards.
        zzc();
        return this.zza.zzn(recordingState);
    }

    @Override
    public final ListenableFuture endSession() {
        zzc();
        return this.zza.zzd();
    }

    @Override
    public final CoDoing getCoDoing() {
        zzd();
        // An empty Optional throws the IllegalStateException built by zzfp.
        return (CoDoing) this.zzd.orElseThrow(new zzfp());
    }

    public final MediaSwitchListener getCoWatching() {
        zzd();
        return (MediaSwitchListener) this.zzc.orElseThrow(new zzfq());
    }

    public final AddonMeetingInfo getMeetingInfo() {
        zzd();
        return this.zzb;
    }

    public final boolean isSessionEnded() {
        // This skips zzd, so it stays callable after the session ends.
        return !this.zzf.get();
    }

    public final boolean isSuspended() {
        zzd();
        return this.zze.zzd();
    }

    public final void resetCollaborationStartingState() {
        zzd();
        zzia.zzd(this.zza::zzR, "Unexpected error occurred while resetting collaboration starting state.");
    }

    public final void suspend() {
        zzd();
        this.zze.zzc();
    }

    public final void updateCollaborationStartingState(StartingState startingState) {
        zzd();
        Preconditions.checkNotNull(startingState, "Parameter 'startingState' cannot be null.");
        // The null check runs before the lambda is built, so a null state never reaches zza.
        zzia.zzd(() -> this.zza.zzS(startingState), "Unexpected error occurred while setting collaboration starting state.");
    }

    public final void updateParticipantMetadata(byte[] bArr) {
        zzd();
        Preconditions.checkNotNull(bArr, "Parameter 'metadata' cannot be null.");
        // The limit is inclusive: 200 bytes passes, while 201 throws IllegalArgumentException and
        // nothing is sent.
        Preconditions.checkArgument(bArr.length <= 200, "Participant metadata size cannot exceed %s bytes.", 200);
        zzia.zzd(() -> {
            zzrq sharedInstance = zzrq.zzb;
            zzrq metadata = zzrq.zzk(bArr, 0, bArr.length);
            this.zza.zzT(metadata);
        }, "Unexpected error occurred while setting metadata.");
    }

    // Marks the session as ended.
    final void zzc() {
        // Nothing guards this, so repeated calls leave the flag false.
        this.zzf.set(false);
    }
}
