/*
 * Builds the join-game sheet in Compose: a ConstraintLayout that stacks a background picked from
 * the skin, then either a QR scanner or a pin entry field, a title row with close and help
 * buttons, and bottom controls whose visibility follows the loading, success and snackbar flags on
 * uiEvents. Skin data collected from skinsFlow feeds the color helpers at the end, which look up
 * the JOIN_GAME screen entry, fall back to DEFAULT and then to MaterialTheme colors. The pin
 * field's action and the arrow button both submit through onUserInputResultAction. A live game
 * card observes liveGameState and, when tapped, passes pin, nickname and a kind string to
 * onJoinLiveGameListener.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.renvoria.kids.R
import app.ui.components.AnimatedBackgroundShapes
import app.ui.components.CursorPosition
import app.ui.components.MainButton
import app.android.dpToPx
import app.ui.components.TextWithStroke
import app.android.isNotNullOrEmpty
import app.android.toDp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import modifiers.contentPadding
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity.OpenMode
import app.skin2.CardStyle
import app.skin2.Screen
import app.skin2.SkinBackground
import app.skin2.SkinData
import app.skin2.ThemeMode
import app.ui.theme.defaultButtonColor
import app.ui.isTablet

/**
 * Renders the whole sheet from the flags and callbacks in uiEvents. STUDENT_PASS mode swaps the
 * title string and removes the help button. shouldShowToggleButtons only gates the icon row at the
 * bottom. liveGameState and onJoinLiveGameListener are passed straight to JoinLiveGameButton.
 */
