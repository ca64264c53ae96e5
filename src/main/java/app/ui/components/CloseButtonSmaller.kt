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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import res.ColorResources

/**
 * A smaller version of the close button.
 */
@Composable
fun CloseButtonSmaller(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    onClickedClose: () -> Unit
) {
    // The minimum size on the outer Box keeps a footprint of the given size (24dp by default) even when the caller's modifier
    // would shrink it.
    Box(
        modifier.then(Modifier.sizeIn(minWidth = size, minHeight = size))
    ) {
        // Equal default and pressed elevation keep the button from lifting when pressed. Zero
        // content padding lets the icon fill the circle without being clipped by the default
        // button padding.
        Button(
            onClick = { onClickedClose() },
            modifier = Modifier.size(size),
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
