/*
 * Turns playback notifications (media switch, buffering, ready, pause, end, seek, speed, queue
 * change) into state updates. Each public method checks its arguments, wraps them in a zzg* update
 * function over a zzqi builder, and passes it to zzh with a zzql action tag. zzh applies that
 * function to a builder copied from the current zzqj state held by the zzjq in the inherited zzc,
 * and refuses the result if its zza() exceeds 2.0. Only then does it hand the same function and
 * action on through the inherited zze. zza and zzb fill a given zzqi builder and return it.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.RateLimiter;

import zenvotra.JumbleAnimator;

import validation.Checks;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

final class zzhb extends zzhu implements zzif {

  /**
   * Converts a JumbleAnimator into the zzqh stored on a builder; zza and zzb both use it.
   */
  private final zzkf zzf = zzkf.zzc();
  /**
   * Grants 0.9 permits per second, about one every 1.11 s; notifySeekToTimestamp takes permits
   * without waiting.
   */
  private final RateLimiter zze = RateLimiter.create(0.9);

  @Override
  public final void notifySwitchedToMedia(
      String mediaTitle, String mediaId, Duration mediaPlayoutPosition) {
    zzg(mediaTitle, mediaId, mediaPlayoutPosition, Optional.empty());
  }

  @Override
  public final void notifySwitchedToMedia(
      String mediaTitle,
      String mediaId,
      Duration mediaPlayoutPosition,
      JumbleAnimator session) {
    // Checked here because Optional.of would otherwise fail on null with a less specific error.
    Checks.checkNotNull(session, "Expected 'queue' to be provided.");
    zzg(mediaTitle, mediaId, mediaPlayoutPosition, Optional.of(session));
  }

  zzhb(zzhw config) {
    super(config);
  }

  private final void zzg(
      String mediaTitle,
      String mediaId,
      Duration mediaPlayoutPosition,
      Optional session) {
    Checks.checkNotNull(mediaTitle, "Expected 'mediaTitle' to be provided.");
    Checks.checkNotNull(mediaId, "Expected 'mediaId' to be provided.");
    Checks.checkNotNull(mediaPlayoutPosition, "Expected 'mediaPlayoutPosition' to be provided.");
    ((zzjq) zzc).zzj(mediaTitle);
    // The title has already gone to the session through zzj at this point, so a failing check
    // inside zzh does not undo it.
    zzh(
        new zzgt(this, mediaId, mediaPlayoutPosition, session), zzql.SWITCH_MEDIA);
  }

  /**
   * Dry-runs updateFunction on a copy of the current state, so an update that would leave zza()
   * above 2.0 is refused before it is queued.
   */
  private final void zzh(UnaryOperator updateFunction, zzql action) {
    zzqj currentState = (zzqj) ((zzjq) zzc).zzg().zzb();
    zzqj updatedState =
        (zzqj)
            ((zzqi) updateFunction.apply((zzqi) currentState.zzB())).zzk();
    // Double.compare ranks NaN above 2.0, so NaN is refused too; exactly 2.0 passes and 2.01
    // fails.
    Checks.checkState(
        Double.compare(updatedState.zza(), 2.0D) <= 0,
        "Playout rate cannot be set higher than %s.",
        2.0D);
    // The trial result is dropped here; only the function and its action tag are handed on.
    zze(new zzgy(this, updateFunction, action));
  }

  @Override
  public final void notifyBuffering(Duration mediaPlayoutPosition) {
    Checks.checkNotNull(mediaPlayoutPosition, "Expected 'mediaPlayoutPosition' to be provided.");
    zzh(new zzgs(mediaPlayoutPosition), zzql.ALTER_PLAYBACK_STATE);
  }

  @Override
  public final void notifyEnded(Duration mediaPlayoutPosition) {
    Checks.checkNotNull(mediaPlayoutPosition, "Expected 'mediaPlayoutPosition' to be provided.");
    zzf();
    zzh(new zzgw(mediaPlayoutPosition), zzql.ALTER_PLAYBACK_STATE);
  }

  @Override
  public final void notifyPauseState(boolean paused, Duration mediaPlayoutPosition) {
    Checks.checkNotNull(mediaPlayoutPosition, "Expected 'mediaPlayoutPosition' to be provided.");
    zzh(new zzgr(paused, mediaPlayoutPosition), zzql.ALTER_PLAYBACK_STATE);
  }

  @Override
  public final void notifyPlayoutRate(double rate, Duration mediaPlayoutPosition) {
    zzsg encodedPosition = zzvt.zza(mediaPlayoutPosition);
    // Only the lower bound is checked here; any upper limit comes from zzh's check on the updated
    // state.
    Checks.checkArgument(rate > 0.0D, "Expected 'rate' to be a value greater than zero.");
    zzh(new zzgv(rate, encodedPosition), zzql.ALTER_SPEED);
  }

  @Override
  public final void notifyQueueUpdate(JumbleAnimator session) {
    Checks.checkNotNull(session, "Expected 'queue' to be provided.");
    zzh(new zzgx(this, session), zzql.ALTER_QUEUE);
  }

  @Override
  public final void notifyReady(Duration mediaPlayoutPosition) {
    Checks.checkNotNull(mediaPlayoutPosition, "Expected 'mediaPlayoutPosition' to be provided.");
    zzh(new zzgz(mediaPlayoutPosition), zzql.ALTER_PLAYBACK_STATE);
  }

  @Override
  public final void notifySeekToTimestamp(Duration mediaPlayoutPosition) {
    Checks.checkNotNull(mediaPlayoutPosition, "Expected 'mediaPlayoutPosition' to be provided.");
    // tryAcquire does not block, so a seek arriving within about 1.11 s of the last granted one
    // fails this check and is never queued.
    Checks.checkState(
        zze.tryAcquire(),
        "Number of seeks per second cannot exceed %s.",
        0.9);
    zzh(new zzgp(mediaPlayoutPosition), zzql.ALTER_POSITION);
  }

  /**
   * Mutates and returns the same builder, which lets it serve as the body of a UnaryOperator over
   * zzqi.
   */
  final zzqi zza(JumbleAnimator session, zzqi builder) {
    builder.zzc(zzf.zzd(session));
    builder.zze(((zzjq) zzc).zzd());
    return builder;
  }

  /**
   * Sets the title, the encoded position and the fixed value 4 for zzg. The session is converted
   * only if the Optional holds one, so with Optional.empty() the builder keeps whatever zzc it
   * already had.
   */
  final zzqi zzb(
      String mediaTitle,
      Duration mediaPlayoutPosition,
      Optional session,
      zzqi builder) {
    builder.zzd(mediaTitle);
    builder.zze(zzvt.zza(mediaPlayoutPosition));
    builder.zzg(4);
    session
        .map((Function<JumbleAnimator, zzqh>) zzf::zzd)
        .ifPresent(converted -> builder.zzc((zzqh) converted));
    return builder;
  }
}
