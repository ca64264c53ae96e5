package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import c3.b_2
import h2.f_2
import j6.i_2
import k6.h_2

object ImageSupport {
    private val ZERO_SIZE = b_2.b.c(0, 0)

    @Composable
    fun asImageLoader(data: Any?): i_2 {
        // An existing request is reused unchanged; any other value becomes the data of a new
        // request.
        return if (data is i_2) {
            data
        } else {
            i_2.a_2(LocalContext.current)
                .b(data)
                .a()
        }
    }

    fun contentScaleOf(contentScale: f_2): h_2 {
        // Only these two scales map to FIT; every other scale, including unknown ones, maps to
        // FILL.
        return if (contentScale == f_2.a.d() ||
            contentScale == f_2.a.e()
        ) {
            h_2.FIT
        } else {
            h_2.FILL
        }
    }
}
