package app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.renvoria.kids.R

/** The colours of the main button and its border by role, as MainButton draws them when given none. */
object RenvoriaColors {
    val borderColor: Color
        @Composable get() = colorResource(R.color.buttonBorder)

    val buttonColor: Color
        @Composable get() = defaultButtonColor

    val buttonTextColor: Color
        @Composable get() = MaterialTheme.colors.onPrimary
}
