/*
 * A ViewModel that plays answer-result effects through its own SoundManager and keeps screen state
 * as LiveData. Each private MutableLiveData is written by a matching setter and read through a
 * LiveData view, and only count is public. The setters assign value directly, so LiveData requires
 * them to run on the main thread.
 */
package app.playback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio2.SoundManager
import no.ixbevan.renvoria.android.game.nano.AnswerResultState

class SoundViewModel: ViewModel() {
    val soundPlayer = SoundManager()

    var stateCode: Int = 0

    private val mutableMuted = MutableLiveData(false)
    private val muted: LiveData<Boolean> = mutableMuted

    private val mutableVisible = MutableLiveData(true)
    private val visible: LiveData<Boolean> = mutableVisible

    private val mutableLoading = MutableLiveData(false)
    private val loading: LiveData<Boolean> = mutableLoading

    private val mutableCount = MutableLiveData(0)
    val count: LiveData<Int> = mutableCount

    private val mutableData = MutableLiveData<SoundSource>()
    private val data: LiveData<SoundSource> = mutableData

    fun playSound(state: AnswerResultState) {
        soundPlayer.playEffect(state.getSoundType())
    }

    fun clearData() {
        // data holds null before the first setData and again after this call.
        mutableData.value = null
    }

    fun setVisible(value: Boolean) {
        mutableVisible.value = value
    }

    fun setMuted(value: Boolean) {
        mutableMuted.value = value
    }

    fun setLoading(value: Boolean) {
        mutableLoading.value = value
    }

    fun setData(data: SoundSource) {
        mutableData.value = data
    }
}
