package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.fonts.FontListModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Fetches the list of available fonts.
 */
public interface FontApi {

    @Headers("CALL: getFonts")
    @GET("fonts")
    Object getFonts(Continuation<? super FontListModel> continuation);
}
