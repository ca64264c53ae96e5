/*
 * Fronts the game's audio: GameSound tracks go to MusicPlayer, preloaded effects go to
 * SoundEffectPlayer, and each effect ducks the music.
 */
package app.audio2

import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.game.GameSound

class SoundManager(prefsContext: AppEdition = AppEdition.RENVORIA) {

    private val musicPlayer = MusicPlayer(prefsContext)
    private val effectPlayer = SoundEffectPlayer(prefsContext)

    /**
     * Passed to MusicPlayer on every play and playFrom. resumeMusic sets it true and pauseMusic
     * sets it false. While it is false, newly started music is paused at once and playSound starts
     * no non-music sounds.
     */
    private var paused: Boolean = false
    fun resumeMusic() {
        paused = true
        musicPlayer.resume()
    }

    fun preloadSounds(soundTypes: Collection<GameSound>) {
        effectPlayer.loadSounds(soundTypes)
    }

    fun fadeInMusicAfter(delay: Long = -1) {
        musicPlayer.scheduleRestore(delay)
    }

    fun cancelMusicFade() {
        musicPlayer.cancelScheduledRestore()
    }

    fun pauseMusic(fadeOut: Boolean = true) {
        paused = false
        musicPlayer.pause(fadeOut)
    }

    fun playSound(type: GameSound, repeat: Boolean = false, loop: Boolean = false, normalVolume: Float = 1f, duckVolume: Float = 1f, onCompletion: (() -> Unit)? = null) {
        // repeat is forwarded as forceReplay, and loop as the looping flag.
        musicPlayer.play(type, repeat, loop, normalVolume, duckVolume, paused, onCompletion)
    }

    fun playEffect(type: GameSound, leftVolume: Float = 1f, pitch: Float = 1f, loop: Boolean = false) {
        effectPlayer.playSound(type, leftVolume, pitch, loop)
        // Ducks the music and restores it after the effect's duration; a duration of 0 leaves the
        // music untouched.
        fadeInMusicAfter(type.duration)
    }

    fun resumeMusicAt(type: GameSound, milliseconds: Long) {
        musicPlayer.playFrom(type, milliseconds, paused)
    }

    fun stopMusic() {
        musicPlayer.stop()
    }

    fun release() {
        effectPlayer.release()
        musicPlayer.release()
    }

    companion object
}
