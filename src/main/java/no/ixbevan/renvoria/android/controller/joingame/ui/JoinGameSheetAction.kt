package no.ixbevan.renvoria.android.controller.joingame.ui

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import bottomsheet.showBottomSheetWithDefaults
import com.renvoria.kids.R
import app.api.findActivity

internal class JoinGameSheetAction(
    private val context: Context,
    private val uiEvents: JoinGameContentUIEvents,
    private val screenHelpTitle: String,
    private val modifier: Modifier,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    /**
     * Does nothing when no activity can be found for the context, so no sheet appears.
     */
    override fun invoke() {
        // Opens a full-height help sheet whose dark mode is read from the UI events each time it
        // opens; closing it runs no extra action.
        findActivity(context)?.showBottomSheetWithDefaults(
            isFullHeight = true,
            darkMode = uiEvents.getDarkMode(),
            title = screenHelpTitle,
            titleColor = R.color.colorText1,
            backgroundColor = R.color.gray0,
            onClose = {},
            content = {
                HelperScreenContent(
                    modifier = modifier,
                    context = context,
                    keyboardController = keyboardController
                )
            },
            type = 2,
            location = "JoinGame"
        )
    }
}
