/*
 * Retrofit calls for media: a YouTube key, the Getty free, search and select endpoints, and
 * multipart uploads. Methods taking a Continuation are Kotlin suspend functions seen from Java,
 * and their Object return stands for the suspended result. Each CALL header becomes the tag that
 * AuthInterceptor reads to attach a token and to name failure reports.
 */
package app.network2;

import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel;
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel;
import no.ixbevan.renvoria.android.restapi.models.ImageSearchResultModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaMediaModel;
import no.ixbevan.renvoria.android.restapi.models.video.YoutubeKeyModel;

import okhttp3.MultipartBody;
import retrofit2.Call;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MediaApi {
    @GET("youtube/key")
    @Headers("CALL: youtube")
    Object fetchYoutubeKey(Continuation<? super YoutubeKeyModel> continuation);

    @GET("getty/free")
    @Headers("CALL: gettyFree")
    Object fetchGettyFreeImages(Continuation<? super ImageCollectionModel> continuation);

    /**
     * The Java parameter max is sent as the limit query parameter.
     */
    @GET("getty/search")
    @Headers("CALL: gettySearch")
    Object searchGettyImages(@Query("query") String query, @Query("cursor") String cursor, @Query("limit") int max, @Query("language") String language, Continuation<? super ImageSearchResultModel> continuation);

    @GET("getty/select")
    @Headers("CALL: gettySelect")
    Call<ImageDataModel> selectGettyImage(@Query("id") String id);

    /**
     * This call and uploadMedia hit the same endpoint with the same tag, so failures of either are
     * reported as mediaUpload; cacheKiller is sent as the query parameter _.
     */
    @Headers("CALL: mediaUpload")
    @Multipart
    @POST("media/upload")
    Call<RenvoriaMediaModel> uploadMediaCall(@Query("_") long cacheKiller, @Part MultipartBody.Part file);

    @Headers("CALL: mediaUpload")
    @Multipart
    @POST("media/upload")
    Object uploadMedia(@Query("_") long cacheKiller, @Part MultipartBody.Part file, Continuation<? super RenvoriaMediaModel> continuation);
}
