/*
 * A card that works either as a spinner-backed drop-down or as a plain clickable label, depending
 * on the dropDownMode XML attribute read at construction. The init block inflates and binds the
 * layout, sets up the card shape and post-layout sizing, and then reads the attributes; that last
 * step sets the mode and wires the click handler. In DROP_DOWN mode, setItems fills a shared item
 * list and its adapter, and choosing an item updates the icon and badge through setData before
 * passing the item to the selection listener. In CLICKABLE_ITEM mode the spinner is hidden, the
 * label shows text, and taps go to the drop-down click listener. The mode cannot change after
 * construction because setDropDownMode is private.
 */
package no.ixbevan.renvoria.android.ui.components.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import ui.binding.ViewSpinnerBinding
import com.renvoria.kids.R
import app.ui.setMarginBottom
import app.ui.setWidth
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.gone
import app.android.makeVisible

class RenvoriaDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {
    /**
     * Each value matches the integer stored in the dropDownMode XML attribute.
     */
    enum class DropDownMode(val value: Int) {
        DROP_DOWN(1),
        CLICKABLE_ITEM(2),
        ;

        companion object {
            /**
             * An unknown value returns null, and applyAttributes then falls back to DROP_DOWN.
             */
            fun fromValue(value: Int): DropDownMode? =
                entries.firstOrNull { it.value == value }
        }
    }

    private val binding: ViewSpinnerBinding

    private var spinnerAdapter: RenvoriaDropDownAdapter? = null

    private var dropDownClickListener: (() -> Unit)? = null
    private var spinnerItemSelectedListener: ((RenvoriaSpinnerDropDownItemData) -> Unit)? = null

    /**
     * The adapter is given this same list instance, so clearing and refilling it changes what the
     * spinner shows.
     */
    private var dropDownItems = mutableListOf<RenvoriaSpinnerDropDownItemData>()
    private var dropDownMode: DropDownMode = DropDownMode.DROP_DOWN

    /* @ Public */

    init {
        inflate(context, R.layout.view_spinner, this)
        binding = ViewSpinnerBinding.bind(this)
        configureLayout()
        applyAttributes(context, attrs)
    }

    fun getIconView() = binding.icon

    fun setItems(
        dropDownList: List<RenvoriaSpinnerDropDownItemData>,
        position: Int,
    ) {
        // The list is cleared and the adapter notified first so no stale rows remain; in
        // CLICKABLE_ITEM mode the list then stays empty.
        dropDownItems.clear()
        spinnerAdapter?.notifyDataSetChanged()
        if (dropDownMode == DropDownMode.DROP_DOWN) {
            dropDownItems.addAll(dropDownList)
            if (dropDownItems.isNotEmpty()) {
                // Each non-empty call creates a new adapter over the same list.
                spinnerAdapter = RenvoriaDropDownAdapter(context, dropDownItems)
                binding.spinner.adapter = spinnerAdapter
                // Selecting a position fires onItemSelected, which applies that item through
                // setData and the selection listener.
                binding.spinner.setSelection(position)
            }
        }
    }

    fun setUpsellVisible(show: Boolean) {
        binding.badge.isVisible = show
    }

    fun setData(
        data: RenvoriaSpinnerDropDownItemData,
    ) {
        setText(data.title)
        setIconResource(data.icon)
        setIconTint(data.iconTint)
        setUpsellVisible(data.shouldShowUpsellIcon)
    }

    fun setIconBackgroundColor(backgroundColor: Int) {
        binding.icon.setBackgroundColor(backgroundColor)
    }

    fun setIconResource(@DrawableRes resId: Int?) {
        // A value of -1 is treated like null and hides the icon.
        if (resId == null || resId == -1) {
            binding.icon.gone()
        } else {
            binding.icon.makeVisible()
            binding.icon.setImageResource(resId)
        }
    }

    fun setIconTint(@ColorRes tint: Int?) {
        // A null tint leaves the current tint unchanged.
        if (tint != null) {
            binding.icon.imageTintList = context.getColorStateList(tint)
        }
    }

