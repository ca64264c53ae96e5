/*
 * Reads the required isSmallScreen flag from a navigation Bundle into a typed argument object.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GraphAppsForKidsArgs(
  public val isSmallScreen: Boolean,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GraphAppsForKidsArgs {
      bundle.setClassLoader(GraphAppsForKidsArgs::class.java.classLoader)
      val __isSmallScreen : Boolean
      // getBoolean alone would return false for a missing key, so this containsKey check is what
      // makes the argument required.
      if (bundle.containsKey("isSmallScreen")) {
        __isSmallScreen = bundle.getBoolean("isSmallScreen")
      } else {
        throw IllegalArgumentException("Required argument \"isSmallScreen\" is missing and does not have an android:defaultValue")
      }
      return GraphAppsForKidsArgs(__isSmallScreen)
    }
  }
}
