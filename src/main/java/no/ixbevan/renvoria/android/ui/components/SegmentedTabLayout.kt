/*
 * Recolours a TabLayout's segmented tabs. The text-colour setters read the current tabTextColors
 * so that changing the normal or selected colour keeps the other one, falling back to the tabText
 * resource colour when none is set. setSelectedTabBackgroundColor gives each tab that exists at
 * the time of the call a state-list background: a tinted drawable when selected and transparent
 * otherwise. Tabs added after the call keep their previous background.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import res.ColorResources
import res.DrawableRes
import app.android.setBackgroundTint

class SegmentedTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private val defaultTabColor = ContextCompat.getColor(context, ColorResources.tabText)

    fun setNormalBackgroundColor(normalColor: Int) {
        setBackgroundTint(normalColor)
    }

    fun setNormalTextColor(normalColor: Int) {
        val defaultColor = ContextCompat.getColor(context, ColorResources.tabText)
        val existingTextColors = tabTextColors
        // The current colour for the selected state is kept, so only the unselected colour
        // changes.
        val selectedColor = existingTextColors?.getColorForState(intArrayOf(android.R.attr.state_selected), defaultColor) ?: defaultColor
        setTabTextColors(normalColor, selectedColor)
    }

    fun setSelectedTabBackgroundColor(color: Int) {
        for (i in 0 until tabCount) {
            getTabAt(i)?.let { tab ->
                val selectedDrawable = StateListDrawable().apply {
                    // mutate keeps the tint from reaching other users of the same drawable
                    // resource.
                    val selectedBackground = ContextCompat.getDrawable(context, DrawableRes.segmentedTabSelected)?.mutate()?.apply {
                        setTint(color)
                    }

                    addState(intArrayOf(android.R.attr.state_selected), selectedBackground)

                    val normalBackground = ColorDrawable(android.graphics.Color.TRANSPARENT)
                    // An empty state set matches every state, so it must be added after the
                    // selected entry, or it would shadow it.
                    addState(intArrayOf(), normalBackground)
                }

                tab.view.background = selectedDrawable
            }
        }
    }

    fun setSelectedTabTextColor(color: Int) {
        val existingTextColors = tabTextColors
        val normalColor = existingTextColors?.defaultColor ?: defaultTabColor
        setTabTextColors(normalColor, color)
    }
}
