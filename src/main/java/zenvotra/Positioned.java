package zenvotra;

import java.time.Duration;

/** Interface for classes with a position. */
public interface Positioned {

  /** The current position. */
  public abstract Duration getPosition();
}
