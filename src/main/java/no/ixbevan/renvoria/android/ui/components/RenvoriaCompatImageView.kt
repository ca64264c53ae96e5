/*
 * Image view that reads a drawable resource id from its styled attributes once, at construction,
 * and sets it as its image. Without the attribute, id 0 is passed to setImageResource.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import res.Styleable
import app.android.getStyledAttributes

/**
 * Image view that takes its image resource from styled attributes
 */
open class RenvoriaCompatImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        getStyledAttributes(context, attrs, Styleable.RenvoriaCompatImageView) {
            applyImageAttributes(this)
        }
    }

    private fun applyImageAttributes(typedArray: TypedArray) {
        val drawableId = typedArray.getResourceId(Styleable.src, 0)
        setImageResource(drawableId)
    }
}
