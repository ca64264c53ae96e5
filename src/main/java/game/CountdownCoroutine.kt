/*
 * Shows each item in the join screen's timer text for one second, then begins the question and
 * stops the video.
 */
package game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CountdownCoroutine(private val items: List<Any?>, private val host: JoinGameFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        items.forEach { item ->
            host.viewBinding.gameJoiningContent.timerText.text = item.toString()
            // The total wait is one second per item, and an empty list begins the question at
            // once.
            delay(1_000)
        }
        host.gamePresenter.gameState.beginQuestion()
        host.mediaLoader.stopVideo()
    }
}