    fun setOnDropDownClickedListener(listener: (() -> Unit)?) {
        this.dropDownClickListener = listener
    }

    fun setOnSpinnerItemSelectedListener(listener: ((RenvoriaSpinnerDropDownItemData) -> Unit)?) {
        this.spinnerItemSelectedListener = listener
    }

    fun setText(text: String) {
        // Text only applies in CLICKABLE_ITEM mode; in DROP_DOWN mode the label is hidden, so this
        // call, including the one from setData, does nothing.
        if (dropDownMode == DropDownMode.CLICKABLE_ITEM) {
            binding.label.text = text
        }
    }

    fun setTextResource(@StringRes resId: Int) {
        if (dropDownMode == DropDownMode.CLICKABLE_ITEM) {
            binding.label.setText(resId)
        }
    }

    /* @ Private */

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RenvoriaDropDown,
            0, 0
        )
        // The typed array is recycled in the finally block even if reading it throws.
        try {
            val iconBackgroundColor = a.getColor(
                R.styleable.RenvoriaDropDown_iconBackgroundColor, context.getColor(R.color.dropdown_icon_background)
            )
            binding.icon.setBackgroundColor(iconBackgroundColor)
            // A missing or unknown attribute value falls back to DROP_DOWN.
            val dropDownMode = DropDownMode.fromValue(a.getInt(R.styleable.RenvoriaDropDown_dropDownMode, DropDownMode.DROP_DOWN.value)) ?: DropDownMode.DROP_DOWN
            // The mode must be set before the text, because setText checks the mode; in DROP_DOWN
            // mode the text attribute is ignored.
            setDropDownMode(dropDownMode)
            val text = a.getString(R.styleable.RenvoriaDropDown_text) ?: ""
            setText(text)
        } finally {
            a.recycle()
        }
    }

    private fun bindClickListener() {
        setOnClickListener { view ->
            handleClick(view)
        }
    }

    private fun handleClick(view: View) {
        if (dropDownMode == DropDownMode.DROP_DOWN) {
            // A tap anywhere on the card is passed to the spinner so that it opens its popup.
            binding.spinner.performClick()
        } else {
            dropDownClickListener?.invoke()
        }
    }

    private fun bindItemSelectedListener() {
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long,
            ) {
                // getOrNull skips positions outside the list, such as those left over after the
                // list is cleared.
                dropDownItems.getOrNull(position)?.let {
                    setData(it)
                    spinnerItemSelectedListener?.invoke(it)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun configureLayout() {
        radius = 4.dpToPx().toFloat()
        cardElevation = 2.dpToPx().toFloat()
        preventCornerOverlap = true

        // Layout changes are applied now if a layout pass has already happened; otherwise they
        // wait for the first layout change and run only once.
        if (isLaidOut && !isLayoutRequested) {
            updateLayoutDimensions()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateLayoutDimensions()
                }
            })
        }
    }

    private fun updateLayoutDimensions() {
        // After the first layout the card gets a 16dp bottom margin, a minimum height of 48dp and
        // full parent width.
        setMarginBottom(16.dpToPxRounded())
        minimumHeight = 48.dpToPxRounded()
        setWidth(LayoutParams.MATCH_PARENT)
    }

    private fun setDropDownMode(dropDownMode: DropDownMode) {
        this.dropDownMode = dropDownMode

        // The click listener is bound in both modes, and handleClick checks the mode at tap time.
        bindClickListener()

        when (this.dropDownMode) {
            DropDownMode.DROP_DOWN -> {
                binding.label.gone()
                binding.spinner.makeVisible()
                bindItemSelectedListener()
            }
            DropDownMode.CLICKABLE_ITEM -> {
                binding.label.makeVisible()
                binding.spinner.gone()
            }
        }
    }

    data class RenvoriaSpinnerDropDownItemData(
        val id: String,
        val title: String,
        val subTitle: String?,
        @DrawableRes val icon: Int?,
        @ColorRes val iconTint: Int?,
        val shouldShowUpsellIcon: Boolean,
    )
}
