/*
 * Retrofit endpoint that requests oembed.json, passing the video URL as the url query parameter.
 */
package app.video;

import no.ixbevan.renvoria.android.common.video.VimeoVideoInfo;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VimeoApi {
    @GET("oembed.json")
    Call<VimeoVideoInfo> fetchVimeoInfo(@Query("url") String url);
}
