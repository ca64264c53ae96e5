package no.ixbevan.renvoria.android.ui.components

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import app.android.getContextColor
import com.google.android.material.snackbar.Snackbar
import com.renvoria.kids.R

/**
 * The app's snackbar: a Material Snackbar whose duration is one of Snackbar's LENGTH_ values, on a
 * background of the given colour resource (or the default one) with white text.
 */
class RenvoriaSnackbar private constructor(private val snackbar: Snackbar) {

    /** The app's look: blue background, white text and action. */
    fun applyStyle() {
        setColor(snackbar, R.color.blue2)
        snackbar.setActionTextColor(Color.WHITE)
    }

    fun setAction(text: CharSequence, onClick: (View) -> Unit): RenvoriaSnackbar = apply { snackbar.setAction(text, onClick) }

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun make(view: View, text: CharSequence, duration: Int, @ColorRes color: Int? = null): RenvoriaSnackbar {
            val snackbar = Snackbar.make(view, text, duration)
            color?.let { setColor(snackbar, it) }
            return RenvoriaSnackbar(snackbar)
        }

        private fun setColor(snackbar: Snackbar, @ColorRes color: Int) {
            snackbar.view.setBackgroundColor(snackbar.view.getContextColor(color))
            snackbar.setTextColor(Color.WHITE)
        }
    }
}
