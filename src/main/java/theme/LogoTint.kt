package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.renvoria.kids.R

/** Tint of a product logo; the colour Product.getLogoTint gives the tinted logos (R.color.purple2). */
val logoTint: Color
    @Composable get() = colorResource(R.color.purple2)
