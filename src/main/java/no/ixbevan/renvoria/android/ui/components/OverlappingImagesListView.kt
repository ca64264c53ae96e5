package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.android.dpToPxRounded

/**
 * A row of small images, each overlapping the one before it, in list order; a click anywhere on
 * the row goes to one listener.
 */
class OverlappingImagesListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setItems(items: List<ImageListItem>) {
        removeAllViews()
        val size = 20.dpToPxRounded()
        items.forEachIndexed { index, item ->
            val imageView = ImageView(context)
            addView(imageView, LayoutParams(size, size).apply {
                if (index > 0) marginStart = -size / 3
            })
            item.setImage(imageView)
        }
    }

    fun setOnItemClickListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
