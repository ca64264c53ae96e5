package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The loading indicator of full-screen loading states: spins while shown, stops when stopAnimation is
 * called.
 */
class LoadingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleLarge) {

    init {
        isIndeterminate = true
    }

    fun startAnimating() {
        isIndeterminate = true
        visibility = VISIBLE
    }

    fun stopAnimation() {
        visibility = GONE
    }
}
