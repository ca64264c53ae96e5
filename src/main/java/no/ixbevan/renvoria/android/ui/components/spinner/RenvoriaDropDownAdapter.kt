/*
 * An array adapter for the drop-down's spinner that renders each item in two ways. The closed
 * spinner shows a padded text view holding the item's title, built by getView. The open popup uses
 * getDropDownView, which inflates an image-and-texts row and shows the image, tint, subtitle and
 * upsell icon only when the item has them. Neither method reuses convertView, so every call
 * creates a new view.
 */
package no.ixbevan.renvoria.android.ui.components.spinner

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ui.binding.ConstraintImageTextsBinding
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import com.renvoria.kids.R
import app.ui.setTextColorRes
import app.ui.setTextSizeSp
import app.android.dpToPxRounded
import app.android.makeVisible

class RenvoriaDropDownAdapter(context: Context, items: MutableList<RenvoriaDropDown.RenvoriaSpinnerDropDownItemData>) :
    ArrayAdapter<RenvoriaDropDown.RenvoriaSpinnerDropDownItemData>(context, R.layout.constraint_image_texts, items) {
    /* @ Public */

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val inflater = LayoutInflater.from(context)
        // The row is inflated against the parent for its layout params but not attached; the popup
        // list attaches it.
        val binding = ConstraintImageTextsBinding.inflate(inflater, parent, false)

        getItem(position)?.let {
            // The image and subtitle are only ever made visible here, so items without them keep
            // the layout's default visibility.
            if (it.icon != null) {
                binding.image.makeVisible()
                binding.image.setImageResource(it.icon)
                if (it.iconTint != null) {
                    binding.image.imageTintList = context.getColorStateList(it.iconTint)
                }
            }
            binding.title.text = it.title
            if (it.subTitle != null) {
                binding.subtitle.makeVisible()
                binding.subtitle.text = it.subTitle
            }

            binding.icon.isVisible = it.shouldShowUpsellIcon
        }

        return binding.root
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        getItem(position)?.let { item ->
            return createTextView(item.title)
        }

        // When getItem returns null, the closed spinner shows empty text.
        return createTextView("")
    }

    /* @ Private */

    private fun createTextView(text: String): TextView =
        RenvoriaTextView(context, null, 0).apply {
            setTextSizeSp(14f)
            setTextColorRes(R.color.dropdown_item_text)
            gravity = Gravity.CENTER_VERTICAL
            setText(text)
            setPaddingRelative(12.dpToPxRounded(), 0, 0, 0)
            // The text view fills the spinner's closed area in both directions, and
            // CENTER_VERTICAL gravity centers the title vertically.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
        }
}
