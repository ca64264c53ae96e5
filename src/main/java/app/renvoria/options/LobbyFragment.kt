package app.renvoria.options

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ralnelio.LobbyViewModel

class LobbyFragment : Fragment() {

    private val viewModel: LobbyViewModel by viewModels()

    // Fades the view out once the animation has ended
    private fun fadeOutOnEnd(view: View) = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f)
            animator.duration = 300L
            animator.startDelay = 2000L
            animator.start()
        }
    }
}