@Composable
fun JoinGameContent(
    modifier: Modifier,
    uiEvents: JoinGameContentUIEvents,
    keyboardController: SoftwareKeyboardController?,
    shouldShowToggleButtons: Boolean = true,
    mode: OpenMode = OpenMode.JOIN_GAME,
    liveGameState: StateFlow<WebViewControllerHelper.LiveGameState>,
    onJoinLiveGameListener: (String, String, String) -> Unit,
    skinsFlow: Flow<SkinData?>
) {
    // The 0.94 height fraction leaves part of the parent uncovered. navigationBarsWithImePadding
    // keeps the children linked to parent.bottom (toggle row, snackbar, loading area) above the
    // navigation bar and the keyboard.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.94f)
            .navigationBarsWithImePadding()
    ) {
        val context = LocalContext.current
        // Fixed to END, so only the END branch of the selection switch below is reached.
        val cursorPosition = CursorPosition.END
        val layoutDirection = LocalLayoutDirection.current
        val scope = rememberCoroutineScope()
        val screenTitle = if (mode == OpenMode.STUDENT_PASS) {
            stringResource(id = R.string.student_pass_join_game_screen_title)
        } else {
            stringResource(id = R.string.join_game_sheet_title)
        }
        val helperTitle = stringResource(id = R.string.join_game_helper_screen_title)
        // Saved across recreation and initialised from screenTitle only on first composition.
        // After that it changes only through the LaunchedEffect in the snackbar block.
        var screenTitleState by rememberSaveable { mutableStateOf(screenTitle) }
        // Only the initial value comes from snackBarVisibleState.value. The assignment further
        // down overwrites it on every composition.
        var errorMessageVisibilityState by rememberSaveable {
            mutableStateOf(uiEvents.snackBarVisibleState.value)
        }
        // Captured once from formattedGamePin and saved, so later changes to formattedGamePin do
        // not reach it. It seeds the pin field and is the fallback when the typed pin is blank.
        val formattedCode by rememberSaveable { mutableStateOf(uiEvents.formattedGamePin.orEmpty()) }
        val skinData = skinsFlow.collectAsState(initial = null)
        // TextFieldValue.Saver keeps both the text and the selection, so the typed pin survives
        // configuration changes.
        var pin by rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(formattedCode))
        }

        // Keeps the cursor of the pin field at the requested position
        val selection = when (cursorPosition) {
            // In right-to-left layouts START and END swap offsets, so the caret stays on the
            // visual side that was asked for. Example: pin "123456" in LTR with END gives
            // TextRange(6); in RTL it gives TextRange.Zero.
            CursorPosition.START -> if (layoutDirection == LayoutDirection.Ltr) {
                TextRange.Zero
            } else {
                TextRange(pin.text.length)
            }
            CursorPosition.END -> if (layoutDirection == LayoutDirection.Ltr) {
                TextRange(pin.text.length)
            } else {
                TextRange.Zero
            }
            CursorPosition.SELECT_ALL -> TextRange(0, pin.text.length)
        }
        // Runs during every composition and keeps the text, so the selection is always reset to
        // the computed one whatever caret move came in through onValueChange.
        pin = TextFieldValue(pin.text, selection)

        // The error shows only while snackBarVisibleState is true and the sheet is neither loading
        // nor successful. A loading state therefore hides the snackbar and moves the toggle row
        // back to the parent bottom.
        errorMessageVisibilityState = uiEvents.snackBarVisibleState.collectAsState().value &&
            !uiEvents.isLoading && !uiEvents.onSuccess

        // Each reference is attached once through constrainAs below. titleRef, enterButtonRef,
        // toggleButtonsRef and errorMessageRef also act as anchors for other children, so changing
        // their constraints moves the dependent elements too.
        val (
            backgroundRef, pinInputRef, closeButtonRef, titleRef, helpButtonRef, liveGameButtonRef,
            toggleButtonsRef, enterButtonRef, errorMessageRef, loadingRef, successRef, qrScannerRef,
            qrScannerContentRef
        ) = createRefs()

        // getSkinBackgroundData returns Any. A Color draws AnimatedBackgroundShapes on that solid
        // color, a Painter draws a cropped full-size image, and any other value draws nothing.
        when (val backgroundData = getSkinBackgroundData(skinData.value)) {
            is Color -> AnimatedBackgroundShapes(
                modifier = modifier
                    .fillMaxSize()
                    .background(backgroundData)
                    .constrainAs(backgroundRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
            is Painter -> Image(
                painter = backgroundData,
                contentDescription = null,
                modifier = modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            else -> {}
        }

        // These two calls run directly in composition, not inside an effect. They repeat on every
        // recomposition while the scanner is shown: input is reported as (false, "") and the
        // keyboard is hidden.
        if (uiEvents.showQrScanner) {
            uiEvents.onUserInput(false, "")
            keyboardController?.hide()
            // The first modifier sizes the scanner from the parent top. The second goes to its
            // inner content, which is placed below the title. A scanned pin is forwarded in a
            // coroutine from this composable's scope, so the launch is cancelled if the sheet
            // leaves composition.
            ScanQrCodeContent(
                modifier
                    .fillMaxSize()
                    .constrainAs(qrScannerRef) {
                        top.linkTo(parent.top)
                    }
                    .clip(MaterialTheme.shapes.large),
                { scannedPin: String ->
                    scope.launch { uiEvents.onPinResultReceived(scannedPin) }
                },
                modifier
                    .fillMaxSize()
                    .constrainAs(qrScannerContentRef) {
                        top.linkTo(titleRef.bottom)
                    },
                uiEvents.freezeCamera,
                skinsFlow
            )
        } else {
            val focusRequester = remember { FocusRequester() }
            // The field sits under the title. Its bottom is pinned above the enter button only
            // while that button is shown. Edits write into pin, and the field's action submits
            // pin.text with formattedCode as the fallback.
            EnterPinContent(
                modifier
                    .contentPadding()
                    .focusRequester(focusRequester)
                    .constrainAs(pinInputRef) {
                        top.linkTo(titleRef.bottom)
                        if (uiEvents.isEnterButtonShown) {
                            bottom.linkTo(enterButtonRef.top)
                        }
                    },
                uiEvents.onUserInput,
                keyboardController,
                uiEvents.isLoading,
                { newValue: TextFieldValue -> pin = newValue },
                { onUserInputResultAction(pin.text, formattedCode, uiEvents) },
                uiEvents.userInput,
                skinData
            )
        }

        val iconColor = getIconColor(skinData.value)
        // Close sits at the start edge, vertically centered on the title. It is tinted from the
        // skin's iconColor, or primaryVariant when there is no skin.
        IconButton(
            onClick = uiEvents.onClose,
            modifier = modifier.constrainAs(closeButtonRef) {
                top.linkTo(titleRef.top)
                bottom.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
            }
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = iconColor
            )
        }

        // strokeColor is null when the skin has no matching screen entry or has no image
        // background. In that case the title is drawn without an outline.
        val (mainColor, strokeColor) = getMainColorAndStrokeColor(skinData.value)
        TextWithStroke(
            modifier = modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            text = screenTitleState,
            fontSize = 22.sp,
            style = MaterialTheme.typography.body1.copy(letterSpacing = 0.sp, textAlign = TextAlign.Center),
            color = mainColor,
            strokeColor = strokeColor
        )

        // Tapping help hides the keyboard and shows helperTitle as a short toast. Size is passed
        // twice: as dp to the layout and converted to pixels for MainButton. With no skin,
        // helpButtonColor is null and the icon is left untinted.
        if (mode != OpenMode.STUDENT_PASS) {
            val helpButtonColor = getHelpButtonColorForSkins(skinData.value)
            MainButton(
                modifier = modifier
                    .width(40.dp)
                    .height(40.dp)
                    .constrainAs(helpButtonRef) {
                        top.linkTo(titleRef.top)
                        bottom.linkTo(titleRef.bottom)
                        end.linkTo(parent.end)
                    },
                width = 40.dpToPx(),
                height = 40.dpToPx(),
                iconRes = R.drawable.ic_question,
                contentDescription = "Help button",
                backgroundColor = getCardIconColor(skinData.value, defaultButtonColor),
                onClick = {
                    keyboardController?.hide()
                    Toast.makeText(context, helperTitle, Toast.LENGTH_SHORT).show()
                },
                colorFilter = helpButtonColor?.let { ColorFilter.tint(it) }
            )
        }

        // Shown only when the enter button is requested and the sheet is idle. slideInVertically {
        // it } starts the button one full height lower, so it rises from below into the slot above
        // the toggle row.
        AnimatedVisibility(
            visible = uiEvents.isEnterButtonShown && !uiEvents.isLoading && !uiEvents.onSuccess,
            modifier = modifier
                .fillMaxWidth(0.85f)
                .height(58.dp)
                .constrainAs(enterButtonRef) {
                    bottom.linkTo(toggleButtonsRef.top)
                    centerHorizontallyTo(parent)
                },
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            Button(
                onClick = { onUserInputResultAction(pin.text, formattedCode, uiEvents) },
                modifier = modifier.fillMaxSize()
            ) {
                Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null)
            }
        }

        // Uses the opposite isEnterButtonShown condition, so while idle this card and the enter
        // button never show together. Both take the same slot above the toggle row.
        AnimatedVisibility(
            visible = !uiEvents.isEnterButtonShown && !uiEvents.isLoading && !uiEvents.onSuccess,
            modifier = modifier.constrainAs(liveGameButtonRef) {
                bottom.linkTo(toggleButtonsRef.top)
                centerHorizontallyTo(parent)
            },
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            JoinLiveGameButton(modifier, liveGameState, onJoinLiveGameListener)
        }

        // The bottom link follows errorMessageVisibilityState, so the row rides above the snackbar
        // while it is visible and drops to the parent bottom otherwise. Both icons use the skin
        // icon color.
        AnimatedVisibility(
            visible = !uiEvents.isLoading && !uiEvents.onSuccess && shouldShowToggleButtons,
            modifier = modifier
                .contentPadding()
                .fillMaxWidth(0.9f)
                .heightIn(48.dp, 56.dp)
                .constrainAs(toggleButtonsRef) {
                    if (errorMessageVisibilityState) {
                        bottom.linkTo(errorMessageRef.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                    centerHorizontallyTo(parent)
                },
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            Row(
                modifier = modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null,
                    tint = getIconColor(skinData.value)
                )
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = getIconColor(skinData.value)
                )
            }
        }

        // The spinner fills the area between the title and the parent bottom.
        // keyboardController.hide runs in the content on every composition while visible,
        // including during the exit animation.
        AnimatedVisibility(
            visible = uiEvents.isLoading && !uiEvents.onSuccess,
            modifier = modifier
                .fillMaxSize()
                .contentPadding()
                .constrainAs(loadingRef) {
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(parent.bottom)
                },
            enter = scaleIn() + expandIn(expandFrom = Alignment.Center),
            exit = scaleOut() + shrinkOut(shrinkTowards = Alignment.Center)
        ) {
            keyboardController?.hide()
            CircularProgressIndicator(modifier = modifier.wrapContentSize())
        }

        AnimatedVisibility(
            visible = errorMessageVisibilityState,
            modifier = modifier
                .fillMaxWidth()
                .constrainAs(errorMessageRef) {
                    bottom.linkTo(parent.bottom)
                },
            enter = slideInVertically(tween(600)) { it },
            exit = slideOutVertically(tween(600)) { it }
        ) {
            // Runs once each time the snackbar content enters composition. It hides the keyboard
            // and copies the current screenTitle into screenTitleState. The snackbar text is that
            // same screenTitle.
            LaunchedEffect(Unit) {
                keyboardController?.hide()
                screenTitleState = screenTitle
            }
            Snackbar(modifier = modifier.padding(16.dp)) {
                Text(text = screenTitle)
            }
        }

        // The success view needs both onSuccess and a non-empty formattedGamePin. A success with
        // no pin shows nothing here, and the other controls stay hidden because they all require
        // !onSuccess.
        AnimatedVisibility(
            visible = uiEvents.onSuccess && uiEvents.formattedGamePin.isNotNullOrEmpty(),
            modifier = modifier
                .fillMaxSize()
                .constrainAs(successRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LaunchedEffect(Unit) {
                keyboardController?.hide()
            }
            Text(
                text = uiEvents.formattedGamePin.orEmpty(),
                modifier = modifier.wrapContentSize()
            )
        }
    }
}

