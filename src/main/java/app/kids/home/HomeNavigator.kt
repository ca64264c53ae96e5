/*
 * Routes home-screen actions to the game, the game-mode dialog, the details screen and the
 * read-aloud bar. When mode data is present, a GameModeDialog is shown first and the missions bar
 * is hidden while it is open. The dialog's result either launches the game with the chosen mode or
 * only plays a close sound. In both cases the bar is shown again 300 ms later. Every game launch
 * first stores its GameSource in NavigationGlobalStorage and passes what addItem returns to the
 * game activity.
 */
package app.kids.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.kids2.KidsAudioObserver
import app.readaloud.audio.ReadAloudAudioProvider
import com.renvoria.kids.R
import app.ui.binding.DailyMissionsBinding
import app.api.applyDialogWindowInsets
import app.game.state.GameMode2
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeData
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeDialog
import no.ixbevan.renvoria.android.kids.feature.renvoria.details.view.QuizGamesRenvoriaDetailsActivity
import app.readaloud.ReadAloudBarController
import app.media.NavigationGlobalStorage
import app.android.DimensionUtils
import ui.visibility.setVisibleWithAnimation

object HomeNavigator {
    fun openRenvoriaDetails(activity: AppCompatActivity, renvoriaId: Int) {
        KidsAudioObserver.playButtonPress()
        QuizGamesRenvoriaDetailsActivity.start(activity, renvoriaId)
    }

    fun showHomeView(
        activity: AppCompatActivity,
        data: GameModeData?,
        binding: DailyMissionsBinding?,
        globalStorage: NavigationGlobalStorage,
        params: GameSource,
    ): GameModeDialog? {
        // With data, the dialog is returned so the caller can keep hold of it. Without data, the
        // game starts at once with params unchanged and the result is null.
        return if (data != null) {
            createHomeView(activity, data, binding, params, globalStorage)
        } else {
            openGame(activity, params, globalStorage)
            null
        }
    }

    fun showMissionsProgress(
        activity: AppCompatActivity,
        binding: DailyMissionsBinding?,
        readAloudBarController: ReadAloudBarController?,
    ) {
        showMissionsCompleted(activity, binding, readAloudBarController)
    }

    private fun createHomeView(
        activity: AppCompatActivity,
        data: GameModeData,
        binding: DailyMissionsBinding?,
        params: GameSource,
        globalStorage: NavigationGlobalStorage,
    ): GameModeDialog {
        // The missions bar stays hidden while the game mode dialog is open
        binding?.let { it.setVisibleWithAnimation(false) }

        // The dialog hands its result to navigateAfterLoad, which decides between launching and
        // closing.
        val dialog = GameModeDialog(activity, data) { mode ->
            navigateAfterLoad(activity, params, globalStorage, binding, mode)
        }
        dialog.show()
        KidsAudioObserver.playGameModeDialogOpen()
        dialog.applyDialogWindowInsets(activity)
        return dialog
    }

    private fun navigateAfterLoad(
        activity: AppCompatActivity,
        params: GameSource,
        globalStorage: NavigationGlobalStorage,
        binding: DailyMissionsBinding?,
        mode: GameMode2?,
    ) {
        // A non-null mode launches with params.withGameMode(mode). A null mode plays the close
        // sound and launches nothing.
        if (mode != null) {
            openGame(activity, params.withGameMode(mode), globalStorage)
        } else {
            KidsAudioObserver.playGameModeDialogClose()
        }
        // Show the missions bar again shortly after the dialog is gone
        activity.findViewById<View>(android.R.id.content)?.postDelayed(
            { setOverlayVisible(activity, binding) },
            300L
        )
    }

    private fun setOverlayVisible(
        activity: AppCompatActivity,
        binding: DailyMissionsBinding?
    ) {
        // This is checked when the delayed task runs, so nothing is animated on an activity that
        // is already finishing.
        if (!activity.isFinishing) binding?.let { it.setVisibleWithAnimation(true) }
    }

    private fun showMissionsCompleted(
        activity: AppCompatActivity,
        binding: DailyMissionsBinding?,
        readAloudBarController: ReadAloudBarController?,
    ) {
        // With no binding or progress view, the scale is 1, and a missing height counts as 0. For
        // example, a height of 101 at scale 0.5 gives 50.5, which becomes an offset of 50 after
        // toInt truncates it.
        val scale = binding?.progressView?.rootScale ?: 1f
        val barHeight = DimensionUtils.unboxOrZero(binding?.root?.height) * scale

        // Nothing is shown when no controller is passed in.
        readAloudBarController?.show(
            audioItems = ReadAloudAudioProvider.INSTANCE.dailyChallengeAudio(false),
            text = activity.getString(R.string.kids_daily_missions_completed_text),
            readAloudDelayInMs = 0,
            useAlphaAnimation = true,
            bottomOffSet = barHeight.toInt()
        )
    }

    private fun openGame(
        activity: AppCompatActivity,
        params: GameSource,
        globalStorage: NavigationGlobalStorage,
    ) {
        QuizGamesGameActivity.launch(activity, globalStorage.addItem(params))
    }
}
