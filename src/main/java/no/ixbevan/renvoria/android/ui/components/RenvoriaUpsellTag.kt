package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.renvoria.kids.R

/**
 * A small tag beside a row that names an upsell; its theme sets the tag's background and text colours.
 */
class RenvoriaUpsellTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RenvoriaTextView(context, attrs) {

    enum class UpsellTheme(@ColorRes val backgroundColor: Int, @ColorRes val textColor: Int) {
        TEAL(R.color.teal2, R.color.white),
        GRAY(R.color.gray0, R.color.gray5),
    }

    fun setTheme(theme: UpsellTheme) {
        setBackgroundColor(ContextCompat.getColor(context, theme.backgroundColor))
        setTextColor(ContextCompat.getColor(context, theme.textColor))
    }
}
