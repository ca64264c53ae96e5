/*
 * Lays out its children as a stack of cards, with the front card full size and each deeper card
 * smaller, shifted upward, lower in elevation and eventually transparent. visibleIndices sets the
 * order: position 0 is the front, and each position picks the child shown there. Whenever the
 * view's size changes, the transform is applied again to each listed child.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.min
import app.ui.setOnSizeChangedListener

class StackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child indices ordered from the front of the stack; a child's position in this list is its
     * rank.
     */
    private val visibleIndices = mutableListOf<Int>()

    /**
     * Defaults to doing nothing until setViewShownCallback replaces it.
     */
    private var viewShownCallback: (Int) -> Unit = { ignoreViewShown(it) }

    companion object {
        private fun ignoreViewShown(index: Int) {}
        private const val STACK_DEPTH = 4
    }

    init {
        setOnSizeChangedListener { width, height -> updateChildTransforms(width, height) }
    }

    private fun getVisibleViewCount(): Int {
        missingAdapter()
    }

    // No adapter is ever attached, so any use of it fails as an uninitialized lateinit property would.
    private fun missingAdapter(): Nothing =
        throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")

    private fun updateChildTransforms(width: Int, height: Int) {
        visibleIndices.forEachIndexed { rank, _ ->
            val view = getChildAt(visibleIndices[rank])
            applyTransform(view, rank)
            view.elevation = getElevationForIndex(rank)
        }
    }

    private fun applyTransform(view: View, rank: Int, fromRank: Float = rank.toFloat()) {
        view.scaleX = getScaleForOffset(fromRank)
        view.scaleY = getScaleForOffset(fromRank)
        view.translationY = getTranslationForOffset(view, fromRank)
        view.alpha = getAlphaForOffset(fromRank)

        if (rank < visibleIndices.size) {
            missingAdapter()
        }
    }

    /**
     * Rank 0 gets elevation 4, scale 1, no shift and alpha 1. Rank 2 gets elevation 2, scale 0.8,
     * a shift of -0.13 times its height and alpha 1. Rank 3 gets alpha 0.
     */
    private fun getElevationForIndex(index: Int): Float = (STACK_DEPTH - index).toFloat()
    private fun getScaleForOffset(offset: Float): Float = 1f - 0.1f * offset
    private fun getTranslationForOffset(view: View, offset: Float): Float = -0.065f * offset * view.height
    private fun getAlphaForOffset(offset: Float): Float = min(1f, 3f - offset)

    /**
     * Returns null when the stack is empty.
     */
    fun getFrontViewIndex(): Int? = visibleIndices.firstOrNull()

    fun setViewShownCallback(callback: (Int) -> Unit) {
        viewShownCallback = callback
    }
}
