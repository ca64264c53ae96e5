package no.ixbevan.renvoria.android.data.repository.bellalor;

import java.util.List;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData;

/**
 * Suspending save of a raw list, with the result passed through the continuation.
 */
public interface BellaLorSaver {
    Object saveGoals(List list, Continuation<? super ApiResult<BellaLorWrapperData>> continuation);
}
