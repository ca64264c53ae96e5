package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import res.ColorResources

/** The colour of a button that is given none. */
val defaultButtonColor: Color
    @Composable get() = colorResource(ColorResources.defaultButtonColor)
