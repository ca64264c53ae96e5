/*
 * Declares one coroutine call that loads weekly goal wrapper data and reports it inside an
 * ApiResult.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData;

public interface BellaLorFetcher {
    /**
     * From Java the caller passes a Continuation. The Object returned is either the ApiResult or
     * the coroutine suspension marker, and in the second case the result comes back through the
     * continuation.
     */
    Object fetchBellaLor(Continuation<? super ApiResult<BellaLorWrapperData>> continuation);
}
