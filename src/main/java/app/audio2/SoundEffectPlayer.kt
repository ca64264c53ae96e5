/*
 * Plays short game sound effects through one SoundPool, reading the sound files from the app's
 * assets. loadSounds must run first. It creates the pool if needed and registers one sample id per
 * loaded file under its GameSound in soundIds, skipping sounds that already have ids. playSound
 * picks one of a sound's ids at random and plays it only while sound is enabled in the user
 * preferences; looping plays keep their stream id in loopStreamIds. release frees the pool and
 * clears both maps, so loadSounds must run again before anything plays.
 */
package app.audio2

import android.media.SoundPool
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.game.GameSound
import timber.log.Timber

class SoundEffectPlayer(private val prefsContext: AppEdition) {
    private var soundPool: SoundPool? = null
    /**
     * A sound with a fileNameList gets one id per file that loaded; a sound whose files all failed
     * gets no key at all.
     */
    private val soundIds = mutableMapOf<GameSound, MutableList<Int>>()
    private val loopStreamIds = mutableMapOf<GameSound, Int>()

    private fun addSoundId(type: GameSound, id: Int) {
        soundIds.getOrPut(type, ::mutableListOf).add(id)
    }

    /**
     * Despite the name, returns a random id among the sound's loaded variants, or null when none
     * loaded.
     */
    private fun getFirstSoundId(type: GameSound): Int? {
        return soundIds[type]?.random()
    }

    private fun loadSound(type: GameSound, fileName: String) {
        // Any exception from opening or loading the asset is logged and swallowed, so a missing
        // file only leaves that sound with fewer ids or none.
        try {
            RenvoriaApplication.getInstance().assets.openFd(SoundUtils.buildPath(fileName, type.fileType.orEmpty()))
                .run {
                    // The descriptor is closed right after load; only a non-null id is recorded.
                    val id = soundPool?.load(this, 1)
                    close()
                    id?.let {
                        addSoundId(type, it)
                    }
                }
        } catch (e: Exception) {
            Timber.e("File Descriptor failed to close, %s", e.message)
        }
    }

    private fun storeLoopStreamId(type: GameSound, id: Int) {
        loopStreamIds[type] = id
    }

    fun loadSounds(soundTypes: Collection<GameSound>) {
        // The pool is reused across calls and plays at most 4 streams at once.
        if (soundPool == null) {
            soundPool = SoundPool.Builder()
                .setMaxStreams(4)
                .build()
        }
        soundTypes.forEach { sound ->
            if (!soundIds.containsKey(sound)) {
                // The list of variants wins; the single filename is used only when the list is
                // empty.
                if (sound.fileNameList.isNotEmpty()) {
                    sound.fileNameList.forEach { fileName ->
                        loadSound(sound, fileName)
                    }
                } else {
                    loadSound(sound, sound.filename)
                }
            }
        }
    }

    fun playSound(type: GameSound, volume: Float, rate: Float, loop: Boolean) {
        // Nothing plays until at least one sample, of any sound, has been registered.
        if (soundPool != null && soundIds.isNotEmpty() && UserPreferences.isSoundEnabled(prefsContext)) {
            getFirstSoundId(type)?.let {
                // A loop count of -1 repeats without end and 0 plays once; both channels get the
                // same volume at priority 1. A new looping play replaces any stored stream id for
                // the same sound.
                soundPool?.play(it, volume, volume, 1, if (loop) -1 else 0, rate)?.run {
                    if (loop) {
                        storeLoopStreamId(type, this)
                    }
                }
            }
        }
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        loopStreamIds.clear()
    }
}
