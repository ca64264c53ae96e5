/*
 * Renders a Compose Material button whose base is drawn by hand behind it, with text and an
 * optional icon centred in a row on top. The pressed state from the interaction source picks the
 * button shape and shifts the content down. The drawn base does not depend on the pressed state.
 * Clicks pass through a remembered MultipleEventsCutter before reaching onClick. When enabled is
 * false, the alpha of both the button fill and the base is lowered, and MainButton calls
 * drawButtonBackground from drawBehind.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvoria.kids.R
import app.android.dpToPx
import app.ui.theme.defaultButtonColor
import app.ui.utils.MultipleEventsCutter
import app.android.DimensionUtils.dpToPx

/**
 * width and height are in pixels and go to both the shape and drawButtonBackground; the default
 * height is 48 dp converted to pixels.
 */
@Composable
public fun MainButton(
  modifier: Modifier = Modifier,
  text: String = "",
  textColor: Color = MaterialTheme.colors.onPrimary,
  fontWeight: FontWeight = FontWeight.Bold,
  fontSize: TextUnit = 14.sp,
  width: Float = 0f,
  height: Float = dpToPx(48),
  iconRes: Int? = null,
  extraIcon: Int? = null,
  contentDescription: String = "",
  backgroundColor: Color = defaultButtonColor,
  disabledBackgroundColor: Color = defaultButtonColor,
  withShadow: Boolean = false,
  onClick: () -> Unit = {},
  enabled: Boolean = true,
  depth: Int = 4,
  colorFilter: ColorFilter? = null,
  interactionSource: MutableInteractionSource = MutableInteractionSource(),
  letterSpacing: TextUnit = TextUnit.Unspecified,
  maxLines: Int = Int.MAX_VALUE,
) {
  // Only the first interactionSource is kept across recompositions, so the default, which builds a
  // new instance on every call, does not reset the pressed state.
  val rememberedInteractionSource: MutableInteractionSource = remember { interactionSource }
  val isPressed: Boolean by rememberedInteractionSource.collectIsPressedAsState()
  // The cutter is fetched once and kept; onClick is never called directly, only through its
  // processEvent.
  val eventsCutter: MultipleEventsCutter = remember { MultipleEventsCutter.get() }
  val shape: Shape = if (isPressed) InsetRoundRectShape(width, height) else InsetRectShape(width, height)
  // Content is shifted down while pressed so the button looks pushed in.
  val buttonMoveDown: Float = if (isPressed) dpToPx(4) else 0.0F
  val borderColor: Color = colorResource(R.color.buttonBorder)
  // When enabled is false, a fully opaque backgroundColor becomes alpha 0.5 here, and this same
  // colour is passed to the base drawing.
  val inCanvasBackgroundColor: Color = backgroundColor.copy(alpha = if (enabled) 1.0F else 0.5F)
  Button(
    onClick = { eventsCutter.processEvent { onClick() } },
    modifier = modifier.drawBehind {
      // drawBehind paints the base beneath the Button's own surface and content, inside the same
      // modifier bounds.
      drawButtonBackground(width, height, inCanvasBackgroundColor, depth, borderColor, enabled)
    },
    enabled = enabled,
    interactionSource = rememberedInteractionSource,
    elevation = ButtonDefaults.elevation(
      defaultElevation = 0.dp,
      pressedElevation = 0.dp,
      disabledElevation = 0.dp,
    ),
    shape = shape,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = inCanvasBackgroundColor,
      disabledBackgroundColor = disabledBackgroundColor,
    ),
    contentPadding = PaddingValues(0.dp),
  ) {
    Row(
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A blank text, including the default empty string, skips the Text, so only the icon, if
      // any, is shown.
      if (text.isNotBlank()) {
        val textStyle = MaterialTheme.typography.button.copy(
          color = textColor,
          fontSize = fontSize,
          fontWeight = fontWeight,
          letterSpacing = letterSpacing,
          shadow = if (withShadow) {
            Shadow(colorResource(R.color.buttonTextShadow), Offset(0.0F, 4.0F), 0.1F)
          } else {
            // Without withShadow, a default Shadow() replaces whatever shadow the theme's button
            // style carries.
            Shadow()
          },
          textAlign = TextAlign.Center,
        )
        // translationY applies buttonMoveDown at draw time only, so the row's layout and size stay
        // the same while pressed.
        Text(
          text = text,
          modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .align(Alignment.CenterVertically)
            .graphicsLayer { translationY = buttonMoveDown },
          style = textStyle,
          maxLines = maxLines,
        )
      }
      // The icon gets the same draw-time shift as the text, so both move together when pressed.
      if (iconRes != null) {
        Image(
          painter = painterResource(iconRes),
          contentDescription = contentDescription,
          modifier = Modifier
            .graphicsLayer { translationY = buttonMoveDown }
            .align(Alignment.CenterVertically),
          contentScale = ContentScale.Fit,
          colorFilter = colorFilter,
        )
      }
    }
  }
}

/**
 * Draws the raised base of the button: a rounded rectangle centred in the draw area,
 * pushed down by [depth] and tinted with [borderColor]. A [width] of 0 uses the full width.
 */
public fun DrawScope.drawButtonBackground(
  width: Float,
  height: Float,
  color: Color,
  depth: Int,
  borderColor: Color,
  clickable: Boolean,
) {
  val path: Path = Path()
  // Example: in a 200 x 60 px area with width 0, height 48 and depth 4, buttonWidth is 200, left
  // is 0 and right is 200.
  val buttonWidth: Float = if (width == 0.0F) size.width else width
  val left: Float = (size.width - buttonWidth) / 2.0F
  // depth is added here as a raw pixel count, so the example gives (60 - 48) / 2 + 4 = 10.
  val top: Float = (size.height - height) / 2.0F + depth
  val right: Float = (size.width - buttonWidth) / 2.0F + buttonWidth
  // Here depth goes through dpToPx first, so the example gives 6 + 48 + dpToPx(4).
  val bottom: Float = (size.height - height) / 2.0F + height + dpToPx(depth)
  val rect = Rect(Offset(left, top), Offset(right, bottom))
  // The 4 dp corner radius is converted with the DrawScope's density.
  path.addRoundRect(RoundRect(rect, CornerRadius(4.dp.toPx(), 4.dp.toPx())))
  path.close()
  // The SrcIn tint keeps the alpha of color but replaces its RGB with borderColor, and the alpha
  // argument is halved again when clickable is false.
  drawPath(
    path,
    color,
    alpha = if (clickable) 1.0F else 0.5F,
    colorFilter = ColorFilter.tint(borderColor, BlendMode.SrcIn),
  )
}
