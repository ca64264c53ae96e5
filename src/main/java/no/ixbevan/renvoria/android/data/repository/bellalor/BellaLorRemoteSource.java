/*
 * Declares remote goal operations: a coroutine fetch that reports a Boolean, a synchronous lookup
 * of played time by key, and a coroutine update that returns an ApiResult.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData;

public interface BellaLorRemoteSource {
    Object fetchRemoteGoals(Continuation<? super Boolean> continuation);

    long getPlayedTime(String key);

    Object updatePlayedTime(String key, long playedTime, Continuation<? super ApiResult<BellaLorData>> continuation);
}
