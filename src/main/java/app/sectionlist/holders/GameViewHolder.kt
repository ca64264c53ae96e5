/*
 * Binds a PlayItem.ChallengeItem into the mastery card layout and keeps its status area current
 * while the game counts down to its start. bindGame fills in the logo, title and image and calls
 * updateStatus to set the colour, label and time row. maybeStartTimer then starts a once-a-minute
 * timer that reruns updateStatus on the main thread until the game starts or expires. The timer is
 * held in countdownTimer, and cancelTimer stops it.
 */
package app.sectionlist.holders

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.android.hide
import app.android.makeVisible
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.device.DurationFormatter
import app.device.PeriodicTimer
import app.ui.DeviceUtils
import app.ui.binding.MasteryHomeItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

class GameViewHolder private constructor(
    private val binding: MasteryHomeItemBinding
) : SectionItemViewHolder(binding.root) {

    /**
     * Holds the timer most recently created by startTicking. It stays null until a countdown has
     * begun.
     */
    private var countdownTimer: PeriodicTimer? = null

    companion object {

        fun create(parent: ViewGroup, hasFullWidth: Boolean): GameViewHolder {
            val binding = MasteryHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    if (DeviceUtils.isTablet(parent.context)) {
                        title.maxLines = 2
                    }
                    if (hasFullWidth) {
                        card.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            return GameViewHolder(binding)
        }
    }

    /**
     * Returns null, which clears the time text, once the game has expired or has no start time.
     * Otherwise it returns a locked-time string for startTime.
     */
    private fun formatScheduleText(game: RenvoriaGame): String? {
        return if (game.isExpired || !game.hasStartTime()) null
        else DurationFormatter.formatLockedTime(itemView.context, game.startTime, true, false, true)
    }

    private fun getStatusColorRes(game: RenvoriaGame): Int {
        return if (game.isExpired) R.color.green2 else R.color.blue2
    }

    private fun getActionLabel(game: RenvoriaGame): String {
        if (game.isExpired) return itemView.context.getString(R.string.challenge_finished)

        // The checks run in order. Expiry wins first, then a null owner gives start_playing. After
        // that, answering at least questionCount questions gives check_leaderboard. For example,
        // 10 answers out of 10 questions shows the leaderboard label, and 9 shows continue.
        val player = game.owner ?: return itemView.context.getString(R.string.start_playing)

        return if (player.answers.size >= game.renvoria.questionCount) {
            itemView.context.getString(R.string.check_leaderboard)
        } else {
            itemView.context.getString(R.string.continue_game)
        }
    }

    private fun startTicking(game: RenvoriaGame, tickCallback: () -> Unit) {
        // Fires every 60,000 ms, and view updates are posted to the main looper. Once the
        // countdown is no longer active, the timer stops itself at its next tick instead of
        // posting.
        val timer = PeriodicTimer(60_000L)
        timer.start {
            if (isCountdownActive(game).not()) timer.stop()
            else Handler(Looper.getMainLooper()).post { tickCallback.invoke() }
        }
        countdownTimer = timer
    }

    /**
     * True only for a game that is neither expired nor started yet. The same test decides both
     * whether a timer starts and when it stops.
     */
    private fun isCountdownActive(game: RenvoriaGame) = game.isExpired.not() && game.isNotStarted


    fun cancelTimer() {
        countdownTimer?.stop()
    }

    private fun maybeStartTimer(game: RenvoriaGame) {
        if (isCountdownActive(game)) startTicking(game) { updateStatus(game) }
    }

    /**
     * Runs on bind and on every tick, so it resets each view it touches. The status tint is green2
     * once the game has expired and blue2 otherwise.
     */
    private fun updateStatus(game: RenvoriaGame) {
        binding.statusContainer.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, getStatusColorRes(game)))
        binding.status.text = getActionLabel(game)

        // Before expiry the time row is shown. The action label and separator appear only after
        // the start, so a game that has not started shows only its schedule time.
        if (game.isExpired.not()) {
            binding.progress.hide()
            binding.timeContainer.makeVisible()
            binding.statusContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            if (game.isNotStarted.not()) {
                binding.status.makeVisible().text = getActionLabel(game)
                binding.timeSeparator.makeVisible()
            } else {
                binding.status.hide()
                binding.timeSeparator.hide()
            }
            binding.time.text = formatScheduleText(game)

        } else {
            // Expired games hide the time row and keep only the tinted status label.
            binding.progress.hide()
            binding.timeContainer.hide()
            binding.statusContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun bindGame(
        item: PlayItem.ChallengeItem,
        itemCount: Int,
        onItemClick: () -> Unit,
        onItemLongClick: (View) -> Unit
    ) {
        this.item = item

        binding.orgLogo.bindPlayer(item.playerId)
        binding.title.text = item.document?.title
        binding.image.loadImageWithListener(item.document?.imageUrl, isCenterCrop = true)

        updateStatus(item.renvoriaGame)
        maybeStartTimer(item.renvoriaGame)

        binding.root.setOnSafeClickListener { onItemClick() }
    }

    override fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit
    ) {
        bindGame(item as PlayItem.ChallengeItem, itemCount, onClick, onLongClick)
    }
}
