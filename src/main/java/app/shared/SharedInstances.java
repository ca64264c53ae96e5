package app.shared;

import kotlin.KotlinVersion;
import app.compat.VersionGatedFactory;

/**
 * Holds one shared VersionGatedFactory behind a static field and offers a Kotlin runtime version
 * check; abstract only so it is never instantiated.
 */
public abstract class SharedInstances {

   /**
    * Share already initialized instance among consumers
    */
   public final static ThrowableSuppressor instance = new VersionGatedFactory();

   /**
    * Evaluate version proposition over major, minor, and patch versions
    *
    * @param major Major version to be tested
    * @param minor Minor version to be tested
    * @param patch Patch version to be tested
    * @return True if the current Kotlin version is equal to or higher than given version, false otherwise.
    */
   public static final boolean evaluate(int major, int minor, int patch)
   {
      // For example evaluate(1, 9, 0) is true on 1.9.0 and any later version.
      return KotlinVersion.CURRENT.isAtLeast(major, minor, patch);
   }
}
