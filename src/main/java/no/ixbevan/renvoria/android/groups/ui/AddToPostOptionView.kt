/*
 * Compound view that inflates an icon-and-label layout into itself and sets the icon and label
 * from XML styled attributes while it is built; setIcon and setText can change them later.
 */
package no.ixbevan.renvoria.android.groups.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.getStyledAttributes
import app.navigation.StyleableIds
import app.ui.binding.IconLabelSeparatorBinding
import com.renvoria.kids.R

class AddToPostOptionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: IconLabelSeparatorBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_add_to_post_option, this)
        // Binding looks up the children that inflate just attached to this view, so inflate must
        // run first.
        binding = IconLabelSeparatorBinding.bind(this)

        getStyledAttributes(
            context,
            attrs,
            StyleableIds.AddToPostOptionView
        ) {
            applyStyledAttributes(this)
        }

    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.iconImageView.setImageResource(resId)
    }

    fun setText(text: String?) {
        binding.labelTextView.text = text
    }

    /**
     * Index 0 is read as the icon resource and index 1 as the label, so both must match the order
     * in StyleableIds.AddToPostOptionView; a missing icon gives 0 and a missing label gives null.
     */
    private fun applyStyledAttributes(array: TypedArray) {
        setIcon(array.getResourceId(0, 0))
        setText(array.getString(1))
    }
}
