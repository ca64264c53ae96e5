/*
 * Opens the join-game help screen as a bottom sheet on the activity found from the context.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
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
    override fun invoke() {
        // Opens a full-height help sheet; closing it runs no extra action.
        (context.findActivity() as? AppCompatActivity)?.showBottomSheetWithDefaults(
            fullScreenSize = true,
            backgroundColorRes = R.color.gray0,
            onSheetCloseButtonClick = {},
            content = {
                HelperScreenContent(
                    modifier = modifier,
                    context = context,
                    keyboardController = keyboardController
                )
            },
            sheetType = 2,
            tag = "JoinGame"
        )
    }
}
