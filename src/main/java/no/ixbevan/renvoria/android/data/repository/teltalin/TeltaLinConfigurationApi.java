/*
 * Suspending configuration load that takes a force-refresh flag and the login state, and returns
 * an ApiResult wrapping TeltaLinConfigurationData.
 */
package no.ixbevan.renvoria.android.data.repository.teltalin;

import app.coupon.TeltaLinConfigurationData;
import app.network.result.ApiResult;

import kotlin.coroutines.Continuation;

public interface TeltaLinConfigurationApi {

    Object loadConfiguration(boolean forceRefresh, boolean isLoggedIn, Continuation<? super ApiResult<TeltaLinConfigurationData>> continuation);
}
