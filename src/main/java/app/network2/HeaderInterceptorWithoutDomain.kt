/*
 * Keeps the parent's headers and REST redirect but never swaps hosts.
 */
package app.network2

import okhttp3.HttpUrl

class HeaderInterceptorWithoutDomain : HeaderInterceptor() {
    override fun resolveDomain(url: HttpUrl): String? {
        return null
    }
}
