/*
 * Supplies a list of URL fragments from config content plus a fixed default list, and checks URLs
 * against whatever list resolve returns.
 */
package app.featureflags

import abtesting.ConfigValue

object AuthBlockedUrls : ConfigValue<List<String>>() {
    override fun primaryValue(): List<String>? {
        return getConfigContent().authenticationBlockedUrls
    }

    override fun fallbackValue(): List<String>? {
        return listOf("www.apple.com", "github.com")
    }

    fun isBlockedUrl(url: String): Boolean {
        // This is a substring test: a listed fragment matches anywhere in the URL, including in
        // its path or query.
        return resolve().any { url.contains(it) }
    }
}
