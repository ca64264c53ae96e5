/*
 * Pads a modifier so content clears the navigation bars or the on-screen keyboard, whichever is
 * larger on each side. The top edge is left unpadded.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.coerceEachDimensionAtLeast
import com.google.accompanist.insets.rememberInsetsPaddingValues

internal class NavigationBarsWithImePadding : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(composed: Modifier): Modifier {
        val windowInsets = LocalWindowInsets.current
        val ime = windowInsets.ime
        val navigationBars = windowInsets.navigationBars
        // Each side takes the larger of the two insets. With a 48dp navigation bar and the
        // keyboard closed, the bottom pad is 48dp; with a 300dp keyboard open, it is 300dp.
        val combinedInsets = remember(ime, navigationBars) {
            ime.coerceEachDimensionAtLeast(navigationBars)
        }
        return composed.padding(
            paddingValues = rememberInsetsPaddingValues(
                combinedInsets,
                applyStart = true,
                applyEnd = true,
                applyBottom = true
            )
        )
    }
}
