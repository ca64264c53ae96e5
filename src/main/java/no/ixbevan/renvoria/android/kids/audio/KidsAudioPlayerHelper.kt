/*
 * A single shared player for the kids build plays looping background music and four interface
 * sounds. As a lifecycle observer it calls resume on resume and stopAll on pause. preloadSounds
 * clears the player and then preloads the same four sounds that the play methods use.
 */
package no.ixbevan.renvoria.android.kids.audio

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import no.ixbevan.renvoria.android.common.AppFlavor
import no.ixbevan.renvoria.android.game.KidsSound

import player.AudioPlayer

object KidsAudioPlayerHelper : DefaultLifecycleObserver {
    /**
     * Created once with the object, so every caller shares this player and its state; both
     * preloadSounds and releaseAudio clear it.
     */
    private val audioPlayer = AudioPlayer(AppFlavor.RENVORIA_KIDS)

    fun preloadSounds() {
        audioPlayer.clear()
        audioPlayer.preload(
            listOf(
                KidsSound.KIDS_BUTTON_PRESS,
                KidsSound.KIDS_BACK_PRESS,
                KidsSound.KIDS_GAME_MODE_DIALOG_OPEN,
                KidsSound.KIDS_GAME_MODE_DIALOG_CLOSE
            )
        )
    }

    /**
     * The two true flags and the volume, 0.5 by default, go straight to playMusic.
     */
    fun playBackgroundMusic(volume: Float = 0.5f) {
        audioPlayer.playMusic(KidsSound.KIDS_BACKGROUND_MUSIC, true, true, volume)
    }

    fun playButtonPress() {
        audioPlayer.playSound(KidsSound.KIDS_BUTTON_PRESS)
    }

    fun playBackPress() {
        audioPlayer.playSound(KidsSound.KIDS_BACK_PRESS)
    }

    fun playDialogOpen() {
        audioPlayer.playSound(KidsSound.KIDS_GAME_MODE_DIALOG_OPEN)
    }

    fun playDialogClose() {
        audioPlayer.playSound(KidsSound.KIDS_GAME_MODE_DIALOG_CLOSE)
    }

    override fun onResume(owner: LifecycleOwner) {
        audioPlayer.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pause stops all playback rather than pausing it, and onResume leaves any restart to the
        // player's resume.
        audioPlayer.stopAll()
    }

    fun releaseAudio() {
        audioPlayer.clear()
    }
}