/**
 * Chooses which string goes to onPinResultReceived. Blank input (empty or whitespace only) is
 * replaced by errorString, which the callers above pass as formattedCode. Example: "  " with
 * formattedCode "123 456" sends "123 456", while "42" sends "42" untrimmed.
 */
internal fun onUserInputResultAction(
    uiInput: String,
    errorString: String,
    uiEvents: JoinGameContentUIEvents
) {
    val message = if (uiInput.isBlank()) {
        errorString
    } else {
        uiInput
    }
    uiEvents.onPinResultReceived(message)
}

/**
 * collectAsState on a StateFlow starts from its current value, so the card always mirrors the
 * latest state. Idle draws nothing. Each Seen variant renders exactly like its unseen counterpart.
 * The icon is the rating star for feedback states and the host-live icon for play-continued
 * states.
 */
@Composable
fun JoinLiveGameButton(
    modifier: Modifier,
    liveGameStateFlow: StateFlow<WebViewControllerHelper.LiveGameState>,
    onJoinLiveGameListener: (String, String, String) -> Unit
) {
    val liveGameState by liveGameStateFlow.collectAsState()
    when (val lastEvent = liveGameState) {
        WebViewControllerHelper.LiveGameState.Idle -> {}
        is WebViewControllerHelper.LiveGameState.FeedbackRequestedNotification -> {
            DisplayLiveGameCard(
                modifier = modifier,
                title = lastEvent.title,
                body = lastEvent.body,
                pin = lastEvent.pin,
                nickname = lastEvent.nickname,
                icon = R.drawable.ic_rating_star,
                onJoinLiveGameListener = onJoinLiveGameListener
            )
        }
        is WebViewControllerHelper.LiveGameState.FeedbackRequestedNotificationSeen -> {
            DisplayLiveGameCard(
                modifier = modifier, title = lastEvent.title,
                body = lastEvent.body,
                pin = lastEvent.pin,
                nickname = lastEvent.nickname,
                icon = R.drawable.ic_rating_star,
                onJoinLiveGameListener = onJoinLiveGameListener
            )
        }
        is WebViewControllerHelper.LiveGameState.PlayContinuedNotification -> {
            DisplayLiveGameCard(
                modifier = modifier,
                title = lastEvent.title,
                body = lastEvent.body,
                pin = lastEvent.pin,
                nickname = lastEvent.nickname,
                icon = R.drawable.ic_game_mode_host_live,
                onJoinLiveGameListener = onJoinLiveGameListener
            )
        }
        is WebViewControllerHelper.LiveGameState.PlayContinuedNotificationSeen -> {
            DisplayLiveGameCard(
                modifier = modifier,
                title = lastEvent.title,
                body = lastEvent.body,
                pin = lastEvent.pin,
                nickname = lastEvent.nickname,
                icon = R.drawable.ic_game_mode_host_live,
                onJoinLiveGameListener = onJoinLiveGameListener
            )
        }
    }
}

