/*
 * Renders one onboarding question screen in Compose: a progress bar, an illustration, the question
 * title, and then either an age entry form or a two-column grid of answer buttons, with a feedback
 * banner pinned to the bottom. OnBoardingQuestionsContent reads all of its display state from the
 * UiStateEvents it is given, and showAgeGateScreen decides which of the two lower sections is
 * composed. Typed age text passes through the shared MutableStateFlow, which AgeGateContent both
 * writes and reads back into its field, while onUserInput and onClickSubmit report to the caller.
 * Answer taps are reported as a pair of the question index and the tapped answer's position.
 */
package onboarding.ui

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout


import com.renvoria.kids.R

import app.hints.UiStateEvents

import kotlinx.coroutines.flow.MutableStateFlow

import no.ixbevan.renvoria.android.data.entities.AnswerOption

import timber.log.Timber

import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.ui.theme.defaultButtonColor
import app.ui.components.AnswerFeedback
import app.ui.components.AnswerButton
import app.ui.components.CursorPosition
import app.ui.components.MainButton
import app.ui.components.renderProgressBar
import app.ui.components.EditField
import app.ui.isLandscape
import app.ui.isTablet
import app.android.screenHeightDp
import app.android.screenWidthDp
import app.text.StringUtils
import app.android.DimensionUtils
import app.util.InputUtils

/**
 * Emits the age field and the OK button as two sibling composables, each placed only by the
 * modifier the caller passes in, so the caller's constraint references decide where both appear.
 * The field displays the flow's value, not the saved userAge state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun AgeGateContent(
    ageGateUserInput: MutableStateFlow<TextFieldValue>,
    modifier: Modifier,
    buttonModifier: Modifier,
    onUserInput: (String) -> Unit,
    onClickSubmit: () -> Unit,
    showError: Boolean,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // collectAsState subscribes to the flow, so every keystroke written to it recomposes this
    // function and recomputes validAge, which drives the field's border.
    val validAge = StringUtils.isNumeric(ageGateUserInput.collectAsState().value.text)
    // Fixed to END, so only the END branch below is ever taken: in a left-to-right layout "12"
    // gets TextRange(2), a caret after the last digit, and in right-to-left it gets
    // TextRange.Zero.
    val cursorPosition = CursorPosition.END
    val layoutDirection = LocalLayoutDirection.current
    // Saved with TextFieldValue.Saver so it survives configuration changes; the flow's current
    // value seeds it only on the first composition.
    var userAge by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(ageGateUserInput.value)
    }
    // Places the cursor of the saved value according to the layout direction
    val selection = when (cursorPosition) {
        CursorPosition.START -> if (layoutDirection == LayoutDirection.Ltr) {
            TextRange.Zero
        } else TextRange(userAge.text.length)
        CursorPosition.END -> if (layoutDirection == LayoutDirection.Ltr) {
            TextRange(userAge.text.length)
        } else TextRange.Zero
        CursorPosition.SELECT_ALL -> TextRange(0, userAge.text.length)
    }
    // Rebuilds userAge on every recomposition with the same text and the selection chosen above.
    userAge = TextFieldValue(userAge.text, selection)
    // Keyed on Unit, so focus is requested once when this composable enters composition; if
    // requestFocus throws, the exception is logged and sent to crash reporting instead of
    // propagating.
    LaunchedEffect(Unit) {
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureException(WrapperException(e))
        }
    }
    EditField(
        modifier
            .fillMaxWidth(0.7f)
            .height(56.dp)
            .border(1.dp, colorResource(R.color.gray2), RoundedCornerShape(4.dp))
            .background(colorResource(R.color.colorBackground), RoundedCornerShape(4.dp))
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) keyboardController?.show() },
        ageGateUserInput.collectAsState().value,
        stringResource(R.string.onboarding_age),
        MaterialTheme.typography.h6.copy(
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center
        ),
        MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
        {
            // Input longer than three characters is dropped entirely: the caller is not notified
            // and the flow is not updated, so typing a fourth digit into "123" leaves "123" in the
            // field.
            if (it.text.length > 3) {
                return@EditField
            }
            onUserInput(it.text)
            // The caller gets the raw text first, then the flow is updated, which is what the
            // field reads back and displays.
            ageGateUserInput.value = it
            // userAge keeps a sanitized copy of the text with the new selection.
            userAge = it.copy(text = InputUtils.sanitize(it.text))
        },
        colorResource(R.color.gray5),
        colorResource(R.color.gray5),
        20.dp,
        showBorder = validAge,
        imeAction = KeyboardType.Number
    )

    var enabled by remember { mutableStateOf(false) }
    // Reassigned from showError on every recomposition, so the remembered value only ever reflects
    // the latest showError.
    enabled = !showError
    // Shakes the button horizontally while an error is shown
    val shakeDistance = 5.dp
    // Runs from -5dp to 5dp over 300 ms and then reverses, forever; the offset below only uses it
    // while showError is true and otherwise holds the button at 0.dp.
    val shakeOffset by rememberInfiniteTransition().animateValue(
        initialValue = -shakeDistance,
        targetValue = shakeDistance,
        typeConverter = Dp.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 300, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    // The click handler hides the keyboard before checking enabled, and submission is forwarded
    // only while no error is shown.
    MainButton(
        buttonModifier
            .fillMaxWidth(0.7f)
            .height(58.dp)
            .offset(
                x = if (showError) {
                    shakeOffset
                } else {
                    0.dp
                },
            ),
        stringResource(R.string.ok),
        MaterialTheme.colors.onPrimary,
        FontWeight.Bold,
        16.sp,
        contentDescription = stringResource(R.string.ok),
        backgroundColor = defaultButtonColor,
        onClick = {
            keyboardController?.hide()
            if (enabled) {
                onClickSubmit()
            }
        },
        enabled = enabled
    )
}

/**
 * Places every child in one ConstraintLayout below the system bar and keyboard insets. The same
 * modifier parameter is the base for the layout and for each child, so anything the caller adds to
 * it applies to all of them.
 */
