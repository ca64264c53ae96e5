/*
 * Draws a modal bottom sheet's frame: a rounded, themed panel that sits above the navigation bar
 * and holds caller-supplied content, a bold title and a close button. A ConstraintLayout stacks
 * the three children on the same top edge, so the title and close button are drawn over the
 * content. The close button needs the caller's coroutine scope and sheet state, because hiding the
 * sheet is a suspending animation.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import fonts.FontResources

/**
 * The default colours are read from MaterialTheme when the function is called, so they follow
 * whichever theme wraps the caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetUIWrapper(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    screenTitle: String,
    sheetTitleColorValue: Color = MaterialTheme.colors.primaryVariant,
    sheetBackgroundColorValue: Color = MaterialTheme.colors.onBackground,
    hasTalkbackFocus: Boolean,
    horizontalPaddingValue: Dp,
    paddingValuesForContent: PaddingValues,
    content: @Composable () -> Unit
) {
    // Clip runs before padding and background, so the 24dp top corners are rounded. The
    // navigation-bar padding comes before the background, so the inset strip is left unpainted
    // while the content stays above the system bar.
    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .background(sheetBackgroundColorValue)
    ) {
        // Children are drawn in declaration order: content first, then the title, then the close
        // button on top.
        val (contentRef, titleRef, closeButtonRef) = createRefs()

        // constrainAs comes before padding, so contentRef's bounds include
        // paddingValuesForContent, and the close button anchors to that outer edge.
        val contentModifier = Modifier
            .constrainAs(contentRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            .padding(paddingValuesForContent)

        // The content width is only capped when the flag is set
        Box(
            modifier = if (hasTalkbackFocus) contentModifier.widthIn(0.dp, horizontalPaddingValue) else contentModifier
        ) {
            content()
        }

        // The title is pinned to the parent's top, like the content, so it overlaps the content
        // area. The 64dp horizontal padding keeps its text clear of the close button at the left.
        Text(
            text = screenTitle,
            modifier = Modifier
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .padding(horizontal = 64.dp, vertical = 24.dp),
            color = sheetTitleColorValue,
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body1.copy(
                fontSize = 16.sp,
                fontFamily = Font(FontResources.titleFont, FontWeight.Bold).toFontFamily(),
                textAlign = TextAlign.Start
            )
        )

        // The button is linked only by start and top, so it sits at the top-left corner of the
        // padded content box.
        CloseButton(
            Modifier.constrainAs(closeButtonRef) {
                start.linkTo(contentRef.start)
                top.linkTo(contentRef.top)
            }
        ) {
            // hide() suspends until the closing animation ends, so it runs in a new coroutine and
            // the click handler returns at once.
            coroutineScope.launch {
                modalBottomSheetState.hide()
            }
        }
    }
}
