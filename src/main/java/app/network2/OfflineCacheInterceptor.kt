/*
 * When NetworkMonitor reports offline, the request first goes out with FORCE_CACHE. A cache-backed
 * result is returned, and otherwise the unchanged request is sent down the chain again.
 */
package app.network2

import app.device.NetworkMonitor
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class OfflineCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // When offline, try the cache first and fall back to the network request
        if (!NetworkMonitor.isOnline) {
            val updatedRequestBuilder = chain.request().newBuilder()
            updatedRequestBuilder.cacheControl(CacheControl.FORCE_CACHE)

            val cachedResponse = chain.proceed(updatedRequestBuilder.build())
            // A FORCE_CACHE miss yields OkHttp's synthetic 504 with no cacheResponse, which fails
            // this check.
            if (cachedResponse.cacheResponse != null) {
                return cachedResponse
            }
        }
        return chain.proceed(chain.request())
    }
}
