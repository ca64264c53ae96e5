package app.emoji.font

import android.graphics.Typeface
import androidx.compose.runtime.State

/**
 * Holder of a typeface resolved from a state. Tracks whether that state, or the state of the
 * parent holder, has changed since.
 */
internal class TypefaceHolder(private val source: State<Any>, private val parent: TypefaceHolder?) {
    /**
     * Snapshot of the source value taken at construction, compared by identity in isStale.
     */
    private var value: Any? = null
    /**
     * Throws ClassCastException if the source value was not a Typeface.
     */
    val typeface: Typeface get() = value as Typeface

    init {
        value = source.value
    }

    /**
     * Returns true if underlying Typeface has been changed, here or in the parent holder, and this
     * TypefaceHolder should be updated.
     *
     * @return true if Typeface is updated.
     */
    fun isStale(): Boolean {
        // Identity, not equality, is compared, so a new but equal object still counts as a change;
        // staleness of any ancestor propagates.
        return source.value !== value || parent != null && parent.isStale()
    }
}
