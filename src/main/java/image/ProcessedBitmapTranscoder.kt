/*
 * Glide calls transcode to turn a decoded Bitmap resource into a resource holding a
 * ProcessedBitmap; the wrapper is built once per call, and every get on that resource returns the
 * same instance.
 */
package image

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/** Wraps a loaded bitmap in a ProcessedBitmap; the bitmap goes back to Glide's pool when the resource is recycled. */
class ProcessedBitmapTranscoder(private val bitmapPool: BitmapPool) : ResourceTranscoder<Bitmap, ProcessedBitmap> {
    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<ProcessedBitmap> {
        val bitmap = toTranscode.get()
        return object : Resource<ProcessedBitmap> {
            private val processedBitmap = ProcessedBitmap(bitmap)
            override fun getResourceClass(): Class<ProcessedBitmap> = ProcessedBitmap::class.java
            override fun get(): ProcessedBitmap = processedBitmap
            // The size is read from the wrapped Bitmap resource, so Glide's memory cache counts
            // the same bytes for the wrapper as for the bitmap.
            override fun getSize(): Int = toTranscode.size
            override fun recycle() = bitmapPool.put(bitmap)
        }
    }
}
