/*
 * Validates a prize claim, looks up the current user, builds a request that claims one prize, and
 * posts it through NetworkCaller, mapping the response with toEventModel. The id checks run before
 * the account lookup, so bad ids return an error without touching the account manager or the
 * network.
 */
package app.elvenix

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.ElveNixApi
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.rewards.mapping.toEventModel
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.model.elvenix.GameRewardClaimRequestModel
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel

class GameRewardClaimer @Inject constructor(
    private val service: ElveNixApi,
    private val accountManager: AccountManager
) : PrizeClaimService {
    override suspend fun claimPrize(
        seasonId: Int,
        prizeId: Int,
        prizeStringId: String?,
        type: ElveNixSeasonPointsModel.Prize.Type
    ): ApiResult<*> = when {
        seasonId == 0 -> ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "Invalid seasonId"))
        // A zero numeric id is accepted only when a non-blank string id is present: prizeId 0 with
        // "abc" passes, but prizeId 0 with null or "  " fails.
        prizeId == 0 && prizeStringId.isNullOrBlank() -> ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "Invalid prizeId and prizeStringId"))
        else -> {
            val (userUuid, isFamilyProfile) = accountManager.getUserUuidAndIsFamilyProfile()
            if (!userUuid.isNullOrBlank()) {
                // A prize is identified either by its string id or, when that is absent, by its numeric id
                val isStringIdPrize = !prizeStringId.isNullOrBlank()
                // Exactly one id is set in the prize entry, and the string id wins when both are
                // given: prizeId 5 with "abc" sends null and "abc".
                val request = GameRewardClaimRequestModel(
                    seasonId,
                    listOf(GameRewardClaimRequestModel.PrizeRequestModel(
                        if (isStringIdPrize) null else prizeId,
                        if (isStringIdPrize) prizeStringId else null,
                        type.name)),
                    isFamilyProfile
                )
                // The request runs inside the first lambda, and the second lambda maps its
                // response with toEventModel.
                NetworkCaller.safeCallWith(
                    {
                        service.postClaimReward(userUuid, request)
                    },
                    {
                        it.toEventModel()
                    }
                )
            } else {
                // A null or blank user uuid returns this error without sending any request.
                ApiResult.Error(ApiError.NotAuthenticatedError.toRetrofitError())
            }
        }
    }
}
