/*
 * Frame layout kept at the aspect ratio from a dimen resource that shows up to four images in
 * fixed slots. setImages fills the slots in the order top-left, top-right, bottom-right,
 * bottom-left and hides every slot past the end of the list.
 */
package no.ixbevan.renvoria.android.courses.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import com.renvoria.kids.R
import app.ui.binding.ImageGridViewBinding
import app.api.loadImageWithListener
import app.api.resetImageNoAnimation
import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout
import app.android.gone
import app.android.visible

class ImageGridView constructor(context: Context, attrs: AttributeSet?) : AspectRatioFrameLayout(context, attrs) {
    private val binding = ImageGridViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val value = TypedValue()
        // The `true` argument resolves resource references, so value.float holds the final ratio.
        context.resources.getValue(R.dimen.aspect_ratio_3_2, value, true)

        setAspectRatio(value.float)

        minimumHeight = 1
    }

    fun setImages(images: List<String>) = binding.apply {
        // With an empty list, top-left stays visible but cleared, and the other three slots are
        // hidden.
        if (images.isEmpty()) {
            imageTopLeft.visible().resetImageNoAnimation()
        }

        if (images.isEmpty()) {
            imageTopLeft.resetImageNoAnimation()
        } else {
            imageTopLeft.visible().loadImageWithListener(images[0])
        }

        // Example: two images load top-left and top-right, while bottom-right and bottom-left are
        // set to gone.
        if (images.size >= 2) {
            imageTopRight.visible().loadImageWithListener(images[1])
        } else {
            imageTopRight.gone()
        }

        if (images.size >= 3) {
            imageBottomRight.visible().loadImageWithListener(images[2])
        } else {
            imageBottomRight.gone()
        }

        if (images.size >= 4) {
            imageBottomLeft.visible().loadImageWithListener(images[3])
        } else {
            imageBottomLeft.gone()
        }
    }
}
