/*
 * Extension helpers for EditText that attach touch, text, editor-action and layout listeners and
 * drive the soft keyboard. Most functions register one listener and forward its events to caller
 * lambdas. addDebouncedTextWatcher also keeps its own coroutine scope, last-seen text and pending
 * job inside the closure of the watcher it returns. The end-drawable clear behavior relies on the
 * private hasEndDrawableTapped hit test at the bottom, and setupAutoSizing links the field to a
 * helper TextView that feeds its text size back. Touch and editor-action setters replace any
 * earlier listener of that kind, while text watchers add up.
 */
package app.api

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.ui.getScreenPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun EditText.addClearBehaviorToEndDrawable(
    append: () -> Unit = { },
    useRawCoordinates: Boolean = false,
    onTappedEndDrawable: () -> Unit = { }
) {
    // Only ACTION_UP is examined. Down and move events return false, so the field keeps its normal
    // cursor and selection handling, and a null event also falls to false.
    setOnTouchListener { _, event ->
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                // A hit on a visible end drawable clears the text, notifies the caller and
                // consumes the event. Any other release calls append and returns false, so the
                // EditText still handles the tap.
                if (hasEndDrawableTapped(event, this, useRawCoordinates)) {
                    setText("")
                    onTappedEndDrawable()
                    return@setOnTouchListener true
                } else {
                    append()
                }
                return@setOnTouchListener false
            }
            else -> false
        }
    }
}

fun EditText.addContextTextWatcher(contextTextWatcher: TextChangeListener) {
    // The callbacks forward their arguments together with the field's context, which a plain
    // TextWatcher does not supply.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            contextTextWatcher.afterTextChanged(editable, context)
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            contextTextWatcher.onTextChanged(sequence, start, before, count, context)
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            contextTextWatcher.beforeTextChanged(sequence, start, before, count, context)
        }
    })
}

fun EditText.addTextValueListener(predicate: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Called on every edit, including setText, with the full current text rather than the
        // changed range.
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            predicate(sequence.toString())
        }

    })
}

fun EditText.addDebouncedTextWatcher(debounceDurationMs: Long, onTextChanged: (String) -> Unit, afterTextChangedWithLongDelay: (String) -> Unit, afterTextChangedWithShortDelay: (String) -> Unit): TextWatcher {
    // SupervisorJob keeps one failing child job from cancelling the scope for later edits, and
    // Dispatchers.Main runs the callbacks on the UI thread.
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    var pendingTextCheckJob: Job? = null

    // Last text for which a check was scheduled. It is used both to skip unchanged edits and to
    // gate the long callback.
    var oldText = ""

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Fires immediately on each change, without any debouncing.
            onTextChanged.invoke(sequence.toString())
        }

        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) return
            val newText = editable.toString()
            // Any pending check is cancelled first, so only the latest edit's timers survive. When
            // the text did not change, nothing new is scheduled.
            pendingTextCheckJob?.cancel()
            if (oldText != newText) {
                oldText = newText
                // Short callback after half the delay, long callback after the full delay if the text is unchanged
                pendingTextCheckJob = scope.launch {
                    // The delay is split into two halves by integer division. For 600 ms the short
                    // callback runs at 300 ms and the long one at 600 ms; for 601 ms both halves
                    // are still 300.
                    delay(debounceDurationMs / 2)
                    afterTextChangedWithShortDelay(newText)
                    delay(debounceDurationMs / 2)
                    if (oldText == newText) afterTextChangedWithLongDelay(newText)
                }
            }
        }

    }

    addTextChangedListener(textWatcher)
    // Returned so the caller can later pass it to removeTextChangedListener.
    return textWatcher
}

fun EditText.clearText() {
    setText("")
}

fun EditText.disableKeyListener() {
    // The current listener is stored in the view's tag, replacing any tag already there, and then
    // cleared, which stops key input. The null check keeps a second call from overwriting the
    // saved listener with null.
    keyListener?.let {
        tag = keyListener
        keyListener = null
    }
}

fun EditText.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard for this window with no flags, then takes focus so the field stays the
    // focused view.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    requestFocus()
}

fun EditText.setOnSubmitListener(callback: (() -> Unit)) {
    setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
            callback.invoke()
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}

fun EditText.setupAutoSizing(helperTextView: TextView) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Mirrors every edit into the helper and requests a new layout so its size is worked out
        // for the new text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            helperTextView.text = s
            helperTextView.requestLayout()
        }
    })

    helperTextView.addOnLayoutChangeListener { _, left, top, right, bottom, leftWas, topWas, rightWas, bottomWas ->
        val tv = helperTextView
        val target = this
        // Copies the helper's size in pixels only when it differs, so repeated helper layouts with
        // an unchanged size leave the field alone.
        if (tv.textSize != target.textSize) {
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.textSize)
            target.requestLayout()
            target.invalidate()
        }
    }
}

fun EditText.showKeyboard() {
    // Focus is requested before showSoftInput so the keyboard opens for this field.
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, 1)
}

private fun hasEndDrawableTapped(event: MotionEvent, editText: EditText, useRawCoordinates: Boolean): Boolean {
    val isNotArabic = isNotArabic()
    // The end drawable is the right compound drawable, or the left one otherwise
    val drawable = if (isNotArabic) editText.compoundDrawables[2] else editText.compoundDrawables[0]

    if (drawable == null) return false
    // Touch x in either screen or view coordinates, chosen to match fieldLeft below.
    val rtlPrimaryMultiplier = if (useRawCoordinates) event.rawX else event.x
    val rtlSecondaryMultiplier = drawable.intrinsicWidth
    // A drawable with alpha 0 is treated as hidden and never counts as a hit.
    val endDrawableAlpha = drawable.alpha
    // The field's left edge in the same frame as the touch x: on screen for raw x, 0 for view x.
    val fieldLeft = if (useRawCoordinates) editText.getScreenPosition().x.toFloat() else 0f

    if (isNotArabic) {
        // Hit zone covers the last two drawable widths from the right edge. For example, with the
        // field at x 0, width 400 and drawable 24, taps beyond 352 count.
        val xCoord = fieldLeft + editText.width - rtlSecondaryMultiplier - rtlSecondaryMultiplier
        if (!(endDrawableAlpha > 0 && rtlPrimaryMultiplier > xCoord)) return false
    } else {
        // Mirrored zone: one drawable width from the field's left edge.
        val xCoord = fieldLeft + rtlSecondaryMultiplier
        if (!(endDrawableAlpha > 0 && rtlPrimaryMultiplier < xCoord)) return false
    }
    return true
}
