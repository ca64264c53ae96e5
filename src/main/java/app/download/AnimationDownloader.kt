package app.download

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Fetches Lottie animations given by URL and keeps each one as a file in the app's cache folder, so
 * a URL is downloaded once. getCachedFile gives the stored animation JSON, or null before the
 * download.
 */
object AnimationDownloader {
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun cacheFile(url: String): File =
        File(File(RenvoriaApplication.appContext.cacheDir, "lottie"), "${url.hashCode()}.json")

    fun getCachedFile(url: String): String? = cacheFile(url).takeIf { it.isFile }?.readText()

    /**
     * Downloads off the main thread; the callback runs on the main looper with whether the download
     * succeeded. With cache set, the animation is stored for getCachedFile.
     */
    fun download(url: String, cache: Boolean, callback: (Boolean) -> Unit) {
        executor.execute {
            val success = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && body != null) {
                        if (cache) {
                            cacheFile(url).apply { parentFile?.mkdirs() }.writeText(body)
                        }
                        true
                    } else {
                        false
                    }
                }
            } catch (e: IOException) {
                Timber.w(e, "Animation download failed")
                false
            } catch (e: IllegalArgumentException) {
                Timber.w(e, "Animation download failed")
                false
            }
            mainHandler.post { callback(success) }
        }
    }
}
