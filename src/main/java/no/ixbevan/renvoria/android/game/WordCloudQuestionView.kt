/*
 * Shows a word-cloud answer screen built from the game's players. When the question has media, the
 * animation view fades in and an optional blur background is set up over the host's container. The
 * word cloud is filled only when both the host and the word-cloud view exist.
 */
package no.ixbevan.renvoria.android.game

import android.view.ViewGroup
import app.android.fadeInAndRun
import app.android.makeVisible
import app.api.setViewHeight
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.wordcloud.WordCloudView
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.components.BlurView

class WordCloudQuestionView(
    gameQuestionView: ViewGroup
) : TypeAnswerView(gameQuestionView) {

    private fun showWordCloud(game: RenvoriaGame, screenTimestamp: Int) {
        revealInput()
        // The blur and the animation apply only to questions with media; a layout without the blur
        // view skips the blur.
        if (data?.media != null) {
            animationView?.fadeInAndRun(duration = animationDuration)
            val blurView = view.findViewById<BlurView>(R.id.wordCloudLayoutBackground)
            if (blurView != null) {
                blurView.setupBlur(data?.host?.container)
                blurView.makeVisible()
            }
        }

        val host = data?.host

        // Without a host, the word cloud is left empty, although the input has already been
        // revealed.
        if (host != null) {
            val isEditing = host.isEditing
            val wordCloudView = view.findViewById<WordCloudView>(R.id.wordCloudLayout)
            wordCloudView?.let {
                // The word cloud's height depends on whether question media is enabled.
                it.setViewHeight(data?.isQuestionMediaEnabled == true)

                val stateFlow = data?.host?.stateFlow

                // The word cloud gets the current player, all players, the screen timestamp, the
                // editing flag and the host's state flow, and animates in.
                it.setData(
                    game.currentPlayer,
                    game.players,
                    screenTimestamp,
                    isEditing,
                    stateFlow,
                    data?.media,
                    withAnimation = true
                )
            }
        }
    }

    override fun onQuestionShown(startAnswerTimeOnMainThread: Boolean, game: RenvoriaGame?, screenTimestamp: Int, currentCumulativeQuestion: Int?, onAnimationStarted: () -> Unit) {
        // A null game skips the word cloud, but the callback still runs so the caller is not left
        // waiting.
        game?.let {
            showWordCloud(game, screenTimestamp)
        }
        onAnimationStarted.invoke()
    }

    override fun getLayoutResId() = R.layout.game_wordcloud_answer_layout
}