/**
 * Shows one tappable live game card. The icon resource also decides which kind string the tap
 * reports.
 */
@Composable
fun DisplayLiveGameCard(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    pin: String,
    nickname: String,
    icon: Int,
    onJoinLiveGameListener: (String, String, String) -> Unit
) {
    // The Surface shape is RectangleShape; the rounded corners come only from the clip modifier.
    // The fill is the transparentBackground70 color resource.
    Surface(
        modifier = modifier
            .clickable {
                // The kind is derived from the icon, not from the state type: the rating star
                // gives "feedbackRequested" and any other icon gives "playContinued". That matches
                // the icon mapping in JoinLiveGameButton.
                val bodyMessage = if (R.drawable.ic_rating_star == icon) "feedbackRequested" else "playContinued"
                onJoinLiveGameListener.invoke(pin, nickname, bodyMessage)
            }
            .clip(RoundedCornerShape(8.dp)),
        shape = RectangleShape,
        color = colorResource(id = R.color.transparentBackground70)
    ) {
        // The icon is vertically centered at the start edge. The title sits 8dp below the top, and
        // the body goes under it with an 8dp bottom margin. Both texts start at the icon's end.
        ConstraintLayout {
            val (iconRef, titleRef, bodyRef) = createRefs()
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(40.dp)
                    .constrainAs(iconRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top, 8.dp)
                    start.linkTo(iconRef.end)
                }
            )
            Text(
                text = body,
                modifier = Modifier.constrainAs(bodyRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(iconRef.end)
                    bottom.linkTo(parent.bottom, 8.dp)
                }
            )
        }
    }
}

