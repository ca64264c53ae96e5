/*
 * Glide app module that registers ProcessedBitmapTranscoder, backed by Glide's shared bitmap pool,
 * so Glide can transcode decoded Bitmaps into ProcessedBitmap results.
 */
package no.ixbevan.renvoria.android.application

import com.bumptech.glide.module.AppGlideModule
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import image.ProcessedBitmap
import image.ProcessedBitmapTranscoder

@GlideModule
class RenvoriaGlideModule: AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val bitmapPool = glide.bitmapPool
        registry.register(Bitmap::class.java, ProcessedBitmap::class.java, ProcessedBitmapTranscoder(bitmapPool))
    }
}
