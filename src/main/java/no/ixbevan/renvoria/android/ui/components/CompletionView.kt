/*
 * Horizontal progress bar whose track and fill come from the completion background and progress
 * drawables, set at construction in place of the style's own drawables.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import res.DrawableRes

class CompletionView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    ProgressBar(context, attributeSet, android.R.attr.progressBarStyleHorizontal) {

    init {
        background = ContextCompat.getDrawable(context, DrawableRes.completionBackground)
        progressDrawable = ContextCompat.getDrawable(context, DrawableRes.completionProgress)
    }
}
