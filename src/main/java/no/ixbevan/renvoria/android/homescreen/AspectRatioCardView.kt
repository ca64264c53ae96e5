/*
 * A card view whose height is derived from its measured width and an aspect ratio read from XML
 * attributes, defaulting to 1, which makes the card square.
 */
package no.ixbevan.renvoria.android.homescreen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.navigation.StyleableIds

class AspectRatioCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var aspectRatio: Float = 1f

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.AspectRatioCardView, 0, 0)

        try {
            // Index 0 is the first entry of the styleable array; if the attribute is missing, the
            // ratio stays at 1.
            aspectRatio = a.getFloat(0, 1f)
        } finally {
            a.recycle()
        }
    }

    // Height follows the measured width divided by the aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Example: a width of 300 with a ratio of 1.5 gives a height of 200, and toInt truncates
        // any fraction.
        val height = (width / aspectRatio).toInt()

        // Keeps the parent's height mode and replaces only the size.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.getMode(heightMeasureSpec)))
    }
}
