/*
 * Lists the actions that leave the playlist edition screen: three carry no arguments, and the
 * summary action wraps its three values in a private data class that writes them to a Bundle on
 * demand. Callers see only NavDirections, so the private type cannot be built directly.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PlaylistEditionFragmentDirections private constructor() {
  private data class ActionPlaylistEditionFragmentPopUntilRootAndGoToPlaylistSummary(
    public val playlistStorageId: Int,
    public val showAssign: Boolean,
    public val preselectedProfileId: String,
  ) : NavDirections {
    /**
     * The id is fixed for the class, so equal data objects always describe the same action.
     */
    public override val actionId: Int =
        R.id.action_playlist_edition_fragment_pop_until_root_and_go_to_playlist_summary

    public override val arguments: Bundle
      get() {
        // These keys must match the ones the summary destination parses; renaming a key on one
        // side breaks the handoff.
        val result = Bundle()
        result.putInt("playlist_storage_id", this.playlistStorageId)
        result.putBoolean("show_assign", this.showAssign)
        result.putString("preselected_profile_id", this.preselectedProfileId)
        return result
      }
  }

  companion object {
    fun actionPopUntilRoot(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlist_edition_fragment_pop_until_root)

    fun actionPopUntilRootAndGoToCreateOrUpdatePlaylist(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlist_edition_fragment_pop_until_root_and_go_to_create_or_update_playlist_fragment)

    fun actionPopUntilRootAndGoToPersonalizedCreationBottomSheet(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlist_edition_fragment_pop_until_root_and_go_to_personalized_creation_bottom_sheet)

    fun actionPopUntilRootAndGoToPlaylistSummary(
      playlistStorageId: Int,
      showAssign: Boolean,
      preselectedProfileId: String,
    ): NavDirections =
        ActionPlaylistEditionFragmentPopUntilRootAndGoToPlaylistSummary(playlistStorageId,
        showAssign, preselectedProfileId)
  }
}
