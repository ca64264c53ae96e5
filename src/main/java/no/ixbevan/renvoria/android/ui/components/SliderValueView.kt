package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.android.setBackgroundTintRes
import com.renvoria.kids.R

/**
 * The box that holds a slider's value texts (valueText and textProgress of control_panel).
 */
class SliderValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Tints the box with the background colour and draws its value text in the content colour. */
    fun setColorResources(@ColorRes backgroundColorRes: Int, @ColorRes contentColorRes: Int) {
        setBackgroundTintRes(backgroundColorRes)
        findViewById<TextView>(R.id.valueText)?.setTextColor(ContextCompat.getColor(context, contentColorRes))
    }
}
