/*
 * Renders the PIN entry field for joining a game and formats PIN digits into spaced groups.
 * EnterPinContent reads the shared userInput flow, writes each edit back to it, forwards the edit
 * to updatedPin, and reports the current text to onUserInput on each recomposition. While the text
 * is blank, a LaunchedEffect switches the edit icon's colour every 350 ms and, on its first tick,
 * requests focus once. getSkinColor picks text colours from the skin's screen data.
 * formatPinWithSpaces uses the groupPatterns entry indexed by length, once isValidAmount accepts
 * the string.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R
import app.ui.components.EditField
import app.crashreporting.CrashReporter
import app.device.WrapperException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.skin2.Screen
import app.skin2.ScreenSkinData
import app.skin2.SkinData
import timber.log.Timber
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

@Composable
fun EnterPinContent(
    modifier: Modifier,
    onUserInput: (hasInput: Boolean, pin: String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    isHidden: Boolean,
    updatedPin: (input: TextFieldValue) -> Unit,
    imeActionDone: () -> Unit,
    userInput: MutableStateFlow<TextFieldValue>,
    skinState: State<SkinData?>,
) {
    // Remembered so the same requester stays attached to the field across recompositions; the
    // blink effect uses it to focus the field.
    val focusRequester: FocusRequester = remember { FocusRequester() }

    val coroutineScope = rememberCoroutineScope()
    // Current colour of the blinking edit icon; it starts white and alternates with cursorColor,
    // and each change restarts the blink effect.
    val (cursorSymbol, setCursorSymbol) = remember { mutableStateOf(Color.White) }
    // Guards the focus request so it runs only on the first blink tick, not every 350 ms.
    val (requestedFocus, setRequestedFocus) = remember { mutableStateOf(false) }

    // Blank includes whitespace-only text, so " " still blinks, while the report at the bottom
    // uses isEmpty and counts that case as input.
    val isCursorVisible = userInput.collectAsState().value.text.isBlank()

    val cursorColor = colorResource(R.color.colorTextLight)
    val textSelectionColors =
        TextSelectionColors(
            handleColor = Color.Green,
            backgroundColor = colorResource(R.color.transparentWhite20),
        )
    // Each cursor colour change restarts this effect, so the cursor blinks while the field is blank
    LaunchedEffect(cursorSymbol, isCursorVisible) {
        if (isCursorVisible) {
            coroutineScope.launch {
                // After 350 ms white becomes cursorColor; that key change relaunches the effect,
                // which sets white again 350 ms later, so one full blink takes 700 ms.
                delay(350)
                setCursorSymbol(
                    if (cursorSymbol == Color.White) {
                        cursorColor
                    } else {
                        Color.White
                    },
                )
                if (!requestedFocus) {
                    setRequestedFocus(true)
                    // requestFocus can throw if the requester is not attached to a composed field,
                    // for example while the content is hidden; the failure is logged and reported
                    // instead of crashing.
                    try {
                        focusRequester.requestFocus()
                    } catch (ex: Exception) {
                        Timber.d(ex)
                        CrashReporter.captureException(
                            WrapperException(ex),
                        )
                    }
                }
            }
        }
    }

    // Expands from the centre when shown and shrinks toward the top when hidden; the field and the
    // input report below exist only while this content is composed.
    AnimatedVisibility(
        visible = !isHidden,
        modifier = modifier,
        enter = expandVertically(expandFrom = Alignment.CenterVertically),
        exit = shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        SelectionContainer {
            CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
                // Each edit is written into userInput before updatedPin sees it, so the flow and
                // isCursorVisible hold the new text on the next recomposition. Hint text falls
                // back to gray2 and typed text to the theme's onSurface when no skin supplies a
                // colour.
                EditField(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(65.dp)
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                // Runs on every focus change, including gaining focus, so the soft
                                // keyboard is hidden whenever focus moves to or from the field.
                                keyboardController?.hide()
                            },
                    userInput = userInput.collectAsState().value,
                    hintText = stringResource(R.string.join_game_pin_code_hint),
                    hintTextStyle =
                        MaterialTheme.typography.displayMedium.copy(
                            color = getSkinColor(skinState.value, colorResource(R.color.gray2)),
                            textAlign = TextAlign.Center,
                        ),
                    textStyle =
                        MaterialTheme.typography.displayMedium.copy(
                            color = getSkinColor(skinState.value),
                            textAlign = TextAlign.Center,
                        ),
                    onUserInput = {
                        userInput.value = it
                        updatedPin(it)
                    },
                    // The edit icon stands for the cursor while the field is empty, so it blinks.
                    iconColor = cursorSymbol,
                    verticalPadding = 0.dp,
                    onDone = { imeActionDone() },
                    showBorder = false,
                    imeAction = KeyboardType.Number,
                    colors = PinCodeVisualTransformation(),
                )
            }
        }

        // Called on every recomposition of this content, not only when the text changes, so
        // onUserInput receives repeated identical calls; empty text gives (false, "").
        if (userInput.collectAsState().value.text.isEmpty()) {
            onUserInput(false, "")
        } else {
            onUserInput(true, userInput.collectAsState().value.text)
        }
    }
}

/**
 * Returns the input unchanged unless it passes isValidAmount and its length has a non-empty
 * pattern. For example, "1234567" matches (\d{3})(\d{4}) and becomes "123 4567", while
 * "12345678901" (length 11) keeps its form.
 */
