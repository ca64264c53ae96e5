/*
 * Builds a small dropdown menu from code: addItem turns each option into a padded TextView row
 * with its icon at the start and appends it to a vertical LinearLayout. That layout is the content
 * of one PopupWindow sized to wrap it, which show places under an anchor and dismiss closes. Rows
 * keep the order they were added in.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat

/**
 * One row of a CustomMenuPopup: icon, text, an optional tint for both, and what a tap does.
 */
data class MenuOptionModel(
    @DrawableRes val icon: Int,
    val text: String,
    @ColorInt val tintColor: Int? = null,
    val onClick: () -> Unit
)

/**
 * A small popup menu shown below an anchor view, one row per added option.
 */
class CustomMenuPopup(private val context: Context) {

    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(android.R.drawable.dialog_holo_light_frame)
    }

    private val popupWindow = PopupWindow(
        container,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )

    fun addItem(option: MenuOptionModel) {
        // 16 dp in pixels, used for the row padding and for the gap between icon and text; at
        // density 2.0 it is 32 px, and toInt drops any fraction.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = TextView(context).apply {
            text = option.text
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding, padding, padding)
            setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
            // Without a tint, the row keeps the TextView's default text colour and the icon's own
            // colours.
            option.tintColor?.let {
                setTextColor(it)
                TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(it))
            }
            // A tap only runs the option's action; closing the popup is left to the caller through
            // dismiss().
            setOnClickListener { option.onClick() }
        }
        container.addView(row)
    }

    fun show(anchor: View) {
        popupWindow.showAsDropDown(anchor)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
