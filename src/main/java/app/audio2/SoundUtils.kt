/*
 * Helpers for the audio players: mute and device-music checks, and asset paths for a GameSound.
 */
package app.audio2

import android.content.Context
import android.media.AudioManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.game.GameSound
import java.util.Random

object SoundUtils {

    @JvmStatic
    fun isSoundAllowed(): Boolean {
        return !RenvoriaApplication.isMuted()
    }

    @JvmStatic
    fun isMusicPlaying(): Boolean {
        val audioManager = RenvoriaApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Reports music from any app on the device, not only from this one.
        return audioManager.isMusicActive
    }

    private fun pickFileName(type: GameSound): String {
        return if (type.fileNameList.isNotEmpty()) {
            pickRandom(type.fileNameList)
        } else {
            type.filename
        }
    }

    @JvmStatic
    fun resolveAudioPath(type: GameSound): String {
        // A name is drawn at random from fileNameList when it has entries, otherwise filename is
        // used, and a null fileType adds nothing; for name theme and type .mp3 the path is
        // audio/theme.mp3.
        return buildPath(pickFileName(type), type.fileType.orEmpty())
    }

    private fun pickRandom(list: List<String>): String {
        val index = Random().nextInt(list.size)
        return list[index]
    }

    fun buildPath(fileName: String, fileType: String): String {
        return "audio/$fileName$fileType"
    }
}
