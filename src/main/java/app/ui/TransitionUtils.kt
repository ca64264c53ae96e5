/*
 * Attaches an end callback to a FadeTransition that runs only once the given lifecycle is at least
 * RESUMED. The extension returns the same transition so calls can be chained.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import transitions.FadeTransition
import androidx.transition.Transition

private fun createEndListener(
  scope: CoroutineScope,
  lifecycle: Lifecycle,
  endCallback: () -> Unit
): Transition.TransitionListener {
  return object : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
      // The transition may end while the screen is not resumed, so the callback waits in a
      // coroutine launched in the given scope until the lifecycle reaches RESUMED.
      scope.launch { lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) { endCallback.invoke() } }
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionStart(transition: Transition) {}
  }
}

fun FadeTransition.addTransitionEndCallback(
  lifecycleScope: CoroutineScope,
  lifecycle: Lifecycle,
  endCallback: () -> Unit
): FadeTransition {
  this.addListener(createEndListener(lifecycleScope, lifecycle, endCallback))
  return this
}
