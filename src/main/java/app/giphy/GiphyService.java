/*
 * Retrofit interface for four Giphy GET endpoints. Each one takes an api_key, an offset and a
 * limit for paging, and only the search calls add a query string. The trailing Continuation
 * parameter and Object return type are the compiled form of Kotlin suspend functions that resolve
 * to a GiphyBaseModel.
 */
package app.giphy;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.giphy.model.GiphyBaseModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiphyService {
    @GET("gifs/search")
    Object searchGifs(@Query("api_key") String apiKey, @Query("offset") int offset, @Query("q") String query, @Query("limit") int limit, Continuation<? super GiphyBaseModel> continuation);

    @GET("stickers/search")
    Object searchStickers(@Query("api_key") String apiKey, @Query("offset") int offset, @Query("q") String query, @Query("limit") int limit, Continuation<? super GiphyBaseModel> continuation);

    /**
     * Trending calls have no q parameter; paging works through offset and limit alone.
     */
    @GET("gifs/trending")
    Object trendingGifs(@Query("api_key") String apiKey, @Query("offset") int offset, @Query("limit") int limit, Continuation<? super GiphyBaseModel> continuation);

    @GET("stickers/trending")
    Object trendingStickers(@Query("api_key") String apiKey, @Query("offset") int offset, @Query("limit") int limit, Continuation<? super GiphyBaseModel> continuation);
}
