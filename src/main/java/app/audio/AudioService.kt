package app.audio

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The av API's spoken audio. AudioTextResolver does not run the call: it reads the request URL,
 * which is where the audio is played from.
 */
interface AudioService {
    @Headers("CALL: fetchAudio")
    @GET("audio/{audioId}")
    fun fetchAudio(
        @Path("audioId") audioId: String,
        @Query("language") language: String?,
        @Query("voice") voiceName: String?,
    ): Call<ResponseBody>
}
