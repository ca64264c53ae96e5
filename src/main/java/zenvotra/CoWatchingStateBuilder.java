/*
 * Builder for CoWatchingState, behind ViewTintUtils.Builder. The reference setters reject null
 * immediately. build either returns a CoWatchingState or throws a single IllegalStateException
 * that names every property still unset.
 */
package zenvotra;

import java.time.Duration;

final class CoWatchingStateBuilder extends ViewTintUtils.Builder {
  private String mediaId;
  private Duration mediaPlayoutPosition;
  private double mediaPlayoutRate;
  /**
   * A double cannot be null, so this byte records whether setMediaPlayoutRate has run: it is 0
   * before that call and 1 after. A rate of 0.0 that was set explicitly still counts as set.
   */
  private byte mediaPlayoutRateSet;
  private ViewTintUtils.PlaybackState playbackState;
  private JumbleAnimator coWatchingQueue;

  CoWatchingStateBuilder() {
  }

  @Override
  public final ViewTintUtils.Builder setMediaId(String mediaId) {
    if (mediaId == null) {
      throw new NullPointerException("Null mediaId");
    }
    this.mediaId = mediaId;
    return this;
  }

  @Override
  public final ViewTintUtils.Builder setMediaPlayoutPosition(Duration mediaPlayoutPosition) {
    if (mediaPlayoutPosition == null) {
      throw new NullPointerException("Null mediaPlayoutPosition");
    }
    this.mediaPlayoutPosition = mediaPlayoutPosition;
    return this;
  }

  @Override
  public final ViewTintUtils.Builder setMediaPlayoutRate(double mediaPlayoutRate) {
    this.mediaPlayoutRate = mediaPlayoutRate;
    this.mediaPlayoutRateSet = (byte) 1;
    return this;
  }

  @Override
  public final ViewTintUtils.Builder setPlaybackState(ViewTintUtils.PlaybackState playbackState) {
    if (playbackState == null) {
      throw new NullPointerException("Null playbackState");
    }
    this.playbackState = playbackState;
    return this;
  }

  @Override
  public final ViewTintUtils.Builder setCoWatchingQueue(JumbleAnimator coWatchingQueue) {
    if (coWatchingQueue == null) {
      throw new NullPointerException("Null coWatchingQueue");
    }
    this.coWatchingQueue = coWatchingQueue;
    return this;
  }

  @Override
  public final ViewTintUtils build() {
    // Fast path: all five properties are present, so the value is built with a null marker.
    if (this.mediaPlayoutRateSet == 1 && this.mediaId != null && this.mediaPlayoutPosition != null && this.playbackState != null && this.coWatchingQueue != null) {
      return new CoWatchingState(this.mediaId, this.mediaPlayoutPosition, this.mediaPlayoutRate, this.playbackState, this.coWatchingQueue, null);
    }
    // Otherwise each missing name is appended with a leading space, in declaration order. For
    // example, an unset mediaId and rate give "Missing required properties: mediaId
    // mediaPlayoutRate".
    StringBuilder stringBuilder = new StringBuilder();
    if (this.mediaId == null) {
      stringBuilder.append(" mediaId");
    }
    if (this.mediaPlayoutPosition == null) {
      stringBuilder.append(" mediaPlayoutPosition");
    }
    if (this.mediaPlayoutRateSet == (byte) 0) {
      stringBuilder.append(" mediaPlayoutRate");
    }
    if (this.playbackState == null) {
      stringBuilder.append(" playbackState");
    }
    if (this.coWatchingQueue == null) {
      stringBuilder.append(" coWatchingQueue");
    }
    StringBuilder stringBuilder2 = new StringBuilder();
    stringBuilder2.append("Missing required properties:");
    stringBuilder2.append(stringBuilder);
    throw new IllegalStateException(stringBuilder2.toString());
  }
}
