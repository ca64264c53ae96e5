package no.ixbevan.renvoria.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that remembers whether the user has touched it, so a selection listener can tell the
 * user's picks from the selections that the code makes.
 */
class RenvoriaSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    private var userInteraction = false

    fun hasUserInteraction() = userInteraction

    override fun onTouchEvent(event: MotionEvent): Boolean {
        userInteraction = true
        return super.onTouchEvent(event)
    }
}
