package app.transition

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Runs [transition] over the changes made to this view group in the next layout.
 */
fun ViewGroup.beginTransitionWith(transition: Transition) {
    TransitionManager.beginDelayedTransition(this, transition)
}
