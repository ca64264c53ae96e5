/*
 * Reads excludedProfileIdsListGlobalStorageId from a navigation Bundle, defaulting it when absent.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GraphPlaylistAssignmentArgs(
  public val excludedProfileIdsListGlobalStorageId: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GraphPlaylistAssignmentArgs {
      bundle.setClassLoader(GraphPlaylistAssignmentArgs::class.java.classLoader)
      val __excludedProfileIdsListGlobalStorageId : Int
      // A missing key yields 0 even though the constructor declares no default, so fromBundle
      // always produces a value.
      if (bundle.containsKey("excluded_profile_ids_list_global_storage_id")) {
        __excludedProfileIdsListGlobalStorageId =
            bundle.getInt("excluded_profile_ids_list_global_storage_id")
      } else {
        __excludedProfileIdsListGlobalStorageId = 0
      }
      // After parsing, a defaulted 0 cannot be told apart from an explicitly passed 0.
      return GraphPlaylistAssignmentArgs(__excludedProfileIdsListGlobalStorageId)
    }
  }
}
