/*
 * TextView helpers that scale shadows by screen density, tint compound drawables, swap individual
 * relative compound drawable slots and show or hide text. The slot helpers read
 * compoundDrawablesRelative, ordered start, top, end, bottom, and pass the untouched slots back so
 * only one slot changes.
 */
package app.android

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

    fun TextView.scaleShadow() {
        val radius = shadowRadius
        // Views without a shadow are left alone. Each call scales again, so apply this only once
        // per view.
        if (radius > 0) {
            val scale = resources.displayMetrics.density
            setShadowLayer(
                (radius * scale).coerceAtLeast(1f),
                shadowDx * scale,
                shadowDy * scale,
                shadowColor,
            )
        }
    }

    fun TextView.tintCompoundDrawables(@androidx.annotation.ColorInt tintColor: Int) {
        compoundDrawableTintMode = PorterDuff.Mode.SRC_ATOP
        // A single-colour state list gives every view state the same tint.
        compoundDrawableTintList = ColorStateList.valueOf(tintColor)
    }

    // Removes the end drawable, keeping the others
    fun TextView.clearCompoundDrawables() =
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0], compoundDrawablesRelative[1], null,
            compoundDrawablesRelative[3],
        )

    // Replaces the end drawable, keeping the others
    fun TextView.setStartDrawable(drawable: Drawable?) =
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0], compoundDrawablesRelative[1], drawable,
            compoundDrawablesRelative[3],
        )

    /**
     * A null resId leaves a null drawable, which clears the end slot.
     */
    fun TextView.setStartDrawableResource(@DrawableRes resId: Int?) =
        setStartDrawable(resId?.let { ContextCompat.getDrawable(context, it) })

    fun TextView.setStartDrawableWithSize(drawable: Drawable?, size: Int? = null) =
        when (size) {
            null ->
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2],
                    compoundDrawablesRelative[3],
                )

            else -> {
                // setCompoundDrawablesRelative uses the drawable's existing bounds, so the
                // size×size square must be set first; without it the drawable may have empty
                // bounds.
                drawable?.setBounds(0, 0, size, size)
                setCompoundDrawablesRelative(
                    drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2],
                    compoundDrawablesRelative[3],
                )
            }
        }

    fun TextView.setStartDrawableResourceWithBounds(@DrawableRes resId: Int?) =
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            resId?.let { ContextCompat.getDrawable(context, it) }, compoundDrawablesRelative[1],
            compoundDrawablesRelative[2],
            compoundDrawablesRelative[3],
        )

    fun TextView.setTextOrHide(text: String?) {
        // Null or blank text hides the view and leaves its previous text in place.
        if (!text.isNullOrBlank()) {
            makeVisible()
            setText(text)
        } else {
            hide()
        }
    }
