/*
 * Draws a determinate progress bar centred in a 52dp coloured strip, with a 1dp divider line below
 * it. The caller's modifier sizes and places the whole column.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import res.ColorResources

@Composable
fun renderProgressBar(progress: Float, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 52dp height gives the 8dp bar a constant band, whatever height the caller
        // allows.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(52.dp)
                .background(colorResource(ColorResources.background)),
            contentAlignment = Alignment.Center
        ) {
            // progress is the filled fraction of the track. For example, 0.25 fills a quarter of
            // the bar, which spans 90% of the strip's width. The clip comes after the height, so
            // the 6dp corner radius rounds the 8dp bar's ends.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(8.dp)
                    .padding(0.dp)
                    .clip(RoundedCornerShape(6.dp)),
                color = AppColors.paletteColor28,
                backgroundColor = colorResource(id = ColorResources.surface)
            )
        }
        // The spacer is a full-width 1dp line in the divider colour, separating the strip from
        // whatever follows.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(id = ColorResources.divider))
        )
    }
}
