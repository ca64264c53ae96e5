package app.renvoria.options

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.formatString
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.api.loadImageResource
import app.api.loadImageWithListener
import app.device.DurationFormatter
import app.ui.binding.LobbyRecentGameBinding
import app.ui.setImageTintFromColorRes
import com.renvoria.kids.R
import my.GameStatus
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.playerid.PlayerId

class GameViewHolder(private val binding: LobbyRecentGameBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private var game: RenvoriaGame? = null
    private var playerId: PlayerId? = null

    private fun calculateProgress(renvoriaGame: RenvoriaGame): Int {
        var result = 0
        // A game without questions shows 0 to avoid dividing by zero.
        if (renvoriaGame.document.questionCount > 0) {
            val answersCount = renvoriaGame.currentPlayer?.answers?.size ?: 0
            // Integer percent, rounded down: 3 answers of 8 questions gives 37.
            result = (100 * answersCount) / renvoriaGame.document.questionCount
        }
        return result
    }

    private fun bindFinishedGame(binding: LobbyRecentGameBinding, game: RenvoriaGame) {
        hideTimeViews(binding)

        binding.progressIcon.makeVisible()
        binding.statusText.hide()
        binding.progressBar.makeVisible().progress = calculateProgress(game)
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.custom_progress_bar_horizontal_over_white
        )

        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorText1))
        binding.card.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.colorBackground))
    }

    private fun bindStatusStyle(binding: LobbyRecentGameBinding, game: RenvoriaGame) {
        val status = game.gameStatus
        // Finished is treated as done but not yet ended, so it gets its own green card and
        // leaderboard prompt, while Ended gets the background colour.
        val isFinishedWithoutEnding = status is GameStatus.Finished

        val cardColor = when {
            isFinishedWithoutEnding -> R.color.green2
            status is GameStatus.Ended -> R.color.colorBackground
            else -> R.color.blue2
        }
        binding.card.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, cardColor))

        val primaryTextColor = if (status == GameStatus.Ended) R.color.colorText1 else R.color.colorTextLight
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))
        binding.remainingTime.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))
        binding.playersCount.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))

        binding.progressIcon.visibility = if (status == GameStatus.NotStarted) View.VISIBLE else View.GONE
        binding.progressIcon.loadImageResource(R.drawable.play)

        binding.statusText.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))
        binding.statusText.visibility = if (status != GameStatus.InProgress) View.VISIBLE else View.GONE

        // The when has no else, so a new GameStatus subtype stops this from compiling until it is
        // mapped.
        val statusTextRes = when (status) {
            is GameStatus.Finished -> R.string.check_leaderboard
            is GameStatus.NotStarted -> R.string.start_playing
            is GameStatus.InProgress -> R.string.continue_game
            is GameStatus.Ended -> R.string.challenge_finished
        }
        binding.statusText.text = itemView.context.getString(statusTextRes)

        binding.progressBar.visibility = if (status == GameStatus.InProgress) View.VISIBLE else View.GONE
        // The drawable is reset on every bind because a recycled holder may still carry the white
        // variant set by bindFinishedGame.
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.custom_progress_bar_horizontal
        )
        binding.progressBar.progress = calculateProgress(game)

        if (status == GameStatus.Finished) {
            hideTimeViews(binding)
        } else {
            bindTimeInfo(binding, game)
        }

        val iconTintColor = if (status == GameStatus.Ended) R.color.gray5 else R.color.white
        binding.remainingTimeIcon.setImageTintFromColorRes(iconTintColor)
        binding.playersIcon.setImageTintFromColorRes(iconTintColor)
    }

    private fun hideTimeViews(binding: LobbyRecentGameBinding) {
        binding.remainingTimeIcon.hide()
        binding.remainingTime.hide()
        binding.playersIcon.hide()
        binding.playersCount.hide()
    }

    private fun bindTimeInfo(binding: LobbyRecentGameBinding, game: RenvoriaGame) {
        // Invisible rather than gone keeps the row layout the same for games without a deadline.
        if (game.isWithoutDeadline) {
            binding.remainingTimeIcon.makeInvisible()
            binding.remainingTime.makeInvisible()
        } else {
            binding.remainingTimeIcon.makeVisible()
            binding.remainingTime.makeVisible()
            binding.remainingTime.text = DurationFormatter.formatLockedTime(
                context = binding.root.context,
                timeLocked = game.endTime,
                useLocalDateForRemainingTime = true,
                ended = true,
                showTime = true
            )
        }

        binding.playersIcon.makeVisible()
        binding.playersCount.makeVisible()
        binding.playersCount.text = formatString("%d", game.players.size)
    }

    fun bind(game: RenvoriaGame, playerId: PlayerId?) = with(binding) {
        this@GameViewHolder.game = game
        this@GameViewHolder.playerId = playerId
        image.loadImageWithListener(game.document.imageUrl, true)
        playerIdView.setPlayerId(playerId)
        title.text = game.document.title

        // Completed games take a separate style and skip status-based styling entirely.
        if (game.isAllAnswered) {
            bindFinishedGame(binding, game)
        } else {
            bindStatusStyle(binding, game)
        }
    }

    /**
     * A holder never bound has no game and never matches.
     */
    fun isSameGame(game: RenvoriaGame) = this.game != null && this.game?.gameId == game.gameId

    fun update(updatedGame: RenvoriaGame) {
        // Keeps the player id from the last bind.
        bind(updatedGame, playerId)
    }
}
