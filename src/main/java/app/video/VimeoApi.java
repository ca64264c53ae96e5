package app.video;

import no.ixbevan.renvoria.android.common.video.VimeoVideoInfo;

import r10.Call;

import u10.GET;
import u10.Query;

/**
 * Vimeo oEmbed lookup, the full video URL passed as a query parameter.
 */
public interface VimeoApi {
    @GET("oembed.json")
    Call<VimeoVideoInfo> fetchVimeoInfo(@Query("url") String url);
}
