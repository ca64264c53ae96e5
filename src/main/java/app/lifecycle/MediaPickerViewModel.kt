/*
 * Keeps the picker's media-type flags as LiveData backed by saved state, plus a result slot that
 * is exposed only read-only.
 */
package app.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class MediaPickerViewModel(private val savedState: SavedStateHandle) : ViewModel() {
    /**
     * Each flag is false when its key is missing from the saved state.
     */
    private val hasAudio = savedState.getLiveData<Boolean>("HAS_AUDIO_EXTRA", false)
    private val hasVideo = savedState.getLiveData<Boolean>("HAS_VIDEO_EXTRA", false)
    private val hasGif = savedState.getLiveData<Boolean>("HAS_GIF_EXTRA", false)

    private val mutableResult = MutableLiveData<Any?>()
    private val result: LiveData<Any?> = mutableResult
}
