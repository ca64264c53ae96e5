/*
 * Declares account reward operations as Kotlin suspend functions in compiled form: each takes a
 * Continuation and returns Object, which is either the finished ApiResult or the
 * coroutine-suspended marker.
 */
package app.elvenix;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;
import rewards.GameRewardSeason;
import rewards.RewardsEventData;
import rewards.SeasonPointsData;

public interface ElveNixRepository {
    Object fetchState(Continuation<? super ApiResult<GameRewardSeason>> continuation);

    Object sendEvent(ElveNixEventRequestModel elveNixEventRequestModel, Continuation<? super ApiResult<RewardsEventData>> continuation);

    Object fetchOwnerInfo(OwnerInfo ownerInfo, Continuation<? super ApiResult<SeasonPointsData>> continuation);

    /**
     * Unlike fetchOwnerInfo, this call also carries a season id with the OwnerInfo.
     */
    Object updateOwnerInfo(int seasonId, OwnerInfo ownerInfo, Continuation<? super ApiResult<SeasonPointsData>> continuation);
}