@Composable
fun OnBoardingQuestionsContent(
    modifier: Modifier = Modifier,
    ageGateUserInput: MutableStateFlow<TextFieldValue>,
    onAnswerClicked: (Int, Int) -> Unit,
    onUserInput: (String) -> Unit,
    onClickSubmit: () -> Unit,
    showError: Boolean,
    uiEvents: UiStateEvents
) {
    val context = LocalContext.current
    val showQuestion = uiEvents.showQuestion
    val answerOptions = uiEvents.options
    val feedback = uiEvents.showFeedback
    val progressPercentage = uiEvents.progressPercentage
    val shouldShowAgeGate = uiEvents.showAgeGateScreen
    // A null title is shown as empty text.
    val questionTitle = showQuestion.question.title.orEmpty()
    val buttonList = showQuestion.buttonColorsList
    val icons = showQuestion.renvoriaIcons
    val answerButtonsEnabled = uiEvents.areAnswerButtonsEnabled

    val giveFeedback = feedback.shouldShowFeedback
    val feedbackString = feedback.feedbackString

    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding()
            .background(MaterialTheme.colors.background)
    ) {
        // Seven references are created, but answers and the ageField/ageButton pair are used only
        // in mutually exclusive branches.
        val (progressBar, image, title, answers, ageField, ageButton, feedbackView) = createRefs()

        renderProgressBar(
            progressPercentage,
            modifier.constrainAs(progressBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )

        // Has no content description, so accessibility services treat the illustration as
        // decorative.
        Image(
            painter = painterResource(showQuestion.resDrawable),
            contentDescription = null,
            modifier = modifier
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(progressBar.bottom)
                }
                .fillMaxWidth()
                .imePadding()
                .fillMaxHeight(
                    if (shouldShowAgeGate) {
                        0.35f
                    } else if (context.isTablet() && !context.isLandscape()) {
                        0.45f
                    } else {
                        0.4f
                    }
                )
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        Text(
            text = questionTitle,
            modifier = modifier
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(image.bottom)
                }
                .fillMaxWidth()
                .imePadding()
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5.copy(
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        )

        if (shouldShowAgeGate) {
            AgeGateContent(
                ageGateUserInput,
                modifier
                    .imePadding()
                    .constrainAs(ageField) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The field sits 8dp below the title and the button 8dp below the field,
                        // forming a vertical chain.
                        top.linkTo(title.bottom, margin = 8.dp)
                    },
                modifier
                    .imePadding()
                    .constrainAs(ageButton) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(ageField.bottom, margin = 8.dp)
                    },
                onUserInput,
                onClickSubmit,
                showError
            )
        } else {
            AnswerOptionsContent(
                modifier.constrainAs(answers) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // With bias 1f the grid is pushed to the bottom of the space between the title
                    // and the parent bottom, keeping 8dp above and 16dp below.
                    linkTo(
                        top = title.bottom,
                        bottom = parent.bottom,
                        topMargin = 8.dp,
                        bottomMargin = 16.dp,
                        bias = 1f
                    )
                },
                answerOptions,
                context,
                buttonList,
                icons,
                onAnswerClicked,
                showQuestion.question.index,
                answerButtonsEnabled
            )
        }

        // Declared last, so it is drawn above the answers wherever both occupy the bottom of the
        // screen.
        AnswerFeedback(
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(feedbackView) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            giveFeedback,
            feedbackString,
            R.drawable.ic_checkmark_active,
            colorResource(R.color.green1)
        )
    }
}

