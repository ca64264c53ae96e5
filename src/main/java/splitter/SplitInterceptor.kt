/*
 * Rewrites each outgoing request's host so that its registrable domain is replaced by the value of
 * the verify-pin domain flag, when that flag is set.
 */
package splitter

import app.featureflags.VerifyPinDomainFlag
import okhttp3.Response
import okhttp3.Interceptor
import timber.log.Timber

class SplitInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        val splitValue = VerifyPinDomainFlag.INSTANCE.resolve()
        if (!splitValue.isNullOrBlank()) {
            // If the host has no top private domain, such as an IP address, the URL is left
            // unchanged; otherwise every case-sensitive occurrence of that domain in the host
            // becomes the flag value.
            request.url.topPrivateDomain()?.let { baseUrl ->
                val replaced = request.url.host.replace(baseUrl, splitValue, false)
                requestBuilder.url(request.url.newBuilder().host(replaced).build())
            }
        } else {
            Timber.e("SplitTool value is null.")
        }

        return chain.proceed(requestBuilder.build())
    }
}
