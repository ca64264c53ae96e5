/*
 * Provides a single-line text input with a transparent background and indicator lines, whose
 * placeholder shows a tappable edit icon beside a hint. Each edit goes out through onUserInput,
 * and the caller passes the new value back as userInput, so the caller owns the text state. The
 * Done keyboard action runs onDone and then hides the soft keyboard. A remembered FocusRequester
 * links the icon tap to the field, so the field can take focus without being touched directly.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renvoria.kids.R

@Composable
fun EditField(
    modifier: Modifier,
    userInput: TextFieldValue,
    hintText: String,
    textStyle: TextStyle,
    hintTextStyle: TextStyle,
    onUserInput: (TextFieldValue) -> Unit,
    iconColor: Color,
    borderColor: Color = MaterialTheme.colors.primary,
    verticalPadding: Dp,
    horizontalPadding: Dp = 4.dp,
    onDone: () -> Unit = {},
    showBorder: Boolean,
    imeAction: KeyboardType,
    colors: VisualTransformation = VisualTransformation.None,
) {
    // The controller can be null, so every use below either guards it with a safe call or checks
    // for null first.
    val keyboard = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the instance the icon calls is
    // the one attached to the field's modifier.
    val focusRequester = remember { FocusRequester() }
    // Only the keyboard type is changed from the defaults; imeAction supplies that type.
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = imeAction)
    val keyboardActions = KeyboardActions(onDone = { onKeyboardAction(onDone, keyboard) })
    // The cursor takes borderColor only when showBorder is false; when showBorder is true it is
    // transparent like the background, the indicator lines and the trailing icon.
    val textFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = Color.Transparent,
        cursorColor = if (showBorder) Color.Transparent else borderColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        trailingIconColor = Color.Transparent,
    )
    // The field keeps no text of its own, so if the caller does not pass the changed value back,
    // typed characters never appear.
    TextField(
        value = userInput,
        onValueChange = { onUserInputChanged(onUserInput, it) },
        modifier = modifier.focusRequester(focusRequester),
        textStyle = textStyle,
        placeholder = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is a fixed slot, horizontalPadding wide (4.dp by default) and
                // verticalPadding tall, with the icon centred inside it.
                Box(
                    Modifier.width(horizontalPadding).height(verticalPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon sits inside the placeholder, so it is composed only while the
                    // placeholder shows, which is while the field is empty. Once text is entered
                    // the icon leaves the composition.
                    Icon(
                        painterResource(R.drawable.ic_edit),
                        null,
                        // Tapping the icon focuses the field and opens the keyboard
                        Modifier.clickable {
                            // Focus is requested before the keyboard is shown, so the keyboard
                            // opens for this field.
                            focusRequester.requestFocus()
                            keyboard?.show()
                        },
                        iconColor,
                    )
                }
                // wrapContentWidth makes the hint take only its own width after the icon slot.
                Text(hintText, Modifier.wrapContentWidth(), style = hintTextStyle)
            }
        },
        visualTransformation = colors,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = RectangleShape,
        colors = textFieldColors,
    )
}

/**
 * Each change is forwarded unchanged, with no filtering or trimming.
 */
private fun onUserInputChanged(onUserInput: (TextFieldValue) -> Unit, value: TextFieldValue) {
    onUserInput(value)
}

/**
 * onDone always runs first; a null controller only skips hiding the keyboard.
 */
private fun onKeyboardAction(onDone: () -> Unit, keyboard: SoftwareKeyboardController?) {
    onDone()
    if (keyboard != null) {
        keyboard.hide()
    }
}
