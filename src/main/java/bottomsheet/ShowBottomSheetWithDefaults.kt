/*
 * Shows a Compose-built sheet as a child view of the activity's content frame, not as a dialog, so
 * its lifetime is tied to that view and to a back-press callback. The extension function builds
 * the view, registers the callback and adds the view. The private dismiss undoes both and then
 * notifies the caller, and every dismissal path goes through it. The view tag built from tag and
 * sheetType is what links a later call to a sheet already showing.
 */
package bottomsheet

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R

/**
 * Lays a bottom sheet over the activity's content view, unless a sheet with the same tag and type
 * is already there. The sheet is dismissed by its close button, by back, and (when modal) by a tap
 * on the scrim; every dismissal removes the view and calls onDismissRequest, the close button calls
 * onSheetCloseButtonClick first. On tablets the sheet is at most maxWidth wide.
 */
fun AppCompatActivity.showBottomSheetWithDefaults(
    fullScreenSize: Boolean = false,
    isModal: Boolean = true,
    topOffset: Dp = 0.dp,
    @ColorRes backgroundColorRes: Int = android.R.color.white,
    scrimColor: Color = Color.Black.copy(alpha = 0.6f),
    isTablet: Boolean = false,
    maxWidth: Dp = Dp.Unspecified,
    contentPadding: PaddingValues = PaddingValues(),
    onDismissRequest: () -> Unit = {},
    onSheetCloseButtonClick: () -> Unit = {},
    content: @Composable () -> Unit,
    sheetType: Int = 0,
    tag: String,
) {
    // If no content view is found, the function returns without showing anything or registering a
    // callback.
    val parent = findViewById<ViewGroup>(android.R.id.content) ?: return
    // For example, tag "rating" with sheetType 2 gives the view tag "rating2".
    val viewTag = "$tag$sheetType"
    // findViewWithTag searches the parent and its descendants. A second call while the sheet is
    // shown does nothing, and its own onDismissRequest is never called.
    if (parent.findViewWithTag<View>(viewTag) != null) return

    val compose = ComposeView(this)
    compose.tag = viewTag
    // Enabled from the start. dismiss removes it, so afterwards back presses return to the
    // activity's other handlers.
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss(parent, compose, this, onDismissRequest)
        }
    }

    compose.setContent {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(scrimColor)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // When the sheet is not modal, a scrim tap is handled here and ignored.
                    if (isModal) dismiss(parent, compose, backCallback, onDismissRequest)
                },
            contentAlignment = Alignment.BottomCenter,
        ) {
            // widthIn comes before fillMaxWidth, so the fill stops at maxWidth on tablets. The top
            // padding comes before the background, so the offset area shows the scrim, not the
            // sheet color. The empty clickable takes taps on the sheet itself, so they never reach
            // the scrim's handler and dismiss it. contentPadding comes after the background, so it
            // sits inside the sheet's color.
            Column(
                modifier = Modifier
                    .then(if (isTablet) Modifier.widthIn(max = maxWidth) else Modifier)
                    .fillMaxWidth()
                    .then(if (fullScreenSize) Modifier.fillMaxHeight() else Modifier)
                    .padding(top = topOffset)
                    .background(colorResource(backgroundColorRes))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                    .padding(contentPadding),
            ) {
                // onSheetCloseButtonClick runs before dismiss, so the caller sees it before
                // onDismissRequest.
                TextButton(
                    modifier = Modifier.align(Alignment.End),
                    onClick = {
                        onSheetCloseButtonClick()
                        dismiss(parent, compose, backCallback, onDismissRequest)
                    },
                ) {
                    Text(stringResource(R.string.close))
                }
                content()
            }
        }
    }

    // Registered with the activity as lifecycle owner, so the callback also goes away when the
    // activity is destroyed. The dispatcher gives back presses to the most recently added enabled
    // callback, so the newest sheet handles back first.
    onBackPressedDispatcher.addCallback(this, backCallback)
    // Added last, so the sheet draws above the parent's other children.
    parent.addView(compose)
}

private fun dismiss(parent: ViewGroup, sheet: View, backCallback: OnBackPressedCallback, onDismissRequest: () -> Unit) {
    // The callback is removed before the view, and onDismissRequest runs last, once the sheet is
    // already gone.
    backCallback.remove()
    parent.removeView(sheet)
    onDismissRequest()
}
