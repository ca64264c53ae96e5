/*
 * Carries the playlist id to edit and a preselected child profile id between destinations, with
 * toBundle and fromBundle as mirror-image conversions that use the same keys.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GraphCreatePlaylistArgs(
  public val playlistToEdit: Int = 0,
  public val preselectedChildProfileId: String = "",
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("playlist_to_edit", this.playlistToEdit)
    result.putString("preselected_child_profile_id", this.preselectedChildProfileId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GraphCreatePlaylistArgs {
      bundle.setClassLoader(GraphCreatePlaylistArgs::class.java.classLoader)
      val __playlistToEdit : Int
      // A missing key falls back to 0, matching the constructor default.
      if (bundle.containsKey("playlist_to_edit")) {
        __playlistToEdit = bundle.getInt("playlist_to_edit")
      } else {
        __playlistToEdit = 0
      }
      val __preselectedChildProfileId : String?
      if (bundle.containsKey("preselected_child_profile_id")) {
        __preselectedChildProfileId = bundle.getString("preselected_child_profile_id")
        // A key that is present but holds null is rejected rather than replaced by the
        // empty-string default.
        if (__preselectedChildProfileId == null) {
          throw IllegalArgumentException("Argument \"preselected_child_profile_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Only an absent key gets the empty-string default, matching the constructor.
        __preselectedChildProfileId = ""
      }
      return GraphCreatePlaylistArgs(__playlistToEdit, __preselectedChildProfileId)
    }
  }
}
