/*
 * Shows joined players as character cards in a flexbox RecyclerView, with a pop-in scale effect
 * for players who were just added. players and joinTimes are parallel lists kept at the same
 * length and index, so every add or clear changes both. Binding reads the join time to decide
 * whether to animate.
 */
package no.ixbevan.renvoria.android.game

import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaCharacterCardView
import app.device.EmptyViewHolder
import app.layout.Insets
import app.ui.applyMargins
import app.ui.setSize
import app.android.dpToPxRounded
import app.android.getContextColor

/**
 * A null backgroundColor makes each card fall back to the gray color resource.
 */
open class GamePlayerAdapter(private val backgroundColor: Int?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val players = ArrayList<GamePlayerViewHolderData>()
    private val joinTimes = ArrayList<Long>()

    fun addPlayer(playerData: GamePlayerViewHolderData) {
        players += playerData
        joinTimes += System.currentTimeMillis()
        notifyItemInserted(players.size - 1)
    }

    /**
     * Every player in the batch shares one timestamp, and the insert range starts at the old size;
     * with 3 players, adding 2 notifies positions 3 and 4.
     */
    fun addPlayers(nicknames: List<GamePlayerViewHolderData>) {
        players.addAll(nicknames)
        val currentTime = System.currentTimeMillis()
        nicknames.forEach { joinTimes += currentTime }
        notifyItemRangeInserted(players.size - nicknames.size, nicknames.size)
    }

    fun clearPlayers() {
        players.clear()
        joinTimes.clear()
    }

    /**
     * Uses data class equality, so the name, owner flag and character data must all match.
     */
    fun hasPlayer(nickname: GamePlayerViewHolderData) = nickname in players

    override fun getItemCount(): Int = players.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        with(holder.itemView as RenvoriaCharacterCardView) {
            setBackgroundAndTextColor(backgroundColor ?: getContextColor(R.color.colorGray))
            val player = players[i]
            setCharacter(player.data, player.name)

            // Cards bound within 200 ms of joining shrink from 1.5 to 1 over 500 ms with an
            // overshoot; other cards are reset to 1 because a recycled view may keep a leftover
            // scale.
            val timeSinceLastJoin = System.currentTimeMillis() - joinTimes[i]
            if (timeSinceLastJoin < 200) {
                val initialScale = 1.5F
                val finalScale = 1f
                scaleX = initialScale
                scaleY = initialScale
                animate()
                    .scaleX(finalScale)
                    .scaleY(finalScale)
                    .setDuration(500)
                    .setInterpolator(OvershootInterpolator(3f))
            } else {
                scaleX = 1f
                scaleY = 1f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val cardView = RenvoriaCharacterCardView(parent.context, null).apply {
            layoutParams = FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Cards wrap their width but are fixed at 40dp tall.
            setSize(ViewGroup.LayoutParams.WRAP_CONTENT, 40.dpToPxRounded())
            applyMargins(Insets(4, 4, 4, 4))
        }
        return EmptyViewHolder(cardView)
    }
}
