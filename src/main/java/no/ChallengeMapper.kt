/*
 * Builds GroupChallengeData from a ChallengeModel after loading the stored game by challenge id,
 * bridging the repository's callback into a coroutine.
 */
package no

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.android.unboxOrZero
import app.groups.model.GroupChallengeData
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel

object ChallengeMapper {

    /**
     * Null strings become empty and null numbers pass through unboxOrZero. creationTimestamp takes
     * the model's endTime, and processedItemsCount counts the answers of the loaded game's owner.
     */
    suspend fun toChallengeItem(model: ChallengeModel): GroupChallengeData {
        val renvoria: RenvoriaGame? = loadGameById(model.challengeId)
        return GroupChallengeData(
            id = model.challengeId ?: "",
            title = model.title ?: "",
            cover = model.cover.toImageMetadata(),
            creationTimestamp = model.endTime.unboxOrZero(),
            processedItemsCount = renvoria?.owner?.answers?.size.unboxOrZero(),
            totalItemsCount = model.questionsCount.unboxOrZero()
        )
    }

    /**
     * Resumes when onValue runs, casting the value to RenvoriaGame?, so a non-null value of
     * another type throws there. If onValue never runs, the caller stays suspended until
     * cancelled.
     */
    private suspend fun loadGameById(key: String?): RenvoriaGame? = suspendCancellableCoroutine { cont: CancellableContinuation<RenvoriaGame?> ->
        RenvoriaGameRepository.loadGameByKey(
            key,
            object : ValueCallback2<Any?> {
                override fun onValue(value: Any?) {
                    cont.resume(value as RenvoriaGame?)
                }
            }
        )
    }


}
