/*
 * Abstract description of a player's position, label, state, speed and queue, whose instances come
 * from builder(), which returns a CoWatchingStateBuilder.
 */
package zenvotra;

import java.time.Duration;

/** High level class for defining video playback state. */
public abstract class PlaybackState implements Positioned {

  /**
   * Package-private, so subclasses can exist only in this package.
   */
  PlaybackState() {
  }

  public static PlaybackStateBuilder builder() {
    return new CoWatchingStateBuilder();
  }

  @Override
  public abstract Duration getPosition();

  public abstract String getLabel();

  public abstract PlayerState getState();

  /**
   * No range is enforced for speed at this level.
   */
  public abstract double getSpeed();

  public abstract CoWatchingQueue getQueue();

  /** The type of the player state. */
  public static enum PlayerState {
    BUFFERING,
    PLAY,
    PAUSE,
    ENDED,
  }

  /** Builder for the {@link PlaybackState}. */
  public abstract static class PlaybackStateBuilder {
    public abstract PlaybackStateBuilder setLabel(String seriesId);

    public abstract PlaybackState build();

    public abstract PlaybackStateBuilder setState(PlayerState state);

    public abstract PlaybackStateBuilder setSpeed(double speed);

    public abstract PlaybackStateBuilder setQueue(CoWatchingQueue queue);

    public abstract PlaybackStateBuilder setPosition(Duration position);
  }
}
