package app.network2

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class CacheControlInterceptor(
    private val maxAge: Int,
    private val timeUnit: TimeUnit
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // maxAge 60 with TimeUnit.SECONDS serializes as "max-age=60", replacing whatever the
        // server sent.
        val cacheControl = CacheControl.Builder()
            .maxAge(maxAge, timeUnit)
            .build()

        return originalResponse.newBuilder()
            .header("Cache-Control", cacheControl.toString())
            .removeHeader("pragma")
            .build()
    }
}
