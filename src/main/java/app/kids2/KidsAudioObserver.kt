/*
 * A single shared object that owns one SoundManager for the kids edition: it starts looping
 * background music, plays short effects for button presses, back presses and the game-mode dialog,
 * and pauses and resumes music from onPause and onResume of whatever lifecycle it observes.
 * preloadSounds calls release before loading the four effect sounds, while clearSounds only calls
 * release.
 */
package app.kids2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.audio2.SoundManager
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.game.GameSound

object KidsAudioObserver : DefaultLifecycleObserver {
    private val player = SoundManager(AppEdition.RENVORIA_KIDS)

    /**
     * Music loops until paused, and the volume, 0.5 by default, is passed as the player's normal
     * volume.
     */
    fun playBackgroundMusic(volume: Float = 0.5f) {
        player.playSound(GameSound.KIDS_BACKGROUND_MUSIC, loop = true, normalVolume = volume)
    }

    private fun pauseMusic() {
        player.pauseMusic()
    }

    private fun resumeMusic() {
        player.resumeMusic()
    }

    fun preloadSounds() {
         player.release()
         player.preloadSounds(soundTypes = listOf(
            GameSound.KIDS_BUTTON_PRESS,
            GameSound.KIDS_BACK_PRESS,
            GameSound.KIDS_GAME_MODE_DIALOG_OPEN,
            GameSound.KIDS_GAME_MODE_DIALOG_CLOSE)
         )
    }

    fun playBackPress() {
        player.playEffect(GameSound.KIDS_BACK_PRESS)
    }

    fun playGameModeDialogClose() {
        player.playEffect(GameSound.KIDS_GAME_MODE_DIALOG_CLOSE)
    }

    fun playGameModeDialogOpen() {
        player.playEffect(GameSound.KIDS_GAME_MODE_DIALOG_OPEN)
    }

    fun playButtonPress() {
        player.playEffect(GameSound.KIDS_BUTTON_PRESS)
    }

    fun clearSounds() {
        player.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        pauseMusic()
    }

    override fun onResume(owner: LifecycleOwner) {
        resumeMusic()
    }
}
