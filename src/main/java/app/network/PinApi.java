/*
 * Looks up a session by its PIN code through one Retrofit suspend call, returning a
 * VerifyPinCodeModel.
 */
package app.network;

import no.ixbevan.renvoria.android.data.model.VerifyPinCodeModel;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface PinApi {
    /**
     * The PIN travels in the URL path, where Retrofit percent-encodes it.
     */
    @Headers("CALL: getNativePin")
    @GET("reserve/session/{pinCode}")
    Object getNativePin(
        @Path("pinCode") final String pinCode,
        Continuation<? super VerifyPinCodeModel> continuation
    );
}
