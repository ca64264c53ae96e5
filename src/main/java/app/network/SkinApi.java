package app.network;

import java.util.List;

import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

/**
 * The list of names is sent as the repeated query parameter names, one per asset.
 */
public interface SkinApi {
    @GET("details")
    @Headers("CALL: getSkinsDetails")
    Object getSkinsDetails(
        @Query("names") final List<String> assetNames,
        Continuation<? super List<SkinDataModel>> continuation
    );
}
