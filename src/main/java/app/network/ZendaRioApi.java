/*
 * Retrofit calls for an AI question generation service. One reads the user's usage info for an
 * endpoint; three POSTs send a query model and return the raw streamed response body for the
 * caller to read bit by bit. DefaultImpls supplies the default endpoint when Kotlin callers omit
 * it.
 */
package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.zendario.AiUsageInfoModel;
import no.ixbevan.renvoria.android.data.model.zendario.CreatorQuestionsQueryModel;
import no.ixbevan.renvoria.android.data.model.zendario.GeneratorQuestionsQueryModel;
import no.ixbevan.renvoria.android.data.model.zendario.TrialGenerateQuestionsQueryModel;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ZendaRioApi {
    /**
     * encoded = true sends the endpoint value as given, so the slashes in a path like the default
     * one are not percent-encoded.
     */
    @Headers("CALL: getUserUsageInfo")
    @GET("usage")
    Object getUserUsageInfo(@Query(encoded = true, value = "endpoint") String endpoint, Continuation<? super AiUsageInfoModel> continuation);

    @Headers("CALL: makeCreatorQuestions")
    @Streaming
    @POST("v2/questions/stream")
    Object makeCreatorQuestions(@Body CreatorQuestionsQueryModel creatorQuestionsQueryModel, Continuation<? super ResponseBody> continuation);

    @Headers("CALL: makeGeneratorQuestions")
    @Streaming
    @POST("v2/questions/full")
    Object makeGeneratorQuestions(@Body GeneratorQuestionsQueryModel generatorQuestionsQueryModel, Continuation<? super ResponseBody> continuation);

    /**
     * The trial call uses its own path, without the v2 prefix.
     */
    @Headers("CALL: trialMakeCreatorQuestions")
    @Streaming
    @POST("questions/stream/topic/trial")
    Object trialMakeCreatorQuestions(@Body TrialGenerateQuestionsQueryModel trialGenerateQuestionsQueryModel, Continuation<? super ResponseBody> continuation);


    public static abstract class DefaultImpls {
        public static Object getUserUsageInfo$default(ZendaRioApi zendaRioApi, String endpoint, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserUsageInfo");
            }
            // Mask bit 1 marks endpoint as omitted: mask 1 substitutes the trial stream path, and
            // mask 0 keeps the caller's value.
            if ((mask & 1) != 0) {
                endpoint = "/ai/questions/stream/topic/trial";
            }
            return zendaRioApi.getUserUsageInfo(endpoint, continuation);
        }
    }
}
