/*
 * Extends the platform ArrayAdapter so each row's TextView is styled from values stored by the
 * setters: font, sp text size, text colour, per-position start drawables, a lock icon for disabled
 * drop-down rows, one replaced text and skin decorators. getView styles the selected view and
 * getDropDownView styles the list rows. Both read the same fields each time a view is bound, so a
 * setter takes effect on the next bind. A colour or size of zero keeps the layout's own value.
 */
package no.ixbevan.renvoria.android.account

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.skin.decorators.TextColorSkinDecorator

open class RenvoriaArrayAdapter<T> : ArrayAdapter<T> {

    private var elementFont: Typeface? = null
    private var elementTextSize: Float = 0f
    private var elementTextColor: Int = 0
    private var shouldShowLockIconIfDisabled: Boolean = false

    private var skinsApplicator: SkinDecoratorController? = null

    /**
     * Shown in place of the item text at position, in getView only; drop-down rows keep the item
     * text.
     */
    private var suffix: String? = null
    /**
     * Maps an item position to a drawable resource id drawn at the start of that row.
     */
    private var drawableIdMap: Map<Int, Int>? = null
    private var position: Int = 0

    constructor(context: Context, textViewResourceId: Int, objects: Array<T>) :
            super(context, textViewResourceId, objects)

    constructor(context: Context, textViewResourceId: Int, objects: List<T>) :
            super(context, textViewResourceId, objects)

    /**
     * Called last in both view methods, after the adapter's own styling, with the option text
     * colour read from the current skin.
     */
    private fun decorateView(skinsApplicator: SkinDecoratorController, view: TextView) {
        skinsApplicator.applyDecorators(
            TextColorSkinDecorator(
                { it.searchTagSkin.optionTextColor },
                view
            )
        )
    }

    /**
     * The suffix replaces the whole text at that position rather than appending to it; null turns
     * it off.
     */
    fun addSuffixToText(suffix: String?, position: Int) {
        this.suffix = suffix
        this.position = position
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        elementFont?.let { font ->
            view.typeface = font
        }
        // Follows the locale direction so the relative end-side lock icon sits on the correct side
        // in right-to-left languages.
        view.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        if (!isEnabled(position)) {
            view.setTextColor(Color.GRAY)
            if (shouldShowLockIconIfDisabled) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.creator_lockinactive,
                    0
                )
            }
        } else if (elementTextColor != 0) {
            view.setTextColor(elementTextColor)
            // Recycled views may still carry a lock icon from a disabled row, so enabled rows
            // clear it here, but only when a text colour is set.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        if (elementTextSize != 0f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, elementTextSize)
        }
        // Runs after the lock step and resets all four drawables. For example, a mapped, disabled
        // row at position 2 with the lock option on gets the start icon and the end lock together.
        drawableIdMap?.let { idsMap ->
            idsMap[position]?.let { drawableId ->
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0,
                        if (isEnabled(position) || !shouldShowLockIconIfDisabled)
                            0
                        else
                            R.drawable.creator_lockinactive,
                    0)
            }
        }

        skinsApplicator?.let { decorateView(it, view) }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        elementFont?.let { font ->
            view.typeface = font
        }
        if (elementTextColor != 0) {
            view.setTextColor(elementTextColor)
        }
        if (elementTextSize != 0f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, elementTextSize)
        }
        suffix?.let {
            // this.position is the stored field and position is the parameter; only the matching
            // row is replaced.
            if (this.position == position) {
                view.text = it
            }
        }
        drawableIdMap?.let { idsMap ->
            idsMap[position]?.let { drawableId ->
                view.gravity = Gravity.CENTER_VERTICAL
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0)
            }
        }

        skinsApplicator?.let { decorateView(it, view) }
        return view
    }

    fun setDrawableIdMap(drawableIdMap: Map<Int, Int>?) {
        this.drawableIdMap = drawableIdMap
    }

    fun setFont(elementFont: Typeface?) {
        this.elementFont = elementFont
    }

    fun setShowLockIconIfDisabled(shouldShowLockIconIfDisabled: Boolean) {
        this.shouldShowLockIconIfDisabled = shouldShowLockIconIfDisabled
    }

    fun setSkinsApplicator(skinsApplicator: SkinDecoratorController?) {
        this.skinsApplicator = skinsApplicator
    }

    fun setTextColor(elementTextColor: Int) {
        this.elementTextColor = elementTextColor
    }

    fun setTextSize(elementTextSize: Float) {
        this.elementTextSize = elementTextSize
    }
}
