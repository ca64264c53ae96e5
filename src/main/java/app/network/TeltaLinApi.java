/*
 * One Retrofit suspend call that reads the feature coupon configuration and parses it into a
 * TeltaLinConfigurationModel.
 */
package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinConfigurationModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface TeltaLinApi {

    @Headers("CALL: FeatureCoupons")
    @GET("feature_coupons")
    Object getFeatureCoupons(final Continuation<? super TeltaLinConfigurationModel> continuation);
}
