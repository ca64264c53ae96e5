package app.deeplink

import app.api.containsReservedHost

class DeepLink(
    val scheme: String,
    val authority: String,
    val pathSegments: List<*>,
    val queryMap: Map<*, *>
) {
    val isRenvoriaLink: Boolean
        get() = run {
            // && binds tighter than ||, so any "renvoria" scheme qualifies, while "https" also needs
            // a reserved host.
            scheme.contentEquals("renvoria") || scheme.contentEquals("https") && containsReservedHost(authority)
        }

    fun hasAuthority(authorityCandidate: String?): Boolean {
        // Null or blank candidates never match, even when authority is empty.
        return !authorityCandidate.isNullOrBlank() && authority.contentEquals(authorityCandidate)
    }
}
