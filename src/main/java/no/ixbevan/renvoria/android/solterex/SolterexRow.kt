package no.ixbevan.renvoria.android.solterex

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.hide
import app.android.makeVisible
import app.android.withStyledAttributes
import app.api.loadImageWithListener
import app.navigation.StyleableIds
import app.ui.binding.SolterexRowBinding
import app.ui.binding.SolterexRow5Binding

class SolterexRow(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Maps fill order to child position, so index 0 goes to child 1 in the four-slot layout and
     * child 2 in the five-slot one.
     */
    private var slotIndices = listOf<Int>()

    /**
     * Index of the next empty slot, used by setSolterex when no query is given.
     */
    private var slotIndex = 0

    lateinit var parentView: ConstraintLayout

    init {
        context.withStyledAttributes(attrs, StyleableIds.SolterexRow) {
            inflateRow(context, this@SolterexRow, this)
        }
    }

    /**
     * Nothing is loaded when the index is not below the child count.
     */
    private fun setSolterexAt(index: Int, gameId: String) {
        makeVisible()

        if (parentView.childCount > index)
            (parentView
                .getChildAt(slotIndices[index]) as ImageView)
                .loadImageWithListener(
                    url = SolterexManager.getPosedStickerUrl(gameId),
                )
    }

    fun setSolterex(solterex: String, hasQuery: Boolean) {
        makeVisible()

        // With a query, the solterex always goes into fill slot 0.
        val index = if (!hasQuery) slotIndex else 0

        setSolterexAt(index, solterex)
    }

    /**
     * When maxLastItem is set, every item moves one slot later, so slot 0 stays free for a later
     * setSolterex call.
     */
    fun setBitmojis(bitmojis: List<String>, maxLastItem: Boolean = false) {
        if (bitmojis.isEmpty()) hide() else makeVisible()

        slotIndex = bitmojis.size

        bitmojis.forEachIndexed { index, id ->
            setSolterexAt(if (maxLastItem) index + 1 else index, id)
        }
    }

    companion object {
        private fun inflateRow(context: Context, row: SolterexRow, ta: TypedArray) {
            // Attribute index 0 holds the style and defaults to 5, which selects the five-slot
            // layout.
            val style = ta.getInt(0, 5)

            val inflater = LayoutInflater.from(context)

            // Style 4 uses the four-slot layout, any other style the five-slot one
            when (style) {
                4 -> SolterexRowBinding.inflate(inflater, row, true).apply {
                    row.slotIndices = intArrayOf(1, 2, 0, 3).toList()
                    row.parentView = solterexRow
                }
                else -> SolterexRow5Binding.inflate(inflater, row, true).apply {
                    row.slotIndices = intArrayOf(2, 1, 3, 0, 4).toList()
                    row.parentView = container
                }
            }
        }
    }
}
