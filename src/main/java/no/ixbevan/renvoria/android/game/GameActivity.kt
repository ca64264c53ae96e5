/*
 * Abstract game screen base whose companion builds launch intents for the game modes, each with
 * FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it. startWithReason passes the feed
 * section and whether to go straight to a question, while the nano-game and test-yourself entries
 * each set a single boolean extra.
 */
package no.ixbevan.renvoria.android.game

import android.content.Context
import android.content.Intent
import app.android.dpToPx
import app.game.screen.GameView
import game.launch.FeedSection
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import app.android.DimensionUtils.dpToPx

abstract class GameActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>(), GameView {

    public override fun onRestart() {
        super<BaseBindingActivity>.onRestart()
    }

    companion object Launcher {
        private val iconSize = dpToPx(40).toFloat()

        private fun createIntent(context: Context): Intent {
            return Intent(context, GameActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun startWithReason(context: Context, reason: FeedSection, straightToQuestion: Boolean = false) {
            val intent = createIntent(context)
            intent.putExtra("key_straight_to_question", straightToQuestion)
            // The reason travels as an intent extra, so FeedSection must be a type putExtra
            // accepts, such as Serializable or Parcelable.
            intent.putExtra("key_reason", reason)
            context.startActivity(intent)
        }

        fun startNanoGame(context: Context) {
            val intent = createIntent(context)
            intent.putExtra("key_nano_game", true)
            context.startActivity(intent)
        }

        fun startTestYourself(context: Context) {
            val intent = createIntent(context)
            intent.putExtra("key_test_yourself", true)
            context.startActivity(intent)
        }
    }
}
