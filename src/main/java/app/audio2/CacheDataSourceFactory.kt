/*
 * Supplies ExoPlayer data sources that read audio from a shared disk cache and fill it from HTTP,
 * adding a bearer token when enabled. The cache is opened lazily, when the first data source is
 * created.
 */
package app.audio2

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import timber.log.Timber
import javax.inject.Inject

class CacheDataSourceFactory @Inject constructor(
    private val maxFileSize: Long,
    private val accountManager: AccountManager
) : DataSource.Factory {

    private val context = RenvoriaApplication.getAppContext()
    private val cacheLazy = lazy {
        MediaCacheProvider.getOrCreateCache(context)
    }

    var authEnabled = true

    private val cache: SimpleCache
        get() = cacheLazy.value

    /**
     * The resolver runs for each request, so a changed authEnabled or token applies to later
     * loads; with auth disabled or no token, the request goes out unchanged.
     */
    private val httpFactory: DataSource.Factory = ResolvingDataSource.Factory(
        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    ) { dataSpec ->
        val authToken = accountManager.getAccount(false).authToken
        if (authEnabled && authToken != null) {
            dataSpec.withAdditionalHeaders(mapOf("Authorization" to "Bearer $authToken"))
        } else {
            dataSpec
        }
    }

    override fun createDataSource(): DataSource {
        // Written data is split into cache files of at most maxFileSize bytes. Blocking waits when
        // another reader holds the same cache range instead of bypassing the cache, and after a
        // cache error the request continues from the network.
        return CacheDataSource(
            cache,
            httpFactory.createDataSource(),
            FileDataSource(),
            CacheDataSink(cache, maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            object : CacheDataSource.EventListener {
                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                    Timber.d("onCachedBytesRead, cacheSizeBytes: $cacheSizeBytes, cachedBytesRead: $cachedBytesRead")
                }

                override fun onCacheIgnored(reason: Int) {
                    Timber.d("onCachedBytesRead, reason: $reason")
                }

            }
        )
    }
}
