/*
 * addButtons hands each option, with its list position, to addButton. addButton inflates one
 * button and places it in the grid cell for that position. It forwards taps to onShareClicked with
 * the option, share type and tapped view, then fills in the button's image and label.
 */
package app.injection.members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import app.api.setOnSafeClickListenerFlagged
import app.renvoria.options.ShareOption
import app.renvoria.options.ShareType
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.CircleMaskedImageView

/**
 * Adds one share button per option into a grid, row by row, each calling onShareClicked when tapped.
 */
object ShareButtonHelper {

    fun addButtons(
        options: List<ShareOption>,
        container: GridLayout,
        shareType: ShareType,
        context: Context,
        onShareClicked: (ShareOption, ShareType, View) -> Unit
    ) {
        options.forEachIndexed { index, option ->
            addButton(option, index, container, shareType, context, onShareClicked)
        }
    }

    // places the button in the grid cell given by its index, row by row
    fun addButton(
        option: ShareOption,
        index: Int,
        container: GridLayout,
        shareType: ShareType,
        context: Context,
        onShareClicked: (ShareOption, ShareType, View) -> Unit
    ) {
        val columnCount = container.columnCount
        // A grid without a positive column count gets no button, which also keeps the modulo and
        // division below from dividing by zero.
        if (columnCount <= 0) {
            return
        }

        // Inflating against the container without attaching it gives the button
        // GridLayout.LayoutParams, which the cast below needs; addView attaches it afterwards.
        val button = LayoutInflater.from(context).inflate(R.layout.share_dialog_button, container, false) as ViewGroup
        (button.layoutParams as GridLayout.LayoutParams).apply {
            // With 3 columns, index 4 lands in column 1 of row 1.
            columnSpec = GridLayout.spec(index % columnCount)
            rowSpec = GridLayout.spec(index / columnCount)
        }
        container.addView(button)

        button.setOnSafeClickListenerFlagged { view ->
            onShareClicked(option, shareType, view)
        }

        val image = button.findViewById<View>(R.id.shareButtonImage) as CircleMaskedImageView
        val drawable = option.drawable
        // Only a supplied drawable is masked; otherwise the resource behind drawableId is shown
        // unmasked.
        image.setApplyMask(drawable != null)
        image.setImageDrawable(drawable ?: context.resources.getDrawable(option.drawableId))

        button.findViewById<TextView>(R.id.shareButtonText)?.setText(option.nameId)
    }
}
