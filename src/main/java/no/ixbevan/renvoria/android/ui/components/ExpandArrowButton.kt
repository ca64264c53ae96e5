/*
 * An image button that turns an arrow between 0° and 180° to show a collapsed or expanded state. A
 * click toggles it with a 200 ms animation and then reports the new state to expandListener.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.renvoria.kids.R

class ExpandArrowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        const val SIZE = 8
    }

    private var expanded = false

    var expandListener: ( Boolean ) -> Unit = { ignoreExpand( it ) }

    init {
        // The arrow image is only a fallback when the layout did not supply a drawable.
        if (drawable == null) {
            setImageResource(R.drawable.ic_expand_arrow)
        }
        scaleType = ScaleType.CENTER
        setOnClickListener { onArrowClick(it) }
    }

    private fun onArrowClick(it: View?) {
        toggle()
    }

    private fun animateRotation(animate: Boolean) {
        val rotation = if (expanded) { 180f } else { 0f }

        if ( animate ) {
            animate().rotation(rotation)
                .setDuration(200)
                .start()
        } else {
            setRotation( rotation )
        }

    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        // Setting the current state again does nothing, so a running animation is not restarted.
        // Calls from outside never notify expandListener.
        if (this.expanded != expanded) {
            this.expanded = expanded
            animateRotation( animate )
        }
    }

    private fun ignoreExpand(value: Boolean) {}

    private fun toggle() {
        setExpanded( !expanded, true )
        expandListener( expanded )
    }
}
