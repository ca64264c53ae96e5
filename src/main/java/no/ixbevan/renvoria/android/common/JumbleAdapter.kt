/*
 * Binds a reorderable list of answer options into RecyclerView rows, each showing either an image
 * or LaTeX-capable text on a button colored by its position. The adapter keeps its own list of
 * holders that are attached to the window: onViewAttachedToWindow adds to it and
 * onViewDetachedFromWindow removes from it. fixedHeight, refreshContentDescriptions and
 * getItemViews act only on that list. Callers reorder rows with moveItem, which edits items in
 * place, and get view-creation, touch-down and click events through the constructor callbacks.
 */
package no.ixbevan.renvoria.android.common

import app.ui.setPaddingBottom
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.theme.RenvoriaTheme
import com.renvoria.kids.R
import app.api.getWhiteShapeIcon
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.android.format2
import app.android.hide
import app.android.visible
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import app.ui.binding.GameJumbleItemBinding

class JumbleAdapter(
    private val outlined: Boolean,
    private val colorScheme: RenvoriaTheme?,
    private val onViewTouched: (JumbleGameViewHolder) -> Unit,
    private val onViewCreated: (FrameLayout) -> Unit,
    private val onViewClicked: (JumbleGameViewHolder) -> Unit
) : RecyclerView.Adapter<JumbleGameViewHolder>() {

    /**
     * Holds only on-screen holders, in the order they were attached rather than adapter order, so
     * rows that are recycled off screen are never touched by the bulk updates.
     */
    private val attachedHolders = mutableListOf<JumbleGameViewHolder>()

    /**
     * Assigning a new list rebinds every row, but reordering through moveItem changes this same
     * list without going through the setter.
     */
    var items: MutableList<AnswerOption> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A new value is pushed at once to attached rows, and later rows get it when they attach;
     * setting null leaves existing heights as they are.
     */
    var fixedHeight: Int? = null
        set(value) {
            field = value
            attachedHolders.forEach { applyFixedHeight(it.itemView) }
        }

    /**
     * Removing first and then inserting shifts later indices, so newPos counts in the shortened
     * list: with [A,B,C], moveItem(0,2) gives [B,C] and then [B,C,A].
     */
    fun moveItem(oldPos: Int, newPos: Int) {
        val item = items.removeAt(oldPos)
        items.add(newPos, item)
        // notifyItemMoved does not rebind, so position-based colors, icons and descriptions of
        // moved rows keep their old values until they are rebound or refreshContentDescriptions
        // runs.
        notifyItemMoved(oldPos, newPos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            JumbleGameViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = GameJumbleItemBinding.inflate(inflater, parent, false)
        val holder = JumbleGameViewHolder(binding)
        // The callback gets the root view before any item is bound to it.
        onViewCreated(binding.root)
        return holder
    }

    override fun onBindViewHolder(holder: JumbleGameViewHolder, position: Int) {
        bindItem(holder, position)
        // The listener captures the holder rather than the position, so the callback can read the
        // holder's current position after moves.
        holder.itemView.setOnSafeClickListener {
            onViewClicked(holder)
        }
        // The tag holds the item object, so it follows the row through moves.
        holder.itemView.tag = items[position]
    }

    override fun onViewAttachedToWindow(holder: JumbleGameViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
        applyFixedHeight(holder.itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun refreshContentDescriptions(includeMoveAction: Boolean) {
        attachedHolders.forEach { holder ->
            updateContentDescription(holder, includeMoveAction)
        }
    }

    /**
     * Returns the inner item views of attached rows only, in attach order.
     */
    fun getItemViews(): List<View> {
        return attachedHolders.map {
            it.binding.gameJumbleItem
        }.ifEmpty {
            emptyList()
        }
    }

    override fun onViewDetachedFromWindow(holder: JumbleGameViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
    }

    /**
     * Only the height is changed; the width and other layout params keep the values from
     * inflation.
     */
    private fun applyFixedHeight(view: View) {
        fixedHeight?.let {
            view.layoutParams.height = it
            view.requestLayout()
        }
    }

    private fun updateContentDescription(holder: JumbleGameViewHolder, includeMoveAction: Boolean) {
        val itemView = holder.binding.jumbleItemTitle
        val contentDescription = StringBuilder()
        // The number shown is adapterPosition + 1, so the first row reads as 1, followed by ". ",
        // the title text and, optionally, ". " and the move hint.
        contentDescription.append(
            itemView.resources.getString(R.string.jumble_position).format2(holder.adapterPosition + 1)
        ).append(". ")
            .append(itemView.text)
        if (includeMoveAction) {
            contentDescription.append(". ")
                .append(itemView.resources.getString(R.string.jumble_move_action))
        }
        itemView.contentDescription = contentDescription.toString()
    }

    /**
     * An item with an image hides the title and loads the image; otherwise it shows text and hides
     * the image view.
     */
    private fun bindItem(holder: JumbleGameViewHolder, position: Int) {
        if (items[position].hasImage()) {
            holder.binding.jumbleItemTitle.hide()
            holder.binding.jumbleItemImage.visible().loadImageWithListener(items[position].imageUrl)
        } else {
            holder.binding.jumbleItemTitle.visible().apply {
                setTextWithLatexSupport(items[position].getFormattedText())
            }
            holder.binding.jumbleItemImage.hide()
        }
        // Only ACTION_DOWN triggers the callback, and returning false lets the event go on so the
        // click listener still fires.
        holder.itemView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onViewTouched(holder)
            }
            false
        }
        updateContentDescription(holder, true)
        // The outlined style is only ever applied, never reset; this relies on outlined being
        // fixed for the adapter's lifetime.
        if (outlined) {
            holder.binding.apply {
                jumbleItemButton.setBackgroundResource(R.drawable.answer_button_background_outlined_jumble)
                jumbleItemButtonContent.setPaddingBottom(0)
            }
        }
        bindAnswerColors(holder, position)
        // The index tag on the inner view also follows the item through moves.
        holder.binding.gameJumbleItem.tag = items[position].index
    }

    /**
     * All colors and the shape icon are chosen by position, not by item, so the same slot always
     * looks the same whatever answer it holds.
     */
    private fun bindAnswerColors(holder: JumbleGameViewHolder, position: Int) {
        holder.binding.apply {
            AnswerButtonColors.setButtonColor(
                jumbleItemButton,
                AnswerButtonColors.resolveColor(
                    holder.itemView.context,
                    position,
                    colorScheme
                )
            )
            val customColor = colorScheme?.let {
                AnswerButtonColors.resolveCustomColor(it, position)
            }
            // The stroke is on only when the scheme gives no custom color for this position; a
            // custom color instead makes the text contrast with it.
            answerButtonPosition.enableStroke = customColor == null
            jumbleItemTitle.enableStroke = customColor == null
            customColor?.let {
                answerButtonPosition.setTextColorBasedOnBackgroundColor(it)
                jumbleItemTitle.setTextColorBasedOnBackgroundColor(it)
            } ?: run {
                answerButtonPosition.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.colorTextLight
                    )
                )
                jumbleItemTitle.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.colorTextLight
                    )
                )
            }
            val shapeDrawable = getWhiteShapeIcon(position)
            answerButtonIcon.setImageResource(shapeDrawable)
        }
    }

}
