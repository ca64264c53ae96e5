package app.ui.components

import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import com.renvoria.kids.R
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.res.stringResource
import theme.AppTheme
import androidx.compose.ui.graphics.Color
/**
 * Modal bottom sheet that removes [composeView] from [parent] once the sheet has been hidden.
 */
@Composable
private fun BottomSheetWrapper(
    hasOverlay: Boolean,
    parent: ViewGroup,
    composeView: ComposeView,
    elevation: Dp,
    screenTitle: String,
    closeButtonContentDescription: Int,
    doneButtonContentDescription: Int,
    scrimColor: Color = Color.Black.copy(alpha = 0.1f),
    showDragHandle: Boolean,
    sheetMaxWidth: Dp,
    paddingValuesForContent: androidx.compose.foundation.layout.PaddingValues,
    onClose: () -> Unit,
    onModalClosed: () -> Unit,
    content: @Composable (() -> Unit) -> Unit
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Any change to HalfExpanded is refused. Only the other sheet values are accepted.
    val modalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // This starts true only when the initial value is Expanded. The collector uses the flag to
    // tell a first Hidden apart from a real close.
    val opened: MutableState<Boolean> =
        remember { mutableStateOf(modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded) }

    ModalBottomSheetLayout(
        sheetContent = {
            if (hasOverlay) {
                // With an overlay, the caller's content sits inside BottomSheetContent. Without
                // one, it is passed to the sheet directly.
                BottomSheetContent(
                    coroutineScope,
                    modalBottomSheetState,
                    screenTitle,
                    stringResource(closeButtonContentDescription),
                    stringResource(doneButtonContentDescription),
                    showDragHandle,
                    sheetMaxWidth,
                    paddingValuesForContent
                ) {
                    // The lambda given to content lets the caller close the sheet the same way as
                    // the other close paths.
                    content { hideSheetAndInvoke(coroutineScope, modalBottomSheetState, onClose) }
                }
            } else {
                content { hideSheetAndInvoke(coroutineScope, modalBottomSheetState, onClose) }
            }
        },
        sheetState = modalBottomSheetState,
        sheetElevation = elevation,
        sheetBackgroundColor = Color.White,
        scrimColor = scrimColor,
        content = {}
    )

    // This block routes through the same helper as the content's close lambda, so onClose always
    // follows it.
    BackHandler {
        hideSheetAndInvoke(coroutineScope, modalBottomSheetState, onClose)
    }

    // Reacts to every change of the sheet value until the view is removed
    LaunchedEffect(modalBottomSheetState.currentValue) {
        // The collector receives every later value of the sheet state, not only the first one.
        snapshotFlow { modalBottomSheetState.currentValue }.collect(
            SheetStateCollector(
                modalBottomSheetState = modalBottomSheetState,
                group = parent,
                view = composeView,
                onClose = onClose,
                onModalClosed = onModalClosed,
                opened = opened,
            )
        )
    }
}

private fun addContentToView(
    hasOverlay: Boolean,
    haveOverlay: Boolean,
    parent: ViewGroup,
    elevation: Dp,
    screenTitle: String,
    closeButtonContentDescription: Int,
    doneButtonContentDescription: Int,
    scrimColor: Color,
    showDragHandle: Boolean,
    sheetMaxWidth: Dp,
    paddingValuesForContent: androidx.compose.foundation.layout.PaddingValues,
    onClose: () -> Unit,
    onModalClosed: () -> Unit,
    content: @Composable (() -> Unit) -> Unit,
    viewId: Int,
    identifier: String
) {
    // The tag combines identifier and viewId, so "sheet" with id 7 becomes "sheet7". This tag is
    // how duplicates are found.
    val identifierWithId = identifier + viewId.toString()

    // A view carrying the same tag means this sheet is already attached. Returning here keeps one
    // sheet per tag even if the call repeats.
    val existingComposeView = parent.findViewWithTag<View>(identifierWithId)
    if (existingComposeView != null) {
        return
    }

    val compose = ComposeView(context = parent.context)

    // The id is set before the view is added, so lookups by id or tag work as soon as the view is
    // attached.
    compose.id = viewId
    compose.tag = identifierWithId
    // The content captures this same ComposeView, so the wrapper can later detach exactly the view
    // that hosts it.
    compose.setContent {
        AppTheme(haveOverlay = haveOverlay) {
            BottomSheetWrapper(
                hasOverlay, parent, compose,
                elevation, screenTitle, closeButtonContentDescription, doneButtonContentDescription,
                scrimColor, showDragHandle, sheetMaxWidth, paddingValuesForContent,
                onClose, onModalClosed, content
            )
        }
    }

    // The view is added last, after the id, tag and content are set.
    parent.addView(compose)
}

private fun hideSheetAndInvoke(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    onClose: () -> Unit
) {
    // The launched block runs asynchronously, so onClose runs right away and does not wait for the
    // sheet state call to finish.
    coroutineScope.launch {
        modalBottomSheetState.hide()
    }
    onClose()
}

/**
 * Adds a bottom sheet to the activity's content view unless a view with the same tag is already present.
 * @param screenTitle title text
 * @param closeButtonContentDescription String resource identifier for close button content
 * description
 * @param doneButtonContentDescription String resource identifier for done button content
 * description
 * @param scrimColor scrim color of the sheet
 * @param paddingValuesForContent Default padding for content
 * @param onClose called when the sheet is closed; finishes the activity by default
 * @param onModalClosed called after the sheet view has been removed
 * @param content for modal
 * @param viewId id of the created view, also part of its tag
 * @param identifier used with viewId to identify the bottom sheet view
 * */
fun Activity.showBottomSheet(
    hasOverlay: Boolean = false,
    haveOverlay: Boolean,
    elevation: Dp = ModalBottomSheetDefaults.Elevation,
    screenTitle: String = "",
    closeButtonContentDescription: Int = R.string.close,
    doneButtonContentDescription: Int = R.string.done,
    scrimColor: Color = Color.Black.copy(alpha = 0.1f),
    showDragHandle: Boolean = false,
    sheetMaxWidth: Dp = Dp(0f),
    paddingValuesForContent: androidx.compose.foundation.layout.PaddingValues = PaddingValues(top = Dp(24f)),
    onClose: () -> Unit = { finish() },
    onModalClosed: () -> Unit = {},
    content: @Composable (() -> Unit) -> Unit,
    viewId: Int,
    identifier: String
) {
    // The parent is the activity's standard content root. The sheet is layered on top of the
    // existing UI there.
    val parent = findViewById<ViewGroup>(android.R.id.content)!!

    addContentToView(
        hasOverlay, haveOverlay, parent, elevation, screenTitle,
        closeButtonContentDescription, doneButtonContentDescription, scrimColor,
        showDragHandle, sheetMaxWidth, paddingValuesForContent, onClose, onModalClosed,
        content, viewId, identifier
    )
}
