package assets

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Keeps downloaded assets at hand on the device.
 */
class AssetUtils(private val context: Context) {
    /**
     * Fetches each resource (content id to its url) into the image disk cache, so it shows without
     * a network later.
     */
    fun cacheResources(contentIdAndUrl: Map<Long, String>) {
        contentIdAndUrl.values.filter { it.isNotBlank() }.forEach { url ->
            Glide.with(context).downloadOnly().load(url).submit()
        }
    }
}
