/*
 * One suspend-style operation that claims a prize by points, level, id and type, answering with an
 * untyped ApiResult.
 */
package app.elvenix;

import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;

public interface PrizeClaimService {
    Object claimPrize(int points, int level, String prizeId, ElveNixSeasonPointsModel.Prize.Type type, Continuation<? super ApiResult<Object>> continuation);
}
