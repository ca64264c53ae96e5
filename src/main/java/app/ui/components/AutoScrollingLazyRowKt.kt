/*
 * Shows a horizontal lazy row that scrolls itself without end. A coroutine started once keeps
 * calling a private animated scroll, which moves the row 24 pixels over 800 ms with linear easing
 * and blocks user input while it runs. When the last item is composed, the caller's item list is
 * rotated so that items before the first visible one move to the end under new random ids. Writing
 * the rotated list back into the MutableState recomposes the row.
 */
package app.ui.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import java.util.UUID

@Composable
fun AutoScrollingLazyRow(
    modifier: Modifier = Modifier,
    itemListState: MutableState<List<AutoScrollItem>>,
    itemContent: @Composable (data: Any?) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    val lazyListState = remember { LazyListState() }

    LazyRow(
        modifier = modifier,
        state = lazyListState,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val itemList = itemListState.value

        itemsIndexed(
            items = itemList,
            key = { _, item -> item.id },
        ) { ind, item ->
            itemContent(item.data)

            // Once the last item is composed, move the items already scrolled past to the end
            // with fresh keys so the row keeps scrolling endlessly.
            if(ind == itemListState.value.lastIndex) {
                val beforeDisplayed = itemListState.value
                // This is read when the last item composes, so it reflects how far the row has
                // scrolled by then.
                val firstVisibleInd = lazyListState.firstVisibleItemIndex

                val lastRow = beforeDisplayed.subList(firstVisibleInd, beforeDisplayed.size)
                val firstRow = beforeDisplayed.subList(0, firstVisibleInd)
                    .map { item ->
                        item.copy(id = UUID.randomUUID().toString())
                    }
                // With five items and a first visible index of 2, the new list is items 2, 3 and 4
                // followed by copies of items 0 and 1 with new ids.
                itemListState.value = lastRow + firstRow
            }
        }
    }

    LaunchedEffect(Unit){
        coroutineScope.launch {
            while (true){
                // Each call moves the row 24 pixels. The loop ends only when the remembered scope
                // is cancelled as the composable leaves composition.
                lazyListState.animateScroll()
            }
        }
    }
}

private suspend fun ScrollableState.animateScroll(
    animationSpec: AnimationSpec<Float> = tween(800, easing = LinearEasing),
){
    var previousValue = 0f
    scroll(MutatePriority.PreventUserInput){
        animate(
            initialValue = 0f,
            targetValue = 24f,
            animationSpec = animationSpec
        ){ value, _ ->
            val delta = value - previousValue
            // This adds what scrollBy actually consumed, so any distance it could not scroll is
            // added to the next delta.
            previousValue += scrollBy(delta)
        }
    }
}
