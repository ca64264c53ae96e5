/*
 * Shows one recent game as a card row in a list, styling it from how far the owner has answered
 * and from the game's challenge status. bind stores the game and player id, loads the image, logo
 * and title, and then takes one of two paths. If every question is answered, bindFinishedGame uses
 * neutral colours and a full-width progress bar. Otherwise bindStatusStyle picks the card and text
 * colours, the prompt text, the progress bar and the time and player info from the status. update
 * rebinds with the stored player id, and isSameGame matches rows by game id.
 */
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
import status.ChallengeStatus
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.playerid.PlayerId

class GameViewHolder(private val binding: LobbyRecentGameBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until the first bind, so isSameGame returns false for a holder that has never
     * been bound.
     */
    private var game: RenvoriaGame? = null
    /**
     * Kept so that update can rebind a refreshed game without the caller passing the player again.
     */
    private var playerId: PlayerId? = null

    /**
     * Returns the owner's answered share as a whole percentage, truncated by integer division. For
     * example, 7 answers out of 20 questions gives 700 / 20 = 35. A question count of zero returns
     * 0 without dividing, and a missing owner or answer list counts as 0 answers.
     */
    private fun calculateProgress(renvoriaGame: RenvoriaGame): Int {
        var result = 0
        if (renvoriaGame.document.questionCount > 0) {
            val answersCount = renvoriaGame.owner?.answers?.size ?: 0
            result = (100 * answersCount) / renvoriaGame.document.questionCount
        }
        return result
    }

    /**
     * Used whenever all questions are answered, whatever the status. It hides the time and player
     * views, shows the icon and a bar drawn for a white background, and resets the title and card
     * to the default colours.
     */
    private fun bindFinishedGame(binding: LobbyRecentGameBinding, game: RenvoriaGame) {
        hideTimeViews(binding)

        binding.progressIcon.makeVisible()
        binding.progressText.hide()
        binding.progressBar.makeVisible().progress = calculateProgress(game)
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.custom_progress_bar_horizontal_over_white
        )

        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorText1))
        binding.renvoriaCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.colorBackground))
    }

    private fun bindStatusStyle(binding: LobbyRecentGameBinding, game: RenvoriaGame) {
        val status = game.status
        // True only for Completed; the other statuses fall through to the branches below.
        val isFinishedWithoutEnding = status is ChallengeStatus.Completed

        // Completed cards are green, Expired cards take the plain background colour, and Open and
        // InProgress cards are blue.
        val cardColor = when {
            isFinishedWithoutEnding -> R.color.green2
            status is ChallengeStatus.Expired -> R.color.colorBackground
            else -> R.color.blue2
        }
        binding.renvoriaCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, cardColor))

        // Expired cards sit on the light background, so they need dark text; every other status
        // uses light text over a coloured card.
        val primaryTextColor = if (status == ChallengeStatus.Expired) R.color.colorText1 else R.color.colorTextLight
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))
        binding.remainingTime.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))
        binding.players.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))

        // The play icon shows only for Open games; every other status collapses it.
        binding.progressIcon.visibility = if (status == ChallengeStatus.Open) View.VISIBLE else View.GONE
        binding.progressIcon.loadImageResource(R.drawable.play)

        binding.progressText.setTextColor(ContextCompat.getColor(binding.root.context, primaryTextColor))
        // InProgress shows the progress bar in this place instead, so the text is hidden for that
        // status alone.
        binding.progressText.visibility = if (status != ChallengeStatus.InProgress) View.VISIBLE else View.GONE

        // The when has no else, so a new ChallengeStatus subtype stops this from compiling until it is
        // mapped.
        val statusTextRes = when (status) {
            is ChallengeStatus.Completed -> R.string.check_leaderboard
            is ChallengeStatus.Open -> R.string.start_playing
            is ChallengeStatus.InProgress -> R.string.continue_game
            is ChallengeStatus.Expired -> R.string.challenge_finished
        }
        binding.progressText.text = itemView.context.getString(statusTextRes)

        // The bar is visible only for InProgress, but its drawable and progress are still set
        // below for every status.
        binding.progressBar.visibility = if (status == ChallengeStatus.InProgress) View.VISIBLE else View.GONE
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.custom_progress_bar_horizontal
        )
        binding.progressBar.progress = calculateProgress(game)

        // Completed cards drop the time and player rows; all other statuses fill them in.
        if (status == ChallengeStatus.Completed) {
            hideTimeViews(binding)
        } else {
            bindTimeInfo(binding, game)
        }

        // The icon tint follows the text colour: gray on Expired cards, white on coloured ones.
        val iconTintColor = if (status == ChallengeStatus.Expired) R.color.gray5 else R.color.white
        binding.remainingTimeIcon.setImageTintFromColorRes(iconTintColor)
        binding.playersIcon.setImageTintFromColorRes(iconTintColor)
    }

    private fun hideTimeViews(binding: LobbyRecentGameBinding) {
        binding.remainingTimeIcon.hide()
        binding.remainingTime.hide()
        binding.playersIcon.hide()
        binding.players.hide()
    }

    /**
     * An endTime of 0 is treated as having no end. The time views are then made invisible rather
     * than hidden, so the row keeps its layout. The player count is shown in both cases.
     */
    private fun bindTimeInfo(binding: LobbyRecentGameBinding, game: RenvoriaGame) {
        if (game.endTime == 0L) {
            binding.remainingTimeIcon.makeInvisible()
            binding.remainingTime.makeInvisible()
        } else {
            binding.remainingTimeIcon.makeVisible()
            binding.remainingTime.makeVisible()
            binding.remainingTime.text = DurationFormatter.formatLockedTime(
                context = binding.root.context,
                lockedTimeMillis = game.endTime,
                showFullText = true,
                dontShowTwoTimeUnits = true,
                hideTimer = true
            )
        }

        binding.playersIcon.makeVisible()
        binding.players.makeVisible()
        binding.players.text = formatString("%d", game.players.size)
    }

    /**
     * Stores game and playerId first so that isSameGame and update see this binding. with(binding)
     * makes image, corpLogoView and title refer to the binding's views.
     */
    fun bind(game: RenvoriaGame, playerId: PlayerId?) = with(binding) {
        this@GameViewHolder.game = game
        this@GameViewHolder.playerId = playerId
        image.loadImageWithListener(game.document.imageUrl, true)
        corpLogoView.bindPlayer(playerId)
        title.text = game.document.title

        // isAllAnswered takes precedence over status, so even an Open or Expired game with every
        // answer given gets the finished styling.
        if (game.isAllAnswered) {
            bindFinishedGame(binding, game)
        } else {
            bindStatusStyle(binding, game)
        }
    }

    /**
     * Compares by id only, so an updated copy of the same game still matches.
     */
    fun isSameGame(game: RenvoriaGame) = this.game != null && this.game?.id == game.id

    /**
     * Reuses the player id from the last bind.
     */
    fun update(updatedGame: RenvoriaGame) {
        bind(updatedGame, playerId)
    }
}
