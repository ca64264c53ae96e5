/*
 * Runs a nickname picker dialog. On construction it injects `gameState` and `nameratorService`,
 * then after 200 ms restores the saved name or spins to a random position. `generateNickname`
 * shows the form, scrolls the list, and requests a name asynchronously. `NameratorCallback` hands
 * the name, or null, to `handleNameResult`, which either shows an error or reports the name and
 * writes it at index 5 after a minimum delay. `requestJoin` passes whatever name sits at index 5
 * to `joinGame`.
 */
package nickname

import android.os.Handler
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.restapi.models.NameratorModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network2.RatingState

class NicknamePresenter(private val dialog: NameratorDialog, savedName: String?, private val setNickname: Function1<String, Unit>, private val joinGame: Function1<String, Unit>) {

    lateinit var gameState: GameState
    lateinit var nameratorService: RatingState

    init {
        // This call fills the lateinit fields, so anything that reads `gameState` or
        // `nameratorService` before injection throws.
        RenvoriaApplication.getInstance(dialog.getContext()).inject(this)

        // A no-argument `Handler()` binds to the current thread's Looper, so the presenter must be
        // built on a thread that has one.
        Handler().postDelayed({
            restoreNickname(savedName, this)
        }, 200L)
    }

    fun requestJoin() {
        // Restored and generated names are both written at `INDEX_OF_CHOSEN`, so this reads the
        // one currently chosen.
        joinGame.invoke(dialog.getNameAt(INDEX_OF_CHOSEN))
    }

    fun fetchSuggestedName(callback: Function1<String?, Unit>) {
        nameratorService.getName().enqueue(NameratorCallback(callback, this))
    }

    fun getStateValue(): Int {
        return gameState.retryCount
    }

    fun showSuggestions() {
        dialog.setNames(NICKNAME_WORDS)
    }

    fun generateNickname(hideDelay: Int) {
        dialog.showForm()
        val generationStartTimestamp = System.currentTimeMillis()
        // The list scrolls 10000 names past the first visible one while the name is generated.
        dialog.scrollToPosition(10000 + hideDelay)
        // The start timestamp lets `handleNameResult` hold the result until 1.5 s after generation
        // began.
        fetchSuggestedName { handleNameResult(this, generationStartTimestamp, it) }
    }

    private fun applyNickname(name: String?) {
        if (name != null) {
            dialog.setNicknameAt(INDEX_OF_CHOSEN, name)
            dialog.animateSpinner()
        }
        // This runs even when `name` is null, so after a failure the list still settles on index 5
        // with its existing name.
        dialog.spinTo(INDEX_OF_CHOSEN)
    }

    private fun applyNicknameDelayed(delayMs: Long, name: String?) {
        // For example, with a start at 1000 and a response at 1900, the delay is 600 ms, but at
        // 2600 it is -100 and the name applies at once.
        if (delayMs > 0) {
            Handler().postDelayed({ runDelayedApply(this, name) }, delayMs)
        } else {
            applyNickname(name)
        }
    }

    companion object {
        private const val INDEX_OF_CHOSEN = 5
        private val NICKNAME_WORDS = arrayListOf("GloriousMoose", "DaringTurtle", "SqueezyDog", "MysteryMouse", "ClassyLion", "MagicHippo", "HumbleDragon", "MajesticCat", "CrazyTiger", "WonderWolf")
        
        private fun restoreNickname(savedName: String?, presenter: NicknamePresenter) {
            // A null or empty saved name both count as having no name.
            if (savedName == null || savedName.length == 0) {
                presenter.dialog.spinToRandomPosition()
            } else {
                presenter.dialog.setNicknameAt(INDEX_OF_CHOSEN, savedName)
                presenter.dialog.spinTo(INDEX_OF_CHOSEN)
            }
        }

        private fun handleNameResult(presenter: NicknamePresenter, startTime: Long, name: String?) {
            if (name == null || name.length == 0) {
                presenter.dialog.showGenericError()
                // On failure the list still spins back after 50 ms, but no name is written.
                presenter.applyNicknameDelayed(50L, null)
            } else {
                // The name is reported before the visual delay, so it is recorded while the
                // spinner is still running.
                presenter.setNickname.invoke(name)
                // the generated name is applied no earlier than 1.5 s after generation started
                val delay = (startTime + 1500) - System.currentTimeMillis()
                presenter.applyNicknameDelayed(delay, name)
            }
        }

        private fun runDelayedApply(presenter: NicknamePresenter, name: String?) {
            presenter.applyNickname(name)
        }
    }

    class NameratorCallback(private val callback: Function1<String?, Unit>, private val presenter: NicknamePresenter): Callback<NameratorModel> {
        override fun onFailure(call: Call<NameratorModel>, t: Throwable) {
            this.callback.invoke(null)
        }

        override fun onResponse(call: Call<NameratorModel>, response: Response<NameratorModel>) {
            val body = response.body()
            if (body != null) {
                // A body with a null `name` still decrements the retry count, then passes null,
                // which `handleNameResult` treats as an error.
                val name = response.body()?.name
                presenter.gameState.decrementRetry()
                this.callback.invoke(name)
            } else {
                this.callback.invoke(null)
            }
        }
    }
}
