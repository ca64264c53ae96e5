/*
 * Closed set of game phases; question and answer phases carry a question index, rocket progress a
 * float.
 */
package app.game.state

sealed class GameState {
    object Waiting : GameState()
    object Start : GameState()
    data class QuestionData(val questionIndex: Int): GameState()
    data class AnswerResult(val questionIndex: Int): GameState()
    data class RocketProgress(val progress: Float) : GameState()
    data class FinishGame(val showPostGameScreen: Boolean = false) : GameState()
}
