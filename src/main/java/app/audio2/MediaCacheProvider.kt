/*
 * Keeps one process-wide SimpleCache under exo_media in the app cache directory, evicting least
 * recently used data beyond 5 MiB (5,242,880 bytes).
 */
package app.audio2

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import java.io.File

object MediaCacheProvider {

    private var cache: SimpleCache? = null

    fun getOrCreateCache(context: Context): SimpleCache {
        val cacheEvictor = LeastRecentlyUsedCacheEvictor(5 * 1024 * 1024L)
        val databaseProvider = StandaloneDatabaseProvider(context)

        // SimpleCache does not allow two instances on one folder, so later calls return the first
        // cache, and the evictor and database built on those calls go unused.
        if (cache == null) {
            cache = SimpleCache(
                File(context.cacheDir, "exo_media"),
                cacheEvictor,
                databaseProvider
            )
        }
        return cache!!
    }
}
