package app.ui.components

import a1.c1_2
import a1.d1_2
import a1.e1_2
import a1.f1_2
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import app.R
import c.d_2
import c1.m3_2
import c1.n0_2
import c1.o1_2
import c3.h_2
import lj.i_2
import lj.l0_2
import m2.b_2
import theme.AppTheme
import u1.n1_2

/**
 * Modal bottom sheet that removes [composeView] from [parent] once the sheet has been hidden.
 */
@Composable
private fun BottomSheetWrapper(
    hasOverlay: Boolean,
    parent: ViewGroup,
    composeView: ComposeView,
    elevation: h_2,
    screenTitle: String,
    closeButtonContentDescription: Int,
    doneButtonContentDescription: Int,
    scrimColor: n1_2 = n1_2.p(n1_2.b.a(), alpha = 0.1f),
    showDragHandle: Boolean,
    sheetMaxWidth: h_2,
    paddingValuesForContent: q0.y_2,
    onClose: () -> Unit,
    onModalClosed: () -> Unit,
    content: @Composable (() -> Unit) -> Unit
) {
    val coroutineScope: l0_2 = rememberCoroutineScope()

    // Any change to HalfExpanded is refused. Only the other sheet values are accepted.
    val modalBottomSheetState = d1_2.n(
        f1_2.Expanded,
        confirmValueChange = { it != f1_2.HalfExpanded },
        skipHalfExpanded = true
    )

    // This starts true only when the initial value is Expanded. The collector uses the flag to
    // tell a first Hidden apart from a real close.
    val opened: o1_2<Boolean> =
        remember { m3_2.i(modalBottomSheetState.f() == f1_2.Expanded) }

    d1_2.b(
        sheetContent = {
            if (hasOverlay) {
                // With an overlay, the caller's content sits inside BottomSheetContent. Without
                // one, it is passed to the sheet directly.
                BottomSheetContent(
                    coroutineScope,
                    modalBottomSheetState,
                    screenTitle,
                    b_2.a(closeButtonContentDescription),
                    b_2.a(doneButtonContentDescription),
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
        sheetBackgroundColor = n1_2.b.e(),
        scrimColor = scrimColor,
        content = {}
    )

    // This block routes through the same helper as the content's close lambda, so onClose always
    // follows it.
    d_2.a {
        hideSheetAndInvoke(coroutineScope, modalBottomSheetState, onClose)
    }

    // Reacts to every change of the sheet value until the view is removed
    n0_2.d(modalBottomSheetState.f()) {
        // The collector receives every later value of the sheet state, not only the first one.
        m3_2.p { modalBottomSheetState.f() }.collect(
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
    elevation: h_2,
    screenTitle: String,
    closeButtonContentDescription: Int,
    doneButtonContentDescription: Int,
    scrimColor: n1_2,
    showDragHandle: Boolean,
    sheetMaxWidth: h_2,
    paddingValuesForContent: q0.y_2,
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
    coroutineScope: l0_2,
    modalBottomSheetState: e1_2,
    onClose: () -> Unit
) {
    // The launched block runs asynchronously, so onClose runs right away and does not wait for the
    // sheet state call to finish.
    i_2.d(coroutineScope) {
        modalBottomSheetState.j()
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
    elevation: h_2 = c1_2.a.a(),
    screenTitle: String = "",
    closeButtonContentDescription: Int = R.string.close,
    doneButtonContentDescription: Int = R.string.done,
    scrimColor: n1_2 = n1_2.p(n1_2.b.a(), alpha = 0.1f),
    showDragHandle: Boolean = false,
    sheetMaxWidth: h_2 = h_2.h(0),
    paddingValuesForContent: q0.y_2 = k_2.e(top = h_2.h(24)),
    onClose: () -> Unit = { finish() },
    onModalClosed: () -> Unit = {},
    content: @Composable (() -> Unit) -> Unit,
    viewId: Int,
    identifier: String
) {
    // The parent is the activity's standard content root. The sheet is layered on top of the
    // existing UI there.
    val parent = findViewById<ViewGroup>(android.R.id.content)

    addContentToView(
        hasOverlay, haveOverlay, parent, elevation, screenTitle,
        closeButtonContentDescription, doneButtonContentDescription, scrimColor,
        showDragHandle, sheetMaxWidth, paddingValuesForContent, onClose, onModalClosed,
        content, viewId, identifier
    )
}
