/*
 * Rebuilds the two integer arguments of the playlist assignment execution screen from a navigation
 * Bundle, throwing IllegalArgumentException as soon as either key is absent, because neither
 * argument has a default value.
 */
package app.family2

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PlaylistAssignmentExecutionFragmentArgs(
  public val listenerStorageModeId: Int,
  public val selectedChildProfileIdsStorageId: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PlaylistAssignmentExecutionFragmentArgs {
      // The class loader is set before any value is read, so the Bundle unpacks its contents with
      // this class's loader.
      bundle.classLoader = PlaylistAssignmentExecutionFragmentArgs::class.java.classLoader
      val __listenerStorageModeId : Int
      if (bundle.containsKey("listener_storage_mode_id")) {
        __listenerStorageModeId = bundle.getInt("listener_storage_mode_id")
      } else {
        throw IllegalArgumentException("Required argument \"listener_storage_mode_id\" is missing and does not have an android:defaultValue")
      }
      val __selectedChildProfileIdsStorageId : Int
      if (bundle.containsKey("selected_child_profile_ids_storage_id")) {
        __selectedChildProfileIdsStorageId = bundle.getInt("selected_child_profile_ids_storage_id")
      } else {
        throw IllegalArgumentException("Required argument \"selected_child_profile_ids_storage_id\" is missing and does not have an android:defaultValue")
      }
      // Both values are storage ids rather than data; the view model passes them to
      // navigationGlobalStorage.removeItem to get the real listener and profile list.
      return PlaylistAssignmentExecutionFragmentArgs(__listenerStorageModeId,
          __selectedChildProfileIdsStorageId)
    }
  }
}
