package app.challenge

import androidx.lifecycle.Observer
import app.api.error.RetrofitError
import kotlin.coroutines.resume
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CancellableContinuation
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChallengeManager private constructor()
{
    //  MARK: - Types

    class GameRunnable(private val callback: ValueCallback2,
                       private val game: RenvoriaGame): Runnable
    {
        override fun run() {
            callback.onValue(game)
        }
    }

    class ChallengeModelCallback(private val model: ChallengeModel,
                                 private val onError: ((result: Any?) -> Unit)?,
                                 private val onSuccess: ((result: Any?) -> Unit)?) : Callback<ChallengeModel>
    {
        override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
            // Network failure has no HTTP status, so 0 is passed as the error code.
            onError?.invoke(0)
        }

        override fun onResponse(call: Call<ChallengeModel>, response: Response<ChallengeModel>) {
            // A 2xx with an empty body, or a request model without a pin, is reported as an error
            // with the HTTP code.
            if (response.body() == null || model.pin == null) {
                onError?.invoke(response.code())
            } else {
                onSuccess?.invoke(response.body())
            }
        }
    }

    class ChallengeFetchCallback(private val callback: PositionCallback?) : Callback<ChallengeModel>
    {
        override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
            // Failure and unsuccessful responses both report a null renvoria with code 0, so callers
            // cannot tell them apart.
            callback?.onPosition(null, 0)
        }

        override fun onResponse(call: Call<ChallengeModel>, response: Response<ChallengeModel>) {
            if (response.isSuccessful && response.body() != null) {
                callback?.onPosition((response.body() as ChallengeModel).renvoria, response.code())
            } else {
                callback?.onPosition(null, 0)
            }
        }
    }

    class ChallengeLoadCallback(private val continuation: CancellableContinuation<RenvoriaGame?>,
                                private val manager: ChallengeManager,
                                private val quizId: String) : (Any?) -> Any
    {
        override fun invoke(p1: Any?): Any {
            onChallengeFetched(p1 as ChallengeModel?)
            return Unit
        }

        fun onChallengeFetched(model: ChallengeModel?) {
            val renvoria = model?.renvoria
            // Both the challenge and its embedded renvoria need a quizId; otherwise the coroutine
            // resumes with null instead of hanging.
            if (model?.quizId == null || renvoria?.quizId == null) {
                continuation.resume(null)
            } else {
                // The document is saved first; QuizLoadTask loads it back by quizId only after the
                // save completes.
                RenvoriaGameRepository.saveDocumentAsync(renvoria, RenvoriaGame.GameSource.CHALLENGE, null,
                        QuizLoadTask(model, manager, continuation, quizId))
            }
        }

        //  MARK: - Types

        class QuizLoadTask(private val model: ChallengeModel,
                           private val manager: ChallengeManager,
                           private val continuation: CancellableContinuation<RenvoriaGame?>,
                           private val quizId: String) : Runnable {

            override fun run() {
                RenvoriaGameRepository.loadRenvoriaForUser(model.quizId,
                        GameLoadCallback(manager, model, continuation, quizId))
            }

            class GameLoadCallback(private val manager: ChallengeManager,
                                   private val model: ChallengeModel,
                                   private val continuation: CancellableContinuation<RenvoriaGame?>,
                                   private val quizId: String) : ValueCallback2
            {
                override fun onValue(o: Any?) {
                    onGameLoaded(o as Renvoria?)
                }

                private fun onGameLoaded(renvoria: Renvoria?) {
                    manager.startChallengeWithDefaults(model, renvoria,
                            addToHistoryRunnable = GameLookup(manager,
                            continuation, quizId))
                }

                // Resumes with the organisation's game that belongs to the quiz, or null if none is found
                class GameLookup(private val manager: ChallengeManager,
                                 private val continuation: CancellableContinuation<RenvoriaGame?>,
                                 private val quizId: String) : () -> Unit
                {
                    override fun invoke() {
                        findMatchingGame()
                    }

                    // A null list from the collection is treated as empty, giving a null result
                    // rather than an exception.
                    private fun findMatchingGame() {
                        val games = manager.renvoriaCollection
                                .getGamesByOrganisation(manager.accountManager.organisationId) ?: emptyList()

                        var game: RenvoriaGame? = null
                        // The first game with a matching quizId wins; later duplicates are
                        // ignored.
                        for (it in games) {
                            if (it.quizId == quizId) {
                                game = it
                                break
                            }
                        }

                        // Resumes exactly once whether or not a game was found, so the awaiting
                        // coroutine always completes.
                        continuation.resume(game)
                    }
                }
            }
        }
    }

    class NullResultCallback(private val continuation: CancellableContinuation<RenvoriaGame?>) : (Any?) -> Any
    {
        override fun invoke(p1: Any?): Any {
            // The cast throws if the value is not a RetrofitError, and then the continuation is
            // never resumed.
            onResult(p1 as RetrofitError)
            return Unit
        }

        private fun onResult(it: RetrofitError) {
            continuation.resume(null)
        }
    }

    class ResponseCallback<T>(private val callback: (Response<T>?, String?) -> Unit,
                              private val requestId: String?) : Callback<T>
    {
        override fun onFailure(call: Call<T>, t: Throwable) {
            callback(null, requestId)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            callback(response, requestId)
        }
    }

    class DocumentFetchCallback(private val manager: ChallengeManager,
                                private val callback: PositionCallback) : Callback<RenvoriaDocumentModel>
    {
        override fun onFailure(call: Call<RenvoriaDocumentModel>, t: Throwable) {
            // -1 marks a transport failure with no HTTP response, unlike the real codes passed on
            // success.
            manager.launchChallengeDocument(null, -1, callback)
        }

        override fun onResponse(call: Call<RenvoriaDocumentModel>, response: Response<RenvoriaDocumentModel>) {
            manager.launchChallengeDocument(response.body() as RenvoriaDocumentModel?, response.code(), callback)
        }
    }

    // Wraps a function as a LiveData observer, comparing equal by the wrapped function
    class FunctionObserver constructor(private val function: (Any?) -> Any) : Observer<Any?>,
            FunctionAdapter {

        /**
         * Equality is by wrapped function, so LiveData treats two wrappers around the same
         * function as one observer and removeObserver finds it.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Hash matches equals by using the same delegate.
         */
        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(t: Any?) {
            function(t)
        }
    }

    class AnswerRemovalCallback<T>(private val answers: List<Answer>,
                                   private val manager: ChallengeManager,
                                   private val player: Player) : Callback<T>
    {
        /**
         * On failure the answers leave the pending set but keep changed=true, so they can be sent
         * again later.
         */
        override fun onFailure(call: Call<T>, t: Throwable) {
            for (answer in answers) {
                manager.pendingAnswers.remove(answer)
            }
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            for (answer in answers) {
                manager.pendingAnswers.remove(answer)
                // Answers are marked unchanged and saved only after the server accepted them.
                answer.changed = false
                RenvoriaGameRepository.saveAnswerAsync(answer)
            }

            // The cache is cleared once, after every answer has been updated.
            player.clearCache()
        }
    }
}