fun formatPinWithSpaces(input: String): String {
    var output = input
    if (input.isValidAmount()) {
        // isValidAmount caps the length at 16 and groupPatterns has 17 entries, so here size and
        // the chosen index both equal input.length.
        val size = if (input.length < groupPatterns.size) input.length else groupPatterns.size
        // Lengths past the last pattern use index 0, the empty pattern. It only matches an empty string,
        // so such input keeps its original form.
        val dataFormat: String = groupPatterns[if (input.length >= groupPatterns.size) 0 else size]
        // Java's \d matches only ASCII digits, while isDigitsOnly also accepts other Unicode
        // digits, so such input fails the match and is returned as it is.
        val p: Pattern = Pattern.compile(dataFormat)
        val m: Matcher = p.matcher(input)
        // Every group in these patterns is required, so a full match yields no null group and the
        // groups are joined with single spaces.
        if (m.matches()) {
            val groupCount:  Int = m.groupCount()
            val format = ArrayList<String>()
            for (i in 1..groupCount) {
                val value: String? = m.group(i)
                if (value != null) {
                    format.add(value)
                }
            }
            output = format.joinToString(" ")
        }
    }
    return output
}

@Composable
private fun getSkinColor(
    skin: SkinData?,
    defaultColor: Color = MaterialTheme.colorScheme.onSurface,
) : Color {
    var screenColor = defaultColor
    // Fall back to the default screen skin when no join-game skin is set
    val screen: ScreenSkinData? =
        skin?.screenData?.get(Screen.JOIN_GAME) ?: skin?.screenData?.get(Screen.DEFAULT)
    // With neither screen entry present, the caller's default colour is returned.
    if (screen != null) {
        screenColor = Color(screen.primaryTextColor)
    }
    return screenColor
}


// Digit grouping patterns, indexed by PIN length
val groupPatterns: List<String> =
    listOf(
        "", "", "", "", "",
        "(\\d{2})(\\d{3})",
        "(\\d{3})(\\d{3})",
        "(\\d{3})(\\d{4})",
        "(\\d{4})(\\d{4})",
        "(\\d{3})(\\d{3})(\\d{3})",
        "(\\d{3})(\\d{4})(\\d{3})",
        "", "",
        "(\\d{3})(\\d{3})(\\d{4})(\\d{3})",
        "(\\d{3})(\\d{4})(\\d{4})(\\d{3})",
        "(\\d{3})(\\d{4})(\\d{4})(\\d{4})",
        "(\\d{4})(\\d{4})(\\d{4})(\\d{4})",
    )

/**
 * Accepts 1 to 16 characters that TextUtils.isDigitsOnly treats as digits; blank strings, spaces
 * and signs are rejected.
 */
fun String.isValidAmount() : Boolean {
    return !isBlank() && TextUtils.isDigitsOnly(this) && length <= 16
}
