/*
 * Shows a brief feedback banner in the CORRECT style inside a caller-supplied container, then
 * removes it. showAnswerFeedback adds a fresh AnswerFeedbackView, sets its height and binds it
 * with a random title, empty text and no continue button. If the view has not been measured yet,
 * it defers this until the first layout callback. Each call adds its own view.
 */
package app.learningpath2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.android.dpToPxRounded
import app.android.removeViewsWithId
import app.dialogs2.AnswerFeedbackView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.game.AnswerFeedbackStyle
import onboarding.OnboardingFeedbackHelper

class AnswerFeedbackAnimator() {

    companion object {
    }

    fun showAnswerFeedback(view: ViewGroup, context: Context) {

        val answerFeedbackView =
            AnswerFeedbackView(context).also { view.addView(it) }

        // addView has already given the child default layout params and asked for a layout pass.
        // Changing the height in place is picked up by that pass, so no separate requestLayout is
        // made.
        answerFeedbackView.layoutParams.height = 200.dpToPxRounded()

        // The animation needs a laid out view, so wait for the next layout if necessary
        if (!ViewCompat.isLaidOut(answerFeedbackView) || answerFeedbackView.isLayoutRequested) {
            answerFeedbackView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener is removed before anything else, so the feedback starts once
                    // rather than on every later layout change of the same view.
                    v.removeOnLayoutChangeListener(this)
                    answerFeedbackView.bind(
                        AnswerFeedbackView.AnswerFeedbackData(
                            type = AnswerFeedbackStyle.CORRECT,
                            title = OnboardingFeedbackHelper.getRandomFeedbackText(),
                            text = "",
                            showContinueButton = false
                        )
                    ).setAnimationDuration(400).setAutoContinueDelay(1000)
                        .setPendingAction {
                            // The pending action runs after the auto-continue delay. It removes
                            // every child of the container whose id matches, so banners left by
                            // earlier calls are cleared as well.
                            view.removeViewsWithId(R.id.answerFeedbackView)
                        }
                        .showFeedback()
                }
            })
        } else {
            answerFeedbackView.bind(
                AnswerFeedbackView.AnswerFeedbackData(
                    type = AnswerFeedbackStyle.CORRECT,
                    title = OnboardingFeedbackHelper.getRandomFeedbackText(),
                    text = "",
                    showContinueButton = false
                )
            ).setAnimationDuration(400).setAutoContinueDelay(1000)
                .setPendingAction {
                    view.removeViewsWithId(R.id.answerFeedbackView)
                }
                .showFeedback()
        }
    }
}
