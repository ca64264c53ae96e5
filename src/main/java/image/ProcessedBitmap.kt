package image

import android.graphics.Bitmap

/** A bitmap that Glide has loaded, as the type an image request can ask for (RenvoriaGlideModule). */
class ProcessedBitmap(val bitmap: Bitmap)
