package readaloud.cache

import no.ixbevan.renvoria.android.readaloud.model.AudioItemsModel
import no.ixbevan.renvoria.android.readaloud.model.LanguageInfoModel
import no.ixbevan.renvoria.android.readaloud.model.LanguageInputBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The audio-service API behind read-aloud: the spoken items of a question, and the language of a
 * text.
 */
interface ReadAloudService {
    @Headers("CALL: getLanguageAudio")
    @POST("language")
    suspend fun getLanguageAudio(@Body languageInputBody: LanguageInputBody): LanguageInfoModel

    @Headers("CALL: getChallengeAudioItems")
    @GET("challenges/{challengeId}/quizzes/{renvoriaId}/questions/{questionIndex}/audio")
    suspend fun getChallengeAudioItems(
        @Path("challengeId") challengeId: String,
        @Path("renvoriaId") renvoriaId: String,
        @Path("questionIndex") questionIndex: Int,
    ): Response<AudioItemsModel>

    /**
     * timestamp is the quiz's last modification, so a changed quiz gets fresh audio.
     */
    @Headers("CALL: getRenvoriaAudioItems")
    @GET("quizzes/{renvoriaId}/questions/{questionIndex}/audio")
    suspend fun getRenvoriaAudioItems(
        @Path("renvoriaId") renvoriaId: String,
        @Path("questionIndex") questionIndex: Int,
        @Query("timestamp") timestamp: Long?,
    ): Response<AudioItemsModel>
}
