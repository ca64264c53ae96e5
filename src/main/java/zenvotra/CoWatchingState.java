/*
 * Immutable co-watching snapshot, extending ViewTintUtils, that holds a media id, a playout
 * position, a playout rate, a playback state and a queue. Its values come from
 * CoWatchingStateBuilder, which ensures the reference fields are non-null and the rate has been
 * set. equals, hashCode and toString cover all five fields and handle the double rate by its bit
 * pattern.
 */
package zenvotra;

import java.time.Duration;

final class CoWatchingState extends ViewTintUtils {

  private final String mediaId;
  private final Duration mediaPlayoutPosition;
  private final double mediaPlayoutRate;
  private final PlaybackState playbackState;
  private final JumbleAnimator coWatchingQueue;

  CoWatchingState(
      String mediaId,
      Duration mediaPlayoutPosition,
      double mediaPlayoutRate,
      PlaybackState playbackState,
      JumbleAnimator coWatchingQueue,
      ConstructorMarker constructorMarker) {
    this.mediaId = mediaId;
    this.mediaPlayoutPosition = mediaPlayoutPosition;
    this.mediaPlayoutRate = mediaPlayoutRate;
    this.playbackState = playbackState;
    this.coWatchingQueue = coWatchingQueue;
  }

  @Override
  public String getMediaId() {
    return mediaId;
  }

  @Override
  public Duration getMediaPlayoutPosition() {
    return mediaPlayoutPosition;
  }

  @Override
  public double getMediaPlayoutRate() {
    return mediaPlayoutRate;
  }

  @Override
  public PlaybackState getPlaybackState() {
    return playbackState;
  }

  @Override
  public JumbleAnimator getCoWatchingQueue() {
    return coWatchingQueue;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ViewTintUtils) {
      ViewTintUtils that = (ViewTintUtils) o;
      // Equality accepts any ViewTintUtils. The rate is compared through doubleToLongBits, so
      // unlike with ==, NaN equals NaN while 0.0 and -0.0 are unequal.
      return (this.mediaId.equals(that.getMediaId()))
          && (this.mediaPlayoutPosition.equals(that.getMediaPlayoutPosition()))
          && (Double.doubleToLongBits(this.mediaPlayoutRate)
              == Double.doubleToLongBits(that.getMediaPlayoutRate()))
          && (this.playbackState.equals(that.getPlaybackState()))
          && (this.coWatchingQueue.equals(that.getCoWatchingQueue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= mediaId.hashCode();
    h$ *= 1000003;
    h$ ^= mediaPlayoutPosition.hashCode();
    h$ *= 1000003;
    // The rate's 64 bits are folded by XORing the high half into the low half, and the compound
    // assignment keeps the low 32 bits. For a rate of 1.0, the bits are 0x3FF0000000000000, the
    // shifted value is 0x3FF00000, and the folded int is 0x3FF00000.
    h$ ^=
        (Double.doubleToLongBits(mediaPlayoutRate) >>> 32)
            ^ Double.doubleToLongBits(mediaPlayoutRate);
    h$ *= 1000003;
    h$ ^= playbackState.hashCode();
    h$ *= 1000003;
    h$ ^= coWatchingQueue.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    String actualMediaId = mediaId;
    // Each field's toString is called directly, which relies on the builder having rejected nulls.
    String actualMediaPlayoutPosition = mediaPlayoutPosition.toString();
    double actualMediaPlayoutRate = mediaPlayoutRate;
    String actualPlaybackState = playbackState.toString();
    String actualCoWatchingQueue = coWatchingQueue.toString();
    return "CoWatchingState"
        + "{"
        + "mediaId="
        + actualMediaId
        + ", "
        + "mediaPlayoutPosition="
        + actualMediaPlayoutPosition
        + ", "
        + "mediaPlayoutRate="
        + actualMediaPlayoutRate
        + ", "
        + "playbackState="
        + actualPlaybackState
        + ", "
        + "coWatchingQueue="
        + actualCoWatchingQueue
        + "}";
  }
}
