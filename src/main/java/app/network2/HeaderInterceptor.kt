/*
 * Prepares each outgoing OkHttp request in three ways. The host may be swapped for an
 * environment's root domain, REST calls in a custom environment go to a local address, and two
 * headers are added. The header strings live in the companion and are built by initHeaders on
 * every construction, so all instances share the latest values. Subclasses change only the host
 * choice by overriding resolveDomain.
 */
package app.network2

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

open class HeaderInterceptor(): Interceptor {

    companion object {
        /**
         * Stays empty until the first instance is constructed.
         */
        var userAgent = ""
        private var trackingHeader = ""

        private fun isRestPath(url: HttpUrl): Boolean {
            return UserPreferences.isCustomEnvironment() && url.pathSize > 0 && url.pathSegments[0] == "rest"
        }

        fun resolveDomainFor(url: HttpUrl): String? {
            // STAGE, EXPERIMENTAL and QA map to their own rootDomain. CUSTOM maps non-REST paths
            // to STAGE's root domain and REST paths to null, so the caller's local redirect
            // applies. Every other environment gets null and the URL is left alone.
            return when (val environment = UserPreferences.getEnvironment()) {
                RenvoriaEnvironment.STAGE,
                RenvoriaEnvironment.EXPERIMENTAL,
                RenvoriaEnvironment.QA -> {
                    environment.rootDomain
                }
                RenvoriaEnvironment.CUSTOM -> {
                    if (!isRestPath(url)) {
                        return RenvoriaEnvironment.STAGE.rootDomain
                    }
                    return null
                }
                else -> null
            }
        }

        fun replaceHost(url: HttpUrl, newDomain: String, l: ((HttpUrl) -> Unit)? = null): HttpUrl {
            var url = url
            // topPrivateDomain is null for hosts such as IP addresses, and then the URL comes back
            // unchanged and the callback never runs. Otherwise every occurrence of that domain in
            // the host is replaced.
            url.topPrivateDomain()?.let { topPrivateDomain ->
                url = url
                    .newBuilder()
                    .host(
                        url
                            .host
                            .replace(topPrivateDomain, newDomain)
                    ).build()
                l?.invoke(url)
            }
            return url
        }
    }

    init {
        initHeaders(RenvoriaApplication.getAppContext())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder()
        // replaceHost always returns a URL, so the run block only runs when resolveDomain gives
        // null.
        resolveDomain(request.url)?.let { domain ->
            replaceHost(request.url, domain) { requestBuilder.url(it) }
        } ?: run {
            // REST calls in a custom environment go to the configured local server
            if (isRestPath(request.url)) {
                requestBuilder.url(
                    request.url
                    .newBuilder()
                    .scheme("http")
                    .host(UserPreferences.getCustomIPAddress())
                    .port(3000)
                    .build()
                )
            }
        }
        // addHeader appends rather than replaces, so a User-Agent already on the request is kept
        // as a second value.
        requestBuilder
            .addHeader("User-Agent", userAgent)
            .addHeader("X-Renvoria-Tracking", trackingHeader)
            .build()

        return chain.proceed(requestBuilder.build())
    }

    protected open fun resolveDomain(url: HttpUrl): String? {
        return resolveDomainFor(url)
    }

    private fun initHeaders(context: Context) {
        var pInfo: PackageInfo? = null
        try {
            pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
        }

        // If getPackageInfo throws, the swallowed exception leaves "Unknown" and 0, giving a
        // User-Agent starting "Renvoria/Unknown.0".
        val versionName = pInfo?.versionName ?: "Unknown"
        val versionCode = pInfo?.versionCode ?: 0

        // ARC devices count as chromebook before portrait_only is consulted; a false portrait_only
        // means tablet.
        val device = if (RenvoriaApplication.isArcDevice()) {
            "chromebook"
        } else if (!context.resources.getBoolean(R.bool.portrait_only)) {
            "tablet"
        } else {
            "phone"
        }

        userAgent =
            "Renvoria/$versionName.$versionCode (${RenvoriaApplication.getAppContext().packageName}) (Android ${Build.VERSION.RELEASE})"
        trackingHeader = "Platform/Android;" +
                    "AppVersion/$versionName;" +
                    "AppName/${KidsAppConfig.appId};" +
                    "DeviceType/$device"
    }
}
