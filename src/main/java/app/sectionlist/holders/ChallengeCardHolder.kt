/*
 * Fills a challenge card from a ChallengeItem: sets the card width, the type label, the title and
 * the image, then the status, the player count and a remaining-time box, and finally a click
 * listener. The status color and text come from colorFor and statusText. While the game has a
 * positive deadline and is not expired, a PeriodicTimer re-runs updateStatus every minute on the
 * main thread and stops itself once that no longer holds. The timer is kept in tickTimer so that
 * stopTicking can end it from outside the holder.
 */
package app.sectionlist.holders

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.android.dpToPx
import app.android.hide
import app.android.makeVisible
import app.android.setStartDrawableWithSize
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.device.DurationFormatter
import app.device.PeriodicTimer
import app.device.ScreenUtils
import app.ui.isTablet
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import java.util.Locale
import app.android.DimensionUtils.dpToPx

class ChallengeCardHolder private constructor(private val binding: ItemViews) :
    SectionItemViewHolder(binding.root) {

    /**
     * The last timer started by startTicking. It stays null until a game that can tick is bound.
     */
    private var tickTimer: PeriodicTimer? = null

    private fun colorFor(game: RenvoriaGame): Int =
            if (game.isExpired) R.color.green2 else R.color.blue2

    /**
     * Checks in order: expired gives "finished", no owner gives "start playing", an owner with at
     * least questionCount answers gives "check leaderboard", and anything else gives "continue".
     * For example, with questionCount 10, an owner with 10 answers sees the leaderboard text and
     * one with 9 sees continue.
     */
    private fun statusText(game: RenvoriaGame): String {
        if (game.isExpired) {
            return itemView.context.getString(R.string.challenge_finished)
        }
        val player = game.owner ?: return itemView.context.getString(R.string.start_playing)
        return if (player.answers.size >= game.renvoria.questionCount) {
            itemView.context.getString(R.string.check_leaderboard)
        } else {
            itemView.context.getString(R.string.continue_game)
        }
    }

    /**
     * Read once at construction, before updateWidth changes the params, so a recycled holder can
     * go back to the layout's own width.
     */
    private val layoutWidth = binding.topView.layoutParams.width

    /**
     * On a phone with more than two items, the width becomes half the screen minus dpToPx(20). For
     * example, a 1080px screen with dpToPx(20) returning 60 gives 540 - 60 = 480px. Otherwise the
     * captured layout width is restored.
     */
    private fun updateWidth(itemCount: Int) {
        if (!isTablet(binding.root.context) && itemCount > 2) {
            binding.topView.layoutParams.width =
                (ScreenUtils.getScreenWidthPx(itemView.resources) / 2 - dpToPx(20)).toInt()
        } else {
            binding.topView.layoutParams.width = layoutWidth
        }
    }

    // Runs the callback on the main thread every minute while the game can still tick
    private fun startTicking(game: RenvoriaGame, callback: () -> Unit) {
        val timer = PeriodicTimer(60000L)
        timer.start {
            // The check runs on every tick, so the timer stops itself once the game expires or
            // loses its deadline. The update is posted to the main looper because views may only
            // be changed on the main thread.
            if (!canTick(game)) {
                timer.stop()
            } else {
                Handler(Looper.getMainLooper()).post(callback)
            }
        }
        tickTimer = timer
    }

    /**
     * A deadline of zero or less, or an expired game, means no ticking.
     */
    private fun canTick(game: RenvoriaGame) = (!game.isExpired && game.deadline > 0)

    private fun maybeStartTicking(game: RenvoriaGame) {
        if (canTick(game)) {
            startTicking(game, callback = { updateStatus(game) })
        }
    }

    /**
     * Called once at bind time and then on every tick.
     */
    private fun updateStatus(game: RenvoriaGame) {
        val colorContext =
                ContextCompat.getColor(binding.root.context, colorFor(game))
        binding.statusContainer.backgroundTintList = ColorStateList.valueOf(colorContext)
        binding.status.text = statusText(game)
        binding.progressBar.hide()
        // A concluded challenge replaces the text from statusText but keeps the color chosen by
        // colorFor.
        if (game.isChallengeConcluded) binding.status.text =
                binding.root.resources.getString(R.string.corp_learning_challenges_finished_text)
    }

    /**
     * setBounds is needed because setCompoundDrawables draws the drawable at the bounds it already
     * has. If the drawable is null, no icon is shown.
     */
    private fun bindCount(game: RenvoriaGame) {
        binding.leftInfoBox.apply {
            val count = game.players.size.toString()
            makeVisible()
            text = count
            val drawable = ContextCompat.getDrawable(context, R.drawable.account_white)
            if (drawable != null) {
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.home_card_info_box_icon_size)
                drawable.setBounds(0, 0, iconSize, iconSize)
            }
            setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * A time is only formatted for an unexpired game with a nonzero deadline; otherwise the box is
     * hidden.
     */
    private fun bindTimer(game: RenvoriaGame) =
            binding.rightInfoBox.run {
                val time = if (!game.isExpired && !(game.deadline == 0L)) {
                    DurationFormatter.formatLockedTime(context, game.deadline, true, false, true)
                } else {
                    null
                }
                if (time != null) {
                    makeVisible()
                    text = time
                    val drawableId =
                            if (game.isExpired or (game.deadline == 0L)) 0
                            else R.drawable.clock_no_margins

                    val drawable = if (drawableId != 0) ContextCompat.getDrawable(
                        binding.rightInfoBox.context,
                        drawableId
                    ) else null
                    // Tinted to the box's text color so the clock matches the text.
                    drawable?.setTint(currentTextColor)
                    setStartDrawableWithSize(
                        drawable,
                        context.resources.getDimensionPixelSize(R.dimen.home_card_info_box_clock_size)
                    )
                } else {
                    hide()
                }
            }

    /**
     * Any item that is not a ChallengeItem fails the cast and throws.
     */
    override fun bind(
            item: PlayItem,
            itemCount: Int,
            onClick: () -> Unit,
            onLongClick: (View) -> Unit
    ) = bindItem(item as PlayItem.ChallengeItem, itemCount, onClick, onLongClick)

    fun bindItem(
            item: PlayItem.ChallengeItem,
            itemCount: Int,
            onItemClick: () -> Unit,
            onItemLongClick: (View) -> Unit
    ) {
        updateWidth(itemCount)

        binding.run {
            orgLogo.bindPlayer(item.playerId)
            type.text = itemView.context.getString(R.string.assigned_renvoria).uppercase(
                Locale.getDefault())
            title.text = item.document?.title
            // The placeholder is set before the load so a recycled card does not keep showing the
            // previous image while the new one loads.
            image.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.renvoria_image_placeholder
                )
            )
            image.loadImageWithListener(item.document?.imageUrl, true)
        }

        // updateStatus runs before maybeStartTicking so the card is correct right away rather than
        // only after the first tick a minute later.
        updateStatus(item.renvoriaGame)

        bindCount(item.renvoriaGame)
        bindTimer(item.renvoriaGame)
        maybeStartTicking(item.renvoriaGame)

        binding.root.setOnSafeClickListener { onItemClick() }
    }

    /**
     * Stops only the timer kept in tickTimer, and does nothing if none was started.
     */
    fun stopTicking() {
        tickTimer?.stop()
    }

    companion object {
        fun create(parent: ViewGroup, itemCount: Int): ChallengeCardHolder =
            ChallengeCardHolder(ItemViews.create(parent, itemCount))
    }
}
