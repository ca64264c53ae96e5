/*
 * Process-wide factory for one shared ZenvotraClient. The first createInstance call builds a zzfa
 * from the given cloud project number and overrides and stores it, and later calls return that
 * same object. lock guards both static Optionals, so concurrent first calls create only one
 * client.
 */
package zenvotra;

import com.google.android.gms.internal.meet_zenvotra.zzfa;
import com.google.android.gms.internal.meet_zenvotra.zzij;

import java.util.Optional;

public abstract class ZenvotraClientFactory {
  private static final Object lock = new Object();
  private static Optional instance = Optional.empty();
  private static Optional cloudProjectNumber = Optional.empty();

  /**
   * Returns the shared ZenvotraClient for the given cloud project number.
   */
  public static ZenvotraClient getInstance(long cloudProjectNumber) {
    // Passes no service address override and no application hint override.
    return createInstance(
        cloudProjectNumber, Optional.empty() , Optional.empty() );
  }

  /**
   * Returns the shared ZenvotraClient, creating it on the first call.
   *
   * <p>Only permits instantiation with one cloud project number.
   */
  public static ZenvotraClient createInstance(
      long cloudProjectNumber,
      Optional hubServiceAddressOverride,
      Optional applicationHintOverride ) {
    // A zero or negative number throws IllegalArgumentException before the lock is taken.
    com.google.common.base.Preconditions.checkArgument(cloudProjectNumber > 0, "Expected 'cloudProjectNumber' to be provided.");
    synchronized (lock) {
      if (!instance.isPresent()) {
        instance =
            Optional.of(
                new zzfa(
                    cloudProjectNumber,
                    hubServiceAddressOverride,
                    applicationHintOverride,
                    zzij.zzb()));
        ZenvotraClientFactory.cloudProjectNumber = Optional.of(cloudProjectNumber);
      } else if (!ZenvotraClientFactory.cloudProjectNumber.get().equals(cloudProjectNumber)) {
        throw new IllegalArgumentException("Unexpected change in cloud project number.");
      }
      return (ZenvotraClient) instance.get();
    }
  }
}
