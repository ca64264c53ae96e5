/*
 * Extracts the profile_id string needed by the learning-path graph from a navigation Bundle.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GraphLearningPathArgs(
  public val profileId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GraphLearningPathArgs {
      bundle.setClassLoader(GraphLearningPathArgs::class.java.classLoader)
      val __profileId : String?
      if (bundle.containsKey("profile_id")) {
        __profileId = bundle.getString("profile_id")
        // A present key mapped to null is refused, since the property is non-null.
        if (__profileId == null) {
          throw IllegalArgumentException("Argument \"profile_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Unlike the optional arguments elsewhere, there is no fallback, so callers must always
        // supply this key.
        throw IllegalArgumentException("Required argument \"profile_id\" is missing and does not have an android:defaultValue")
      }
      return GraphLearningPathArgs(__profileId)
    }
  }
}
