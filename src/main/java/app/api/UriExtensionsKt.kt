/*
 * Builds URLs with session, device and language query parameters, and reads image size and MIME
 * type from a content URI without decoding pixels. It also turns a URI into a DeepLink or an
 * Intent. The parameter helpers chain on Uri.Builder, and the String versions parse, append and
 * rebuild.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.crashreporting.CrashReporter
import app.deeplink.DeepLink
import app.device.WrapperException
import session.SessionProvider
import app.android.isNotBlank
import timber.log.Timber
import java.io.InputStream

internal fun Uri.Builder.appendCommonParams(): Uri.Builder =
    appendQueryParameter("deviceId", SessionProvider.getInstance().deviceId)
        .appendQueryParameter("sessionId", SessionProvider.getInstance().sessionId.toString())
        .appendQueryParameter("isMobileApp", "true")
        .appendQueryParameter("platform", "Android")
        .appendQueryParameter("lang", getLanguageCodeFromResources())

internal fun String.appendCommonParamsToUrl(): String = Uri.parse(this).buildUpon()
    .appendCommonParams()
    .build()
    .toString()

internal fun String.appendHardwareAcceleratedParam(isHardwareAccelerated: Boolean): String =
    Uri
        .parse(this)
        .buildUpon()
        .appendQueryParameter("isHardwareAccelerated", isHardwareAccelerated.toString()).build().toString()

internal fun Uri.Builder.appendWrapperParams(): Uri.Builder {
    appendQueryParameter("wrapperComponent", "android_wrapper")
        .appendQueryParameter("wrapperComponentVersion", "1.1.9")
    return appendCommonParams()
}

internal fun Uri.readImageBounds(context: Context?): ImageInfo? {
    context ?: return null
    var stream: InputStream? = null
    return try {
        BitmapFactory.Options().run {
            // Decoding bounds only fills outWidth, outHeight and outMimeType without allocating
            // the bitmap.
            inJustDecodeBounds = true
            stream = context.contentResolver.openInputStream(this@readImageBounds)
            BitmapFactory.decodeStream(stream, null, this)
            ImageInfo(Size(outWidth, outHeight), outMimeType)
        }
    } catch (error: Throwable) {
        null
    } finally {
        stream?.close()
    }
}

/**
 * A null context or an unreadable image gives a size of 0x0.
 */
internal fun Uri.getImageSize(context: Context?): Size = readImageBounds(context)?.size ?: Size(0, 0)

internal fun Uri?.parseUri(): DeepLink = DeepLink(
    scheme = this?.scheme.orEmpty(),
    authority = this?.authority.orEmpty(),
    pathSegments = this?.pathSegments.orEmpty(),
    queryMap = mutableMapOf<String, String>().apply {
        this@parseUri?.let {
            // Opaque URIs such as mailto: have no parsed query, so queryMap stays empty. A null
            // Uri gives a DeepLink whose parts are all empty.
            if (!it.isOpaque)
                it.queryParameterNames?.forEach { key ->
                    if (key.isNotBlank()) {
                        try {
                            // For a repeated key, getQueryParameter returns the first value. A key
                            // that throws is reported and skipped, and the other keys are kept.
                            put(key, it.getQueryParameter(key).orEmpty())
                        } catch (e: Exception) {
                            // not crash the app when a wrong Uri parsing happens
                            Timber.d(e)
                            CrashReporter.captureExceptionLowSample(WrapperException(e))
                        }
                    }
                }
        }
    }
)

internal fun Uri.toIntent() = Intent().apply {
    data = this@toIntent
}
