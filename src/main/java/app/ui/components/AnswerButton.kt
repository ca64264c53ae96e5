package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.android.dpToPx
import app.ui.theme.AppColors

/**
 * Component: AnswerButtonComponent
 * Bouton de réponse coloré pour les questions.
 *
 * Variables principales :
 * - text : Texte de la réponse
 * - backgroundColor : Couleur de fond
 * - borderColor : Couleur de la bordure
 * - textColor : Couleur du texte
 * - icon : Ressource icône (optionnelle)
 * - onClick : Callback clic
 */
@Composable
fun AnswerButton(
    modifier: Modifier,
    text: String = "",
    textColor: Color = MaterialTheme.colors.onPrimary,
    fontWeight: FontWeight = FontWeight.Bold,
    fontSize: TextUnit = 14.sp,
    alpha: Float = 0f,
    minHeight: Float = 48.dpToPx(),
    icon: Int? = null,
    contentDescription: String = "",
    backgroundColor: Color = AppColors.paletteColor01(),
    borderColor: Color = AppColors.paletteColor01(),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    showBorder: Boolean = true
) {
    /**
     * Gère l'état d'interaction (Appui) et ajuste le décalage visuel de l'icône.
     */
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is passed to MainButton below, so presses on that button drive
    // isPressed here; without sharing it, the icon would never move.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Décale l'icône vers le bas pendant l'appui
    val pressOffset = if (isPressed) 4.dpToPx() else 0f

    // The Box only stacks the icon over the button; the modifier is applied to the Box only,
    // so sizes or paddings in it take effect once.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Bouton principal - utilise MainButton comme base
        MainButton(
            modifier = Modifier.fillMaxSize(),
            text = text,
            textColor = textColor,
            fontWeight = fontWeight,
            fontSize = fontSize,
            width = alpha,
            height = minHeight,
            iconRes = icon,  // Transmettre l'icône à MainButton
            contentDescription = contentDescription,
            backgroundColor = backgroundColor,
            disabledBackgroundColor = borderColor,
            enabled = enabled,
            onClick = { onClick() },
            withShadow = showBorder,
            interactionSource = interactionSource
        )

        // The icon is drawn twice when set: MainButton also receives it, and this Image overlays
        // it at the start edge with the press offset.
        if (icon != null) {
            // Reuses contentDescription, which MainButton also receives, so accessibility services
            // may announce it twice.
            Image(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                modifier = Modifier
                    .graphicsLayer {
                        // Applied in the graphics layer, so the 4 dp shift (converted to pixels)
                        // moves only the drawn icon and never changes layout or the button's size.
                        translationY = pressOffset
                    }
                    .align(Alignment.CenterStart)
                    .padding(0.dp),
                contentScale = ContentScale.Inside
            )
        }
    }
}
