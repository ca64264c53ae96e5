/*
 * When an animation ends, this shows the edit text's cursor, shows the start button unless
 * keepStartHidden is set, runs the optional callback and clears the fragment's animator.
 */
package game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.EditText
import app.android.makeVisible

class EditTextAnimationListener(
    private val editText: EditText?,
    private val keepStartHidden: Boolean ,
    private val fragment: JoinGameFragment,
    private val onEnd: Runnable?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // A null edit text or a null onEnd is skipped.
        editText?.isCursorVisible = true
        if (!keepStartHidden) {
            fragment.viewBinding.gameJoiningContent.startButton.makeVisible()
        }
        onEnd?.run()
        fragment.animator = null
    }

}