@Composable
private fun getSkinBackgroundData(skin: SkinData?): Any {
    // Lookup order is the JOIN_GAME entry first, then DEFAULT. The same order is repeated in the
    // color helpers below.
    val currentSkin = skin?.screenData?.get(Screen.JOIN_GAME) ?: skin?.screenData?.get(Screen.DEFAULT)
    val background = currentSkin?.background
    return when (background) {
        is SkinBackground.ColorBackground -> Color(background.color)
        is SkinBackground.ImageBackground -> rememberAsyncImagePainter(
            if (isTablet(LocalContext.current)) background.tabletUrl else background.phoneUrl
        )
        else -> MaterialTheme.colors.secondary
    }
}

/**
 * Returns null when there is no skin, which leaves the help icon untinted. Otherwise it returns
 * LightGray for any theme mode except DARK, and Black for DARK.
 */
@Composable
private fun getHelpButtonColorForSkins(skinData: SkinData?): Color? {
    return skinData?.let {
        val isBright = isBrightSkin(it)
        if (isBright) {
            Color.LightGray
        } else {
            Color.Black
        }
    }
}

/**
 * Only ThemeMode.DARK counts as not bright. Every other mode, including ones added later, falls
 * into the else branch and counts as bright.
 */
@Composable
private fun isBrightSkin(skin: SkinData): Boolean {
    return when (skin.themeMode) {
        ThemeMode.DARK -> false
        else -> true
    }
}

/**
 * mainColor comes from the entry's primaryTextColor, or primaryVariant when no entry exists. The
 * stroke needs both an entry and a skin whose hasImageBackground is not false.
 */
@Composable
fun getMainColorAndStrokeColor(skin: SkinData?): Pair<Color, Color?> {
    val imageSkinColorInfo = skin?.screenData?.get(Screen.JOIN_GAME) ?: skin?.screenData?.get(Screen.DEFAULT)
    val mainColor = imageSkinColorInfo?.let { Color(it.primaryTextColor) } ?: MaterialTheme.colors.primaryVariant
    val strokeColor = if (imageSkinColorInfo == null || skin?.hasImageBackground() == false) null else Color(imageSkinColorInfo.outlineColor)
    return Pair(mainColor, strokeColor)
}

/**
 * The fallback default reads MaterialTheme.colors.primaryVariant, so it is resolved in
 * composition. When the skin has no JOIN_GAME or DEFAULT entry, the caller's primaryColor is
 * returned.
 */
@Composable
fun getIconColor(activeSkin: SkinData?, primaryColor: Color = MaterialTheme.colors.primaryVariant): Color {
    val iconColorFromSkin = activeSkin?.screenData?.get(Screen.JOIN_GAME) ?: activeSkin?.screenData?.get(Screen.DEFAULT)
    return iconColorFromSkin?.let { Color(it.iconColor) } ?: primaryColor
}

/**
 * Only a ColorBackground on the CARD view skin is used. Image backgrounds, a missing CARD style or
 * a null skin all return skinBackgroundColor, which the help button passes as defaultButtonColor.
 */
@Composable
private fun getCardIconColor(skin: SkinData?, skinBackgroundColor: Color = MaterialTheme.colors.primaryVariant): Color {
    val currentSkinStyle = (skin?.getViewSkin(CardStyle.CARD)?.background as? SkinBackground.ColorBackground)?.let { Color(it.color) } ?: skinBackgroundColor
    return currentSkinStyle
}
