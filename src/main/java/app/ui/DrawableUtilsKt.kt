/*
 * Helpers that load, copy and recolor drawables. applyLayerColors finds the fill and stroke layers
 * of a LayerDrawable by id. It hands each layer to setDrawableColor or setDrawableStroke, which
 * branch on the drawable's concrete type and leave any other type unchanged. copyDrawable returns
 * a mutated copy, so recoloring the copy does not change other drawables built from the same
 * resource.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import res.DimenResources
import com.renvoria.kids.R

fun Context.resolveDrawable(@DrawableRes resId: Int): Drawable? =
    resId.takeIf { it != 0 }?.let { AppCompatResources.getDrawable(this, it) }

fun Drawable?.copyDrawable(): Drawable? =
    this?.constantState?.newDrawable()?.mutate()

fun Drawable.applyLayerColors(
    context: Context,
    @ColorRes colorRes: Int,
    @ColorRes strokeColorRes: Int,
    @DimenRes strokeWidthRes: Int = DimenResources.defaultStrokeWidth
) {
    (this as? LayerDrawable)?.run {
        findDrawableByLayerId(R.id.fillLayer)?.setDrawableColor(context.getColor(colorRes))
        findDrawableByLayerId(R.id.strokeLayer)?.setDrawableStroke(
            context.resources.getDimensionPixelSize(strokeWidthRes),
            context.getColor(strokeColorRes)
        )
    }
}

fun Drawable.setDrawableColor(@ColorInt color: Int) {
    when (this) {
        is GradientDrawable -> setColor(color)
        is ColorDrawable -> this.color = color
        is ShapeDrawable -> paint.color = color
    }
}

fun Drawable.setDrawableStroke(width: Int, @ColorInt color: Int) {
    // Only GradientDrawable receives both the width and the color here; types other than the two
    // listed are left unchanged.
    when (this) {
        is GradientDrawable -> setStroke(width, color)
        is ShapeDrawable -> paint.color = color
    }
}
