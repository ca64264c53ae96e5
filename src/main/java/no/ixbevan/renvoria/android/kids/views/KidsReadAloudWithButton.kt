package no.ixbevan.renvoria.android.kids.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvoria.kids.R

/**
 * The kids read-aloud control with its upgrade button (kids_read_aloud_with_button) as one view.
 */
class KidsReadAloudWithButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.kids_read_aloud_with_button, this, true)
    }
}
