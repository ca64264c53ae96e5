/*
 * Composable icon slot that draws the close drawable in the colour given at construction. It uses
 * the localized close string as its accessibility description and takes no arguments when invoked.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.renvoria.kids.R

class JoinGameContent1_9(private val iconColor: Color) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close),
            tint = iconColor,
        )
    }
}
