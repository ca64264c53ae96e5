package app.game.state

/**
 * How a kids quiz game is played: the classic quiz, or the rocket race (see QuizGamesGameActivity.getGameMode).
 */
enum class GameMode2 {
    CLASSIC,
    ROCKET,
}
