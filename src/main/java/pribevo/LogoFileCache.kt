/*
 * Caches campaign logo images as PNG files in app-private storage, naming each file from a hash of
 * its image URL, and gives the caller the file's absolute path. If the file already exists the
 * callback runs at once. Otherwise Glide loads the bitmap and a background thread writes it. The
 * callback then runs on that thread, and only when the file exists afterwards. A null URL does
 * nothing.
 */
package pribevo

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import java.io.File
import kotlin.concurrent.thread

object LogoFileCache {

  fun loadLogo(context: Context, previewImage: String?, callback: (String) -> Unit) {
    previewImage?.let {
      if (!hasLogo(it)) {
        downloadLogo(context, it, callback)
      } else {
        callback.invoke(absolutePath(it))
      }
    }
  }

  private fun hasLogo(logoUrl: String?): Boolean =
      logoUrl?.let { file(it).exists() } ?: false

  private fun absolutePath(logoUrl: String) = file(logoUrl).absolutePath
  /**
   * getFileStreamPath resolves to the same directory that openFileOutput writes into, so the
   * existence check and the returned path match the saved file.
   */
  private fun file(logoUrl: String): File = RenvoriaApplication.instance.getFileStreamPath(fileName(logoUrl))
  /**
   * Uses String.hashCode, so two URLs with equal hashes map to the same file.
   */
  private fun fileName(logoUrl: String) = "campaign_logo_${logoUrl.hashCode()}.png"

  private fun downloadLogo(context: Context, previewImage: String, callback: (String) -> Unit) {
    // The callback is only reached through onResourceReady.
    Glide.with(context).asBitmap().load(previewImage).into(LogoDownloadTarget(context, previewImage, callback))
  }

  class LogoDownloadTarget(
      private val context: Context,
      private val logoUrl: String,
      private val callback: (String) -> Unit
  ) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      // Compressing and writing happen off the calling thread, so the callback also runs on this
      // new thread.
      thread { saveAndNotify(context, logoUrl, resource, callback) }
    }

    private fun saveAndNotify(
        context: Context,
        logoUrl: String,
        resource: Bitmap,
        callback: (String) -> Unit
    ) {
      writeBitmap(
          context = context,
          logoUrl = logoUrl,
          bitmap = resource
      )

      // The callback runs only if the written file is present.
      if (hasLogo(logoUrl)) callback.invoke(absolutePath(logoUrl))
    }
  }

  private fun writeBitmap(context: Context, logoUrl: String, bitmap: Bitmap) {
    try {
      val fileOutputStream = context.openFileOutput(fileName(logoUrl), Context.MODE_PRIVATE)
      val written = fileOutputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      // Removes the output when compress reports failure, so hasLogo never treats a partial file
      // as cached.
      if (!written) context.deleteFile(fileName(logoUrl))
    } catch (e: Exception) {
      // Same cleanup when opening or writing throws.
      context.deleteFile(fileName(logoUrl))
      e.printStackTrace()
    }
  }
}
