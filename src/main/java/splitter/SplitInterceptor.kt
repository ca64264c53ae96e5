package splitter

import app.featureflags.VerifyPinDomainFlag
import m00.d0_2
import m00.w_2
import timber.log.Timber

class SplitInterceptor : w_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        val request = chain.c()
        val requestBuilder = request.i()

        // A non-blank flag value replaces the base part of the request address; a null or blank
        // value sends the request unchanged.
        val splitValue = VerifyPinDomainFlag.getValue() as String?
        if (!splitValue.isNullOrBlank()) {
            request.l().t()?.let { baseUrl ->
                val replaced = request.l().i().replace(baseUrl, splitValue, false)
                requestBuilder.l(request.l().k().g(replaced).c())
            }
        } else {
            Timber.c("SplitTool value is null.")
        }

        return chain.a(requestBuilder.b())
    }
}
