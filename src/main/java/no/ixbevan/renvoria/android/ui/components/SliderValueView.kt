package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The box that holds a slider's value texts (valueText and textProgress of control_panel).
 */
class SliderValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
