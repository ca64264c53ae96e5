/*
 * Builds the navigation directions that leave the personalized creation fragment. It offers three
 * moves: pop and open the playlist summary graph with three arguments, open the quiz games details
 * destination with two arguments, or pop and open the playlist edition graph with none. Each
 * factory function in the companion object returns a NavDirections. The two private action classes
 * keep their arguments as fields and turn them into a new Bundle on every read. They compare and
 * hash by value, so two directions built from the same inputs are equal.
 */
package app.kids.creation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PersonalizedCreationFragmentDirections private constructor() {
  companion object {
    /**
     * When the caller leaves out preselectedProfileId, the default string is still written into
     * the bundle, so the destination always receives that key.
     */
    fun popAndGoToPlaylistSummaryGraph(
      playlistStorageId: Int,
      showAssign: Boolean,
      preselectedProfileId: String = ""
    ): NavDirections = PopAndGoToPlaylistSummaryGraphAction(playlistStorageId, showAssign, preselectedProfileId)


    fun toQuizGamesRenvoriaDetails(
      quizGamesGameActivityForceLandscape: Boolean,
      quizGamesGameActivityParamsGlobalStorageId: Int
    ): NavDirections = QuizGamesRenvoriaDetailsAction(quizGamesGameActivityForceLandscape, quizGamesGameActivityParamsGlobalStorageId)

    /**
     * Carries no arguments, so it needs no custom action class.
     */
    fun popAndGoToPlaylistEditionGraph(): NavDirections = ActionOnlyNavDirections(R.id.action_personalized_creation_fragment_pop_and_go_to_playlist_edition_graph)
  }

  /**
   * Holds the three summary-graph arguments and exposes them under snake_case keys, unlike the
   * camelCase keys of the quiz action.
   */
  private class PopAndGoToPlaylistSummaryGraphAction(
    private val playlistStorageId: Int,
    private val showAssign: Boolean,
    private val preselectedProfileId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_personalized_creation_fragment_pop_and_go_to_playlist_summary_graph

    /**
     * Every key is written on each read, including preselected_profile_id when it holds the
     * default value.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("playlist_storage_id", this.playlistStorageId)
        result.putBoolean("show_assign", this.showAssign)
        result.putString("preselected_profile_id", this.preselectedProfileId)
        return result
      }

    /**
     * Compares the two numbers and the flag directly and the profile id by string equality; an
     * instance of another class is never equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false
      other as PopAndGoToPlaylistSummaryGraphAction

      if (playlistStorageId != other.playlistStorageId) return false
      if (showAssign != other.showAssign) return false
      if (preselectedProfileId != other.preselectedProfileId) return false

      return true
    }

    /**
     * Combines the three fields in declaration order with multiplier 31, so the same values always
     * give the same hash.
     */
    override fun hashCode(): Int {
      var result = playlistStorageId.hashCode()
      result = 31 * result + showAssign.hashCode()
      result = 31 * result + preselectedProfileId.hashCode()
      return result
    }

    override fun toString(): String =
      "ActionPersonalizedCreationFragmentPopAndGoToPlaylistSummaryGraph(playlistStorageId=$playlistStorageId, showAssign=$showAssign, preselectedProfileId=$preselectedProfileId)"
  }

  /**
   * Has the same fields, keys and equality as the bottom-sheet action, but uses this fragment's
   * action id. Because it is a different private class, instances never equal the bottom-sheet
   * ones.
   */
  private class QuizGamesRenvoriaDetailsAction(
    private val quizGamesGameActivityForceLandscape: Boolean,
    private val quizGamesGameActivityParamsGlobalStorageId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_personalized_creation_fragment_to_activity_quiz_games_renvoria_details

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("quizGamesGameActivityParamsGlobalStorageId", this.quizGamesGameActivityParamsGlobalStorageId)
        result.putBoolean("quizGamesGameActivityForceLandscape", this.quizGamesGameActivityForceLandscape)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as QuizGamesRenvoriaDetailsAction

      if (quizGamesGameActivityForceLandscape != other.quizGamesGameActivityForceLandscape) return false
      if (quizGamesGameActivityParamsGlobalStorageId != other.quizGamesGameActivityParamsGlobalStorageId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = quizGamesGameActivityForceLandscape.hashCode()
      result = 31 * result + quizGamesGameActivityParamsGlobalStorageId.hashCode()
      return result
    }

    /**
     * The label names the fragment action, which tells it apart from the bottom-sheet version in
     * logs.
     */
    override fun toString(): String =
      "ActionPersonalizedCreationFragmentToActivityQuizGamesRenvoriaDetails(quizGamesGameActivityForceLandscape=$quizGamesGameActivityForceLandscape, quizGamesGameActivityParamsGlobalStorageId=$quizGamesGameActivityParamsGlobalStorageId)"
  }
}
