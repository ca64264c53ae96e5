package app.network2

import no.ixbevan.renvoria.android.restapi.models.NameratorModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The base API service (NetworkModule.createBaseApiService); the nickname dialog asks it for a
 * suggested player name.
 */
interface RatingState {
    @Headers("CALL: getName")
    @GET("namerator")
    fun getName(): Call<NameratorModel>
}
