/*
 * Builds the navigation directions for leaving the kids-profile screen. One action needs no
 * arguments. The playlist-graph action carries a profile id, an OpenPlaylistListSource and a flag,
 * and it packs them into a Bundle under snake_case keys that the destination graph must declare.
 * The way source is stored depends on which Android interface its type implements, and that check
 * runs each time arguments are read.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R
import java.io.Serializable
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.OpenPlaylistListSource

public class MyKidsProfileDirections private constructor() {
  public companion object {
    /**
     * closeFlowFully defaults to false, so callers that only name the profile and source get a
     * flow that does not close fully.
     */
    public fun toPlaylistListGraph(
      profileIdToDisplay: String,
      source: OpenPlaylistListSource,
      closeFlowFully: Boolean = false
    ): NavDirections = ActionMyKidsProfileFragmentToPlaylistListGraph(profileIdToDisplay, source,
        closeFlowFully)

    public fun toLearningPathTutorial(): NavDirections =
        ActionOnlyNavDirections(R.id.action_my_kids_profile_fragment_to_my_kids_learning_path_tutorial_fragment)
  }

  private class ActionMyKidsProfileFragmentToPlaylistListGraph(
    private val profileIdToDisplay: String,
    private val source: OpenPlaylistListSource,
    private val closeFlowFully: Boolean
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_my_kids_profile_fragment_to_playlist_list_graph

    /**
     * Each read builds a fresh Bundle; the keys are snake_case, unlike the camelCase parameter
     * names, and must match the graph's argument names exactly.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("profile_id_to_display",
            this@ActionMyKidsProfileFragmentToPlaylistListGraph.profileIdToDisplay)
        // The check looks at the declared class, not at the value, so every instance takes the
        // same branch. Parcelable wins when both interfaces apply; a type with neither makes every
        // read of arguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(OpenPlaylistListSource::class.java)) {
          result.putParcelable("source", this@ActionMyKidsProfileFragmentToPlaylistListGraph.source as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OpenPlaylistListSource::class.java)) {
          result.putSerializable("source", this@ActionMyKidsProfileFragmentToPlaylistListGraph.source as Serializable)
        } else {
          throw UnsupportedOperationException(OpenPlaylistListSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("close_flow_fully",
            this@ActionMyKidsProfileFragmentToPlaylistListGraph.closeFlowFully)
        return result
      }

    /**
     * Compares profile id, source and flag in turn, so directions built from equal inputs are
     * equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMyKidsProfileFragmentToPlaylistListGraph) return false
      if (this.profileIdToDisplay != other.profileIdToDisplay) return false
      if (this.source != other.source) return false
      if (this.closeFlowFully != other.closeFlowFully) return false
      return true
    }

    /**
     * Combines the three fields with the 31 multiplier, so it stays consistent with equals.
     */
    public override fun hashCode(): Int {
      var result = profileIdToDisplay.hashCode()
      result = 31 * result + source.hashCode()
      result = 31 * result + closeFlowFully.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionMyKidsProfileFragmentToPlaylistListGraph(profileIdToDisplay=${profileIdToDisplay}, source=${source}, closeFlowFully=${closeFlowFully})"
  }
}
