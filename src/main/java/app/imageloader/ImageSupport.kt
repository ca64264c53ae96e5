/*
 * Adapts Compose image inputs for Coil by turning arbitrary data into an ImageRequest and mapping
 * a ContentScale to Coil's Scale.
 */
package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.ContentScale
import coil.request.ImageRequest
import coil.size.Scale
object ImageSupport {
    private val ZERO_SIZE = Constraints.fixed(0, 0)

    @Composable
    fun asImageLoader(data: Any?): ImageRequest {
        // An ImageRequest passed in is returned as is, so its own settings are kept.
        return if (data is ImageRequest) {
            data
        } else {
            ImageRequest.Builder(LocalContext.current)
                .data(data)
                .build()
        }
    }

    fun contentScaleOf(contentScale: ContentScale): Scale {
        // Only Fit and Inside map to FIT; every other scale, such as Crop or FillBounds, maps to
        // FILL.
        return if (contentScale == ContentScale.Fit ||
            contentScale == ContentScale.Inside
        ) {
            Scale.FIT
        } else {
            Scale.FILL
        }
    }
}
