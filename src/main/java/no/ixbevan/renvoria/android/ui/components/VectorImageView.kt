/*
 * Loads a drawable through VectorChildFinder so that individually named paths can be recoloured at
 * runtime. If that load fails, or the caller says the drawable is not a vector, the drawable is
 * shown as a plain image instead.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.devs.vectorchildfinder.VectorChildFinder
import timber.log.Timber

class VectorImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var vectorDrawable: VectorChildFinder? = null

    fun setVectorResource(@DrawableRes vectorDrawableRes: Int, isVectorDrawable: Boolean) {
        // Cleared first, so after a failed or non-vector load the recolour methods do nothing.
        vectorDrawable = null
        if (isVectorDrawable) {
            try {
                vectorDrawable = VectorChildFinder(context, vectorDrawableRes, this)
            } catch (exception: Exception) {
                Timber.e(
                    "Failed to set vector drawable. " +
                        "Make sure to pass isVectorDrawable=true only when the drawable is a vector drawable."
                )
                setImageResource(vectorDrawableRes)
            }
        } else {
            setImageResource(vectorDrawableRes)
        }
    }

    fun setPathFillColor(pathName: String, color: Int) {
        // Does nothing when no vector is loaded or no path has that name.
        vectorDrawable
            ?.findPathByName(pathName)
            ?.setFillColor(color)
    }

    fun setPathStrokeColor(pathName: String, color: Int) {
        vectorDrawable
            ?.findPathByName(pathName)
            ?.setStrokeColor(color)
    }
}
