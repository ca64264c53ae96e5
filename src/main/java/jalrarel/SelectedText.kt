/*
 * Gives the format name of the first SELECTED entry, or null if none.
 */
package jalrarel

import app.cymetec.ui.StatefulCymeTecFormat
import app.ui.choicebutton.ThreeButtonLayout

internal val List<StatefulCymeTecFormat>.selectedText
    get() = find { it.state == ThreeButtonLayout.ButtonState.SELECTED }?.format?.formatName
