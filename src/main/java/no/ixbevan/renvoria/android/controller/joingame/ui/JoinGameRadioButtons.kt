/*
 * Shows a choice between entering a PIN and scanning a QR code as two stacked buttons, colored
 * from an optional skin with Material theme colors as fallback. RadioButtonsGroup loads the last
 * used option id from UserPreferences, holds the selection in remembered state and passes it to
 * both buttons. A click tells the parent whether the QR option was chosen, moves the selection and
 * saves the id for the next visit. The three color helpers each read one skin color and fall back
 * to a theme color when the skin or that value is null.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.controller.joingame.JoinGameOption
import app.skin2.SkinData

/**
 * All defaults describe the enter-PIN option, already selected, with no skin; the group overrides
 * every one of them.
 */
@Composable
private fun JoinGameRadioButton(
    @DrawableRes iconRes: Int = R.drawable.ic_enter_pin,
    @StringRes titleRes: Int = R.string.enter_pin,
    optionId: Int = JoinGameOption.ENTER_PIN.getId(),
    selectedId: Int = JoinGameOption.ENTER_PIN.getId(),
    onOptionSelected: (Int) -> Unit = {},
    onScanQrCodeSelected: (Boolean) -> Unit = {},
    skinState: State<SkinData?> = mutableStateOf(null)
){
    // Selection is plain id equality, so at most one of the two buttons is highlighted as long as
    // their option ids differ.
    val isSelected = optionId == selectedId
    val isSelectedBackground: Color = if (isSelected) {
        getActiveBackgroundColor(skinState.value)
    } else {
        Color.White
    }
    // A skin that defines activeTextColor applies it to unselected buttons too, on their white
    // background. Without that skin value, unselected buttons are black and selected ones take
    // onPrimary.
    val contentColor: Color = if (isSelected || skinState.value?.searchTagSkin?.activeTextColor != null) {
        getActiveTextColor(skinState.value)
    } else {
        Color.Black
    }

    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = isSelectedBackground),
        contentPadding = PaddingValues(4.dp),
        onClick = {
            onScanQrCodeSelected(optionId == JoinGameOption.SCAN_QR_CODE.getId())
            onOptionSelected(optionId)
            // Remember the choice for the next time the screen is shown
            UserPreferences.setIntValue("JoinGameLastUsedOption", optionId)
        },
    ) {

        Row(verticalAlignment =  Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {

            // The tint uses the text color so the icon always matches the label; with a null
            // contentDescription, screen readers rely on the Text alone.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(contentColor),
            )

            Text(
                text = stringResource(titleRes),
                color = contentColor,
                maxLines = 2,
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Center
                ),
            )

        }
    }
}

@Composable
fun RadioButtonsGroup(
    modifier: Modifier,
    onBackgroundChange: (Boolean) -> Unit,
    skinState: State<SkinData?>
) {
    // List order sets the layout: first() becomes the upper button and last() the lower one.
    val radioOptions = listOf(JoinGameOption.ENTER_PIN, JoinGameOption.SCAN_QR_CODE)
    // -1 is treated as no saved choice and falls back to ENTER_PIN.
    var optionId = UserPreferences.getIntValue("JoinGameLastUsedOption")
    if (optionId == -1) {
        optionId = JoinGameOption.ENTER_PIN.getId()
    }
    // remember keeps the value read on first composition, so later recompositions do not re-read
    // the preference and undo a click.
    val selectedOption = remember { mutableStateOf(optionId) }
    // Remembering the lambda keeps one instance across recompositions, so the buttons get the same
    // callback each time.
    val onSelectedOptionChange = remember { { id: Int -> selectedOption.value = id } }

    // BoxWithConstraints supplies maxHeight, which splits the area into two equal halves below.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxHeight()
            .background(getBackgroundColor(skinState.value), RoundedCornerShape(8.dp))
    ) {

        // With a maxHeight of 200.dp this half is 100.dp tall. Aligning the button to its bottom,
        // and the lower button to the top of its half, places the two next to each other at the
        // center.
        Box(
            modifier = Modifier
                .height(maxHeight / 2)
                .wrapContentHeight()
                .align(Alignment.TopStart),
            contentAlignment = Alignment.BottomCenter
        ) {
            JoinGameRadioButton(
                iconRes = radioOptions.first().getIcon(),
                titleRes = radioOptions.first().getTitle(),
                optionId = radioOptions.first().getId(),
                selectedId = selectedOption.value,
                onOptionSelected = onSelectedOptionChange,
                onScanQrCodeSelected = onBackgroundChange,
                skinState = skinState
            )
        }

        Box(
            modifier = Modifier
                .height(maxHeight / 2)
                .wrapContentHeight()
                .align(Alignment.BottomStart),
            contentAlignment = Alignment.TopCenter
        ) {
            JoinGameRadioButton(
                iconRes = radioOptions.last().getIcon(),
                titleRes = radioOptions.last().getTitle(),
                optionId = radioOptions.last().getId(),
                selectedId = selectedOption.value,
                onOptionSelected = onSelectedOptionChange,
                onScanQrCodeSelected = onBackgroundChange,
                skinState = skinState
            )
        }

    }
}

/**
 * Selected button background; falls back to the theme primary color when the skin has no active
 * background.
 */
@Composable
fun getActiveBackgroundColor(skinState: SkinData?): Color {
   return skinState?.searchTagSkin?.activeBackgroundColor?.let { Color(it) } ?: MaterialTheme.colors.primary}
/**
 * Color for icon and label; falls back to onPrimary, the usual contrast color for content on
 * primary.
 */
@Composable
fun getActiveTextColor(skinState: SkinData?): Color {
    return skinState?.searchTagSkin?.activeTextColor?.let { Color(it) } ?: MaterialTheme.colors.onPrimary }

/**
 * Background of the whole group behind both buttons; falls back to the theme surface color.
 */
@Composable
fun getBackgroundColor(skinState: SkinData?): Color {
    return skinState?.searchTagSkin?.optionBackgroundColor?.let { Color(it) } ?: MaterialTheme.colors.surface
}
