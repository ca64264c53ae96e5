/*
 * Shows a title and an optional button text, styled from the row data: background, text, colour,
 * font and icon are all reapplied on every bind. The text size is set once per holder from the
 * device type, and taps on the button text report the bound row data.
 */
package app.lantetec

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.getContextColor
import app.android.setSafeClickListener
import app.recyclerview.RecyclerViewTitleButtonRowData
import ui.binding.ConstraintTextPairBinding
import app.ui.DeviceUtils
import app.ui.setCompoundDrawableIcon
import app.ui.setTextColorRes
import app.ui.setTextSizeSp

/**
 * ViewHolder for a single title button row.
 */
class TitleButtonViewHolder(
    private val binding: ConstraintTextPairBinding,
    private val onTitleButtonSelected: (RecyclerViewTitleButtonRowData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Tablets get the smaller size, 12sp, against 20sp on phones, for both title and button
        // text.
        val sizeSp = if (DeviceUtils.isTablet(binding.root.context)) 12f else 20f
        binding.title.setTextSizeSp(sizeSp)
        binding.subtitle.setTextSizeSp(sizeSp)
    }

    fun bind(titleData: RecyclerViewTitleButtonRowData) {
        binding.content.setBackgroundColor(binding.root.getContextColor(titleData.background))
        binding.title.run {
            setText(titleData.title)
            setTextColorRes(titleData.titleTextColor)
            setFont(titleData.titleFontName)
            setCompoundDrawableIcon(titleData.titleDrawable, titleData.titleDrawableDir)
        }
        binding.subtitle.run {
            // Visibility is set on every bind because holders are reused. When the button is
            // hidden, the text, style and listener from an earlier bind stay in place but are not
            // shown.
            visibility = if (titleData.isButtonVisible) View.VISIBLE else View.GONE
            if (titleData.isButtonVisible) {
                setText(titleData.buttonText)
                setTextColorRes(titleData.buttonTextColor)
                setFont(titleData.buttonFontName)
                setCompoundDrawableIcon(titleData.buttonDrawable, titleData.buttonDrawableDir)
                setSafeClickListener { onTitleButtonSelected(titleData) }
            }
        }
    }
}
