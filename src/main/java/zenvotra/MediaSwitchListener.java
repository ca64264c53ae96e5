/*
 * Callback told which media was switched to, with its URL, playout position and a JumbleAnimator.
 */
package zenvotra;

import java.time.Duration;

public interface MediaSwitchListener {
  public void notifySwitchedToMedia(
      String mediaId, String url, Duration playoutPosition, JumbleAnimator watchParty);
}
