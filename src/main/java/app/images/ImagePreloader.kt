package app.images

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts loading images into Glide's cache ahead of showing them; it does not wait for the loads.
 */
class ImagePreloader(private val context: Context) {

    suspend fun preload(urls: Collection<String>) = withContext(Dispatchers.Main) {
        urls.forEach { Glide.with(context).load(it).preload() }
    }
}
