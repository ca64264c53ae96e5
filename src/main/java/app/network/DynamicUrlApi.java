/*
 * Fetches any absolute URL with GET and streams the raw response body instead of buffering it.
 */
package app.network;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DynamicUrlApi {

    @Streaming
    @GET
    Object fetchUrl(@Url String dynamicUrl, Continuation<? super ResponseBody> continuation);
}
