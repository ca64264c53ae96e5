/*
 * Passes native values into the page loaded in a WebView by running JavaScript. Tokens are merged
 * into the page's localStorage under a fixed key, and low-memory figures go to a page-side
 * function mobileAppWarnLowMemory in megabytes.
 */
package no.ixbevan.renvoria.android.account.util

import android.webkit.WebView
import app.android.bytesToMegabytes
import app.device.MemoryInfo
import org.json.JSONException
import org.json.JSONObject

// Merges the key/value pair into the page's localStorage
private fun WebView.injectData(data: String, localStorageKey: LocalStorageKey) {
    val mapOfToken = mapOf(localStorageKey.rawValue to data)

    val bytes = try {
        // JSONObject serialization escapes the value, so the result is a valid object literal to
        // embed in the script.
        JSONObject(mapOfToken).toString().toByteArray(Charsets.UTF_8)
    } catch (e: JSONException) {
        null
    }
    val json = bytes?.toString(Charsets.UTF_8)
    if (json != null) {
        // Object.assign copies only this one key, leaving other localStorage entries as they are;
        // no result callback is used.
        this.evaluateJavascript("(function() { Object.assign(window.localStorage, $json); })();", null)
    }
}

fun WebView.injectAccessToken(accessToken: String) {
    injectData(accessToken, LocalStorageKey.ACCESS_TOKEN)
}

fun WebView.injectCaptchaBypassToken(token: String) {
    injectData(token, LocalStorageKey.CAPTCHA_BYPASS)
}

fun WebView.notifyOfLowMemory(info: MemoryInfo) {
    // The page must define mobileAppWarnLowMemory; if it doesn't, the error stays inside the
    // page's JavaScript.
    this.evaluateJavascript(
        "mobileAppWarnLowMemory(${info.usedBytes.bytesToMegabytes()}, ${info.totalBytes.bytesToMegabytes()});",
        null,
    )
}
