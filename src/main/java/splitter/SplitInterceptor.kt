package splitter

import app.featureflags.VerifyPinDomainFlag
import okhttp3.Response as d0_2
import okhttp3.Interceptor as w_2
import timber.log.Timber

class SplitInterceptor : w_2 {
    override fun intercept(chain: w_2.Chain): d0_2 {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // A non-blank flag value replaces the base part of the request address; a null or blank
        // value sends the request unchanged.
        val splitValue = VerifyPinDomainFlag.INSTANCE.resolve()
        if (!splitValue.isNullOrBlank()) {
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
