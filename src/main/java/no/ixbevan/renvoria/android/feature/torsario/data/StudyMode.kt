/*
 * Lists the study modes, each holding a game mode, an icon resource and a title string resource.
 * Flashcard and SmartPractice are singletons whose access flag is fixed at true.
 */
package no.ixbevan.renvoria.android.feature.torsario.data

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2

sealed class StudyMode {
    object Flashcard : StudyMode() {
        private val gameMode: GameMode2 = GameMode2.GAME_MODE_FLASHCARD
        private val iconResId: Int = R.drawable.ic_flashcard
        private val titleResId: Int = R.string.study_screen_flashcards
        private val hasAccess: Boolean = true
    }

    object SmartPractice : StudyMode() {
        private val gameMode: GameMode2 = GameMode2.GAME_MODE_SMART_PRACTICE
        private val iconResId: Int = R.drawable.ic_practice_game_mode
        private val titleResId: Int = R.string.study_screen_button_practice
        private val hasAccess: Boolean = true
    }

    /**
     * As a data class, TestYourself takes its access flag per instance, and two values are equal
     * when their flags match.
     */
    data class TestYourself(val hasAccess: Boolean) : StudyMode() {
        private val gameMode: GameMode2 = GameMode2.GAME_MODE_TEST_YOURSELF
        private val iconResId: Int = 2131231992
        private val titleResId: Int = R.string.study_screen_button_test
    }
}
