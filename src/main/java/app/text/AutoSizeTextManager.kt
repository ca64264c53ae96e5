/*
 * Keeps a group of TextViews at one shared size, the smallest size any of them has reached.
 * register seeds the cap from the first view and then shrinks larger views. A layout listener
 * lowers the cap whenever a view lays out smaller and reapplies it to every view. The cap never
 * rises. A view leaves the group, and drops both of its listeners, when it detaches from its
 * window.
 */
package app.text

import android.util.TypedValue
import android.view.View
import android.widget.TextView

class AutoSizeTextManager {
    val textViews = ArrayList<TextView>()

    var maxTextSize = 0F

    private class LayoutListener(
        private val textView: TextView,
        private val manager: AutoSizeTextManager
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            val newTextSize = textView.textSize
            // Catches sizes changed by the view itself, for example by autosizing. With views at
            // 20px and 16px, the cap starts at 20. When the 16px view lays out, the cap becomes 16
            // and the 20px view is set to 16.
            if (manager.maxTextSize > newTextSize) {
                manager.maxTextSize = newTextSize
            }
            manager.updateTextSizes()
        }
    }

    fun register(textView: TextView) {
        textViews.add(textView)
        // Only the first registration, or any registration while the cap is zero or less, sets the
        // cap; later views never raise it.
        if (maxTextSize <= 0) {
            maxTextSize = textView.textSize
        }
        updateTextSizes()

        val layoutListener = LayoutListener(textView, this)
        textView.addOnLayoutChangeListener(layoutListener)

        textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                textViews.remove(textView)
                textView.removeOnAttachStateChangeListener(this)
                textView.removeOnLayoutChangeListener(layoutListener)
            }
        })
    }

    // Shrinks every registered view whose text is larger than maxTextSize
    fun updateTextSizes() {
        textViews.forEach {
            if (maxTextSize < it.textSize) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
                it.requestLayout()
            }
        }
    }
}
