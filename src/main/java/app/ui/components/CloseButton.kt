package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import res.ColorResources

/**
 * The round close button of the bottom sheets.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClickedClose: () -> Unit
) {
    // The minimum size on the outer Box keeps a 32dp footprint even when the caller's modifier
    // would shrink it.
    Box(
        modifier.then(Modifier.sizeIn(minWidth = 32.dp, minHeight = 32.dp))
    ) {
        // Equal default and pressed elevation keep the button from lifting when pressed. Zero
        // content padding lets the icon fill the 32dp circle without being clipped by the default
        // button padding.
        Button(
            onClick = { onClickedClose() },
            modifier = Modifier.size(32.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 2.dp,
                pressedElevation = 2.dp
            ),
            shape = CircleShape,
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorResource(ColorResources.closeButtonBackground)
            ),
            contentPadding = PaddingValues(0.dp),
            content = {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close"
                )
            }
        )
    }
}
