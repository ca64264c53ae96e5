package app.renvoria.options

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.device.ScreenUtils
import app.ralnelio.LobbyViewModel

class LobbyFragment : DialogFragment() {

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

    companion object {
        /** The width in px that the lobby's image grid spans: the screen width. */
        @JvmStatic
        fun getGridSpan(context: Context): Int = ScreenUtils.getScreenWidthPx(context.resources)
    }
}
