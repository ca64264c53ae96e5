/*
 * Converts a PlayerState into a PlaybackState, copying media id and position, translating the
 * numeric status, substituting the normal rate for a zero speed, and converting the session
 * through the shared SessionConverter.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.PlaybackState;

/** Converts a {@link PlayerState} to a {@link PlaybackState}. */
public final class PlayerStateConverter implements Converter {
  /**
   * Taken from SessionConverterHolder, so every instance uses the one SessionConverter.
   */
  private final SessionConverter sessionConverter = SessionConverterHolder.get();

  private PlayerStateConverter() {}

  PlayerStateConverter(PlayerStateConverterTag tag) {}

  public static PlayerStateConverter getInstance() {
    return PlayerStateConverterHolder.get();
  }

  @Override
  public final Object convert(Object playerState) {
    return toPlayerState((PlayerState) playerState);
  }

  public final PlaybackState toPlayerState(PlayerState from) {
    var converted = PlaybackState.builder();
    converted.setMediaId(from.getMediaId());
    converted.setPosition(TimeConverters.fromProto(from.getPosition()));
    // Statuses 3 to 6 map to BUFFERING, PLAY, PAUSE and ENDED; for example status 4 gives 2 and
    // PLAY, while any status outside 3 to 6 throws AssertionError.
    int statusNumber = from.getStatus() - 2;
    PlaybackState.PlaybackStatus fallback = PlaybackState.PlaybackStatus.BUFFERING;
    PlaybackState.PlaybackStatus status;
    switch (statusNumber) {
      case 1:
        status = PlaybackState.PlaybackStatus.BUFFERING;
        break;
      case 2:
        status = PlaybackState.PlaybackStatus.PLAY;
        break;
      case 3:
        status = PlaybackState.PlaybackStatus.PAUSE;
        break;
      case 4:
        status = PlaybackState.PlaybackStatus.ENDED;
        break;
      default:
        throw new AssertionError();
    }
    converted.setStatus(status);
    double speed = from.getSpeed();
    // A speed of zero is reported as the normal rate.
    double rate = speed == 0.0 ? 1.0 : speed;
    converted.setRate(rate);
    converted.setSession(this.sessionConverter.toSessionInfo(from.getSessionInfo()));
    return converted.build();
  }
}