/**
 * Lays the answers out in a fixed two-column grid that the user cannot scroll, sizing each button
 * from the screen dimensions so the set is meant to fit without scrolling.
 */
@Composable
fun AnswerOptionsContent(
    modifier: Modifier,
    answerChoices: List<AnswerOption>,
    context: Context,
    buttonColors: List<Int>,
    renvoriaIcons: List<Int>,
    onAnswerClicked: (Int, Int) -> Unit,
    questionIndex: Int,
    enabled: Boolean
) {
    val lazyGridState = rememberLazyGridState()
    // Half the screen width minus 8, e.g. 360 gives 172; more than two answers divide half the
    // height by 3 instead of 1.5, so an 800 height gives about 133 rather than about 267.
    val answerButtonWidthSize = screenWidthDp() / 2 - 8
    val multiplyFactor = if (answerChoices.size > 2) 3f else 1.5f
    val answerButtonHeightSize = screenHeightDp() / 2 / multiplyFactor

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = lazyGridState,
        contentPadding = PaddingValues(4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        userScrollEnabled = false
    ) {
        // The answer list must not be longer than renvoriaIcons or buttonColors, because both are
        // read at the same index and a shorter list throws IndexOutOfBoundsException.
        itemsIndexed(
            answerChoices
        ) { index, answerOption ->
            AnswerButton(
                Modifier
                    .width(answerButtonWidthSize.dp)
                    .height(answerButtonHeightSize.dp)
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                answerOption.displayText.toString(),
                MaterialTheme.colors.onPrimary,
                FontWeight.Bold,
                if (context.isTablet()) {
                    18.sp
                } else {
                    14.sp
                },
                DimensionUtils.dpToPx(answerButtonWidthSize),
                DimensionUtils.dpToPx(answerButtonHeightSize.toInt()),
                renvoriaIcons[index],
                answerOption.displayText.toString(),
                colorResource(buttonColors[index]),
                colorResource(buttonColors[index]),
                true,
                { onAnswerClicked.invoke(questionIndex, index) },
                enabled
            )
        }
    }
}
