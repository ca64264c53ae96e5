/*
 * Pairs a format with its list index and its current button state for the format adapter.
 */
package app.cymetec.ui

import app.ui.choicebutton.ThreeButtonLayout

data class StatefulCymeTecFormat(
    val index: Int,
    val format: CymeTecFormat,
    val state: ThreeButtonLayout.ButtonState,
)
