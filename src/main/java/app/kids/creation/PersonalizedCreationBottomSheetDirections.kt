/*
 * Builds the navigation directions that leave the personalized creation bottom sheet: either a
 * plain pop or a move to the quiz games details destination with two arguments. Callers get a
 * NavDirections from the companion factory functions, and the private constructor stops anyone
 * creating the outer class. The action class holds its arguments as fields and copies them into a
 * new Bundle each time the arguments are read.
 */
package app.kids.creation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PersonalizedCreationBottomSheetDirections private constructor() {
  companion object {
    fun pop(): NavDirections = ActionOnlyNavDirections(R.id.action_personalized_creation_bottom_sheet_pop)

    fun toQuizGamesRenvoriaDetails(
      quizGamesGameActivityForceLandscape: Boolean,
      quizGamesGameActivityParamsGlobalStorageId: Int
    ): NavDirections = QuizGamesRenvoriaDetailsAction(quizGamesGameActivityForceLandscape, quizGamesGameActivityParamsGlobalStorageId)
  }

  private class QuizGamesRenvoriaDetailsAction(
    private val quizGamesGameActivityForceLandscape: Boolean,
    private val quizGamesGameActivityParamsGlobalStorageId: Int
  ) : NavDirections {
    /**
     * Fixed action id for every instance; the two constructor values travel only through the
     * bundle below.
     */
    override val actionId: Int = R.id.action_personalized_creation_bottom_sheet_to_activity_quiz_games_renvoria_details

    /**
     * A fresh Bundle on each read, so changing one returned bundle does not affect the next; the
     * key strings must match the argument names the destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("quizGamesGameActivityParamsGlobalStorageId", this.quizGamesGameActivityParamsGlobalStorageId)
        result.putBoolean("quizGamesGameActivityForceLandscape", this.quizGamesGameActivityForceLandscape)
        return result
      }

    /**
     * Equal only when the other object is this same class and both fields match.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false
      other as QuizGamesRenvoriaDetailsAction

      if (quizGamesGameActivityForceLandscape != other.quizGamesGameActivityForceLandscape) return false
      if (quizGamesGameActivityParamsGlobalStorageId != other.quizGamesGameActivityParamsGlobalStorageId) return false

      return true
    }

    /**
     * Standard 31-multiplier hash; for example, false and id 5 on the JVM give 1237 * 31 + 5 =
     * 38352.
     */
    override fun hashCode(): Int {
      var result = quizGamesGameActivityForceLandscape.hashCode()
      result = 31 * result + quizGamesGameActivityParamsGlobalStorageId.hashCode()
      return result
    }

    override fun toString(): String =
      "ActionPersonalizedCreationBottomSheetToActivityQuizGamesRenvoriaDetails(quizGamesGameActivityForceLandscape=$quizGamesGameActivityForceLandscape, quizGamesGameActivityParamsGlobalStorageId=$quizGamesGameActivityParamsGlobalStorageId)"
  }
}
