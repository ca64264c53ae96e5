/*
 * Downloads each media URL passed in the work input under KEY_MEDIA_URL into the cache from
 * MediaCacheProvider. doWork builds an HTTP source that follows cross-protocol redirects, wraps it
 * in a cache-backed data source, and stores both in lateinit fields before the URLs are walked one
 * after another. cacheMedia reads the cache-backed field, so it must be assigned before
 * cacheMediaUrls runs. Each URL is written through CacheWriter; a failing URL is logged and the
 * loop continues with the next one. The worker returns Result.success() once every URL has been
 * tried.
 */
package no.ixbevan.renvoria.android.audio

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audio2.MediaCacheProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MediaPreLoadingWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object

    private val mediaCache: Cache = MediaCacheProvider.getOrCreateCache(appContext)
    private lateinit var cacheDataSourceFactory: CacheDataSource
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory

    /**
     * Runs on Dispatchers.IO because CacheWriter.cache blocks the thread until the download
     * finishes or throws.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        inputData.getStringArray("KEY_MEDIA_URL").also { mediaUrls ->
            httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
            cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(mediaCache)
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
                .createDataSource()

            // A missing input array becomes null here, and the empty check in cacheMediaUrls then
            // returns without caching anything.
            cacheMediaUrls(mediaUrls?.toList()) { onCachingDone() }
        }

        return@withContext Result.success()
    }

    private fun cacheMediaUrls(urls: List<String>?, onResult: () -> Unit) {
        if (urls.isNullOrEmpty()) return
        urls.forEach { url ->
            if (!url.isBlank()) {
                val dataSpec = DataSpec(Uri.parse(url))
                cacheMedia(dataSpec, ::logDownloadProgress, onResult)
            }
        }
    }

    private fun cacheMedia(dataSpec: DataSpec, progressListener: CacheWriter.ProgressListener, onResult: () -> Unit) {
        runCatching {
            CacheWriter(cacheDataSourceFactory, dataSpec, null, progressListener).cache()
        }.onFailure { error ->
            Timber.e("Caching media has failed: ${error.message}")
            // Runs only on failure, once for each failed URL, and the remaining URLs are still
            // cached afterwards.
            onResult()
        }
    }

    private fun logDownloadProgress(bytesDownloaded: Long, percentDownloaded: Long, totalBytesToDownload: Long) {
        Timber.d("Download percentage ${100.0 * percentDownloaded / bytesDownloaded} bytesCached: ${percentDownloaded / 1024}")
    }

    private fun onCachingDone() {
        Result.failure()
    }
}
