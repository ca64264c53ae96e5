package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints as b_2
import androidx.compose.ui.layout.ContentScale as f_2
import coil.request.ImageRequest as i_2
import coil.size.Scale as h_2
object ImageSupport {
    private val ZERO_SIZE = b_2.fixed(0, 0)

    @Composable
    fun asImageLoader(data: Any?): i_2 {
        // An existing request is reused unchanged; any other value becomes the data of a new
        // request.
        return if (data is i_2) {
            data
        } else {
            i_2.Builder(LocalContext.current)
                .data(data)
                .build()
        }
    }

    fun contentScaleOf(contentScale: f_2): h_2 {
        // Only these two scales map to FIT; every other scale, including unknown ones, maps to
        // FILL.
        return if (contentScale == f_2.Fit ||
            contentScale == f_2.Inside
        ) {
            h_2.FIT
        } else {
            h_2.FILL
        }
    }
}
