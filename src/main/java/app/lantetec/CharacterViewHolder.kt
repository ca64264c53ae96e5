/*
 * Binds one character entry to a card whose size is a fraction of the screen width. The card gets
 * a circular translucent backdrop and an image loaded through GlideHelper. A tap on the whole card
 * passes the entry to the selection callback.
 */
package app.lantetec

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx
import app.android.getContextColor
import app.android.setSafeClickListener
import app.ui.DeviceUtils
import app.ui.binding.PopularCharacterBinding
import app.ui.setSize
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper

class CharacterViewHolder(
    private val binding: PopularCharacterBinding,
    private val onCharacterSelected: (data: CharacterData) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private fun onCharacterClicked(data: CharacterData, view: View) {
        onCharacterSelected.invoke(data)
    }

    /**
     * Divides the display width by a fractional card count. Tablets use 4.5, or 5.5 when wide.
     * Phones use 4.5 in landscape, 3.5 on large screens and 2.5 otherwise.
     */
    private fun getCardWidth(wide: Boolean): Int {
        val context = binding.root.context
        val numberOfCardsOnScreen =
            if (DeviceUtils.isTablet(context)) {
                if (wide) 5.5f else 4.5f
            } else {
                if (DeviceUtils.isLandscape(context)) {
                    4.5f
                } else {
                    if (DeviceUtils.isLargeScreen(context)) {
                        3.5f
                    } else {
                        2.5f
                    }
                }
            }
        val displayMetrics = context.resources.displayMetrics
        val displayWidth = displayMetrics.widthPixels
        // Example: a 1080-pixel-wide phone in portrait that is not a large screen gives 1080 / 2.5
        // = 432 pixels, and toInt truncates any fraction.
        return (displayWidth / numberOfCardsOnScreen).toInt()
    }

    fun bindData(data: CharacterData) {
        val width = getCardWidth(false)
        val wideWidth = getCardWidth(true)
        // Off tablets both widths are equal, because the wide flag only changes the count on
        // tablets.
        binding.root.setSize(width, wideWidth)

        binding.viewBackground.setBackgroundShape(
            ShapeType.CIRCLE,
            binding.root.getContextColor(R.color.transparentWhite50),
            24.dpToPx()
        )

        GlideHelper.loadImageWithOptions(
            data.imageUrl,
            binding.ivCharacter,
            false,
            false,
            false,
            0,
            null
        )

        binding.root.setSafeClickListener { onCharacterClicked(data, it) }
    }
}
